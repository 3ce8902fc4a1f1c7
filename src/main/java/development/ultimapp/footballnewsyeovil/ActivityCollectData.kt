/*
 * Runs the app's startup sequence and then opens the home screen. On the very first run a consent
 * dialog comes first, and its answer is saved before anything else starts. After that the screen
 * waits for a network connection, then fetches teams, ad details, news, standings, scores and
 * fixtures one after another. Finally it prepares the adapter data. Each fetch runs on executor
 * and its outcome is judged in a block posted to handler, which schedules either a retry or the
 * next step, so the steps never overlap. The progress counter, the attempt counter and the
 * one-toast flag are shared by all of these steps.
 */
package development.ultimapp.footballnewsyeovil

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

class ActivityCollectData : ActivityBase() {
    private lateinit var loadingTextView: TextView
    /**
     * Index into start_text_update_array. It is set to 0 when the network is found and raised by
     * one after each of the six fetch steps, so it ends at 6.
     */
    private var progressTextCounter = 0
    private val delayBetweenConnectionAttempts: Long = 500
    /**
     * 5000 / 500 = 10, about five seconds of 500 ms waits before the offline case is handled. It
     * is a Long, hence the toInt() when compared.
     */
    private val totalConnectionAttempts = 5000 / delayBetweenConnectionAttempts
    /**
     * Counts failed network checks and is never reset, so the equality test against
     * totalConnectionAttempts can be true at most once.
     */
    private var connectionAttempts = 0
    /**
     * Shared by all six fetch steps, so a run of first-run retries shows one toast. Each step
     * clears it on success, so a later step can warn again.
     */
    private var toastShown = false
    private var collectionStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ad container stays hidden on this screen; ad networks are only initialised once
        // collection starts.
        adContainer.visibility = View.GONE

        setActivityViews()
    }

    override fun onResume() {
        // Only the first resume starts collection or shows the dialog; returning to this activity
        // lets the chain already running go on.
        if (!collectionStarted) {
            // Set before branching, so a resume while the consent dialog is still open does not
            // build it a second time.
            collectionStarted = true
            // This reads SingletonForApp.firstRun, while checkInternetConnectivity reads the
            // stored "firstRun" preference instead.
            if (SingletonForApp.firstRun) {
                // On first run the GDPR consent has to be acknowledged first, data collection starts once it is
                showGdprText()
            } else {
                startDataCollection()
            }
        }

        super.onResume()
    }

    private fun setActivityViews() {
        // Must run in onCreate, because loadingTextView is lateinit and is first read in
        // startDataCollection, which only runs from onResume or after the dialog.
        loadingTextView = findViewById(R.id.start_progress_text)
    }

    private fun startDataCollection() {
        MethodsAds.initiateAdNetworks(this.application)

        // Loaded here so that setTeamInformation on the next line sees the stored extra teams.
        // collateData loads the list again after all fetches have run.
        SingletonForApp.additionalTeams = ArrayList<Int>(databaseHandler.getAdditionalTeams())
        SingletonForApp.setTeamInformation(this, databaseHandler)

        // Show loading text
        loadingTextView.visibility = View.VISIBLE

        // Show the first progress message
        updateProgressText()

        // Start checking for an internet connection
        checkInternetConnectivity()
    }

    /**
     * Both ways of leaving this screen end here: after all six fetches, or after the offline
     * timeout on a later run, where it works from what the database already holds.
     */
    private fun collateData(){
        executor.execute {
            // Get additional team information
            SingletonForApp.additionalTeams = ArrayList<Int>(databaseHandler.getAdditionalTeams())

            // Collate data
            MethodsDataManipulation.sortTeamsIntoLeagues(this)
            MethodsDataManipulation.collectNewsReadyForAdapter(databaseHandler)
            MethodsDataManipulation.collectStandingsReadyForAdapter(this, databaseHandler)
            MethodsDataManipulation.collectScoresReadyForAdapter(this, databaseHandler)
            MethodsDataManipulation.collectFixturesReadyForAdapter(this, databaseHandler)

            // The new activity is started from a block posted to handler, not from the executor
            // thread.
            handler.post {
                // Start activity home
                loadHomeActivity()
            }
        }
    }

    /**
     * When offline, the check reschedules itself through checkInternet every 500 ms. Trace: the
     * checks made with counts 0 to 9 fail silently. The check with count 10, about 5 s in, either
     * shows a toast and falls back to collateData, or, on a first run, shows a toast and keeps
     * retrying; no further toast follows, since the count then passes 10.
     */
    private fun checkInternetConnectivity() {
        // Handle action on thread for UI
        handler.post {
            if (SingletonForApp.isNetworkAvailable(this.applicationContext)) {
                // Reset the progress text
                progressTextCounter = 0
                updateProgressText()

                collectTeams()
            } else {
                if (connectionAttempts == totalConnectionAttempts.toInt()) {
                    // No connection made
                    if (!preferences.getBoolean("firstRun", true)) {
                        Toast.makeText(
                            applicationContext, R.string.checkInternetConnection,
                            Toast.LENGTH_LONG
                        ).show()

                        collateData()
                        // Ends the checks by skipping the increment and reschedule below.
                        return@post
                    } else {
                        // Let the user know there is no internet connection
                        Toast.makeText(
                            applicationContext,
                            R.string.checkInternetConnectionFirstRun, Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // Increment connection attempts
                connectionAttempts++
                handler.postDelayed(checkInternet, delayBetweenConnectionAttempts)
            }
        }
    }

    ///// Api Data Collection /////
    private fun collectTeams(){
        // Every fetch step follows this pattern. On a first run, a ...LastRequest preference still
        // at -1 (never written) means retry this step after 500 ms. On later runs the chain moves
        // to the next step whatever the outcome.
        executor.execute {
            CollectTeamList.collect(this)

            // On first run, retry until the request has succeeded
            handler.post {
                // This step checks clubInfoLastRequest; each later step checks its own key.
                if (SingletonForApp.firstRun && preferences.getLong("clubInfoLastRequest", -1) == -1L) {
                    if (!toastShown) {
                        toastShown = true
                        Toast.makeText(this,R.string.checkInternetConnectionFirstRun,Toast.LENGTH_LONG).show()
                    }
                    // Passes the Runnable property collectTeams, not the function of the same
                    // name; the same applies in the other steps.
                    handler.postDelayed(collectTeams,delayBetweenConnectionAttempts)
                } else {
                    toastShown = false

                    // Request succeeded, collect latest ads
                    progressTextCounter++
                    updateProgressText()
                    collectAds()
                }
            }
        }
    }

    private fun collectAds(){
        executor.execute {
            CollectAdDetails.collect(this)

            // On first run, retry until the request has succeeded
            handler.post {
                // Retries until adNetworksLastRequest has been written.
                if (SingletonForApp.firstRun && preferences.getLong("adNetworksLastRequest", -1) == -1L) {
                    if (!toastShown) {
                        toastShown = true
                        Toast.makeText(this,R.string.checkInternetConnectionFirstRun,Toast.LENGTH_LONG).show()
                    }
                    handler.postDelayed(collectAdDetails,delayBetweenConnectionAttempts)
                } else {
                    toastShown = false

                    // Request succeeded, collect latest news
                    progressTextCounter++
                    updateProgressText()

                    collectNews()
                }
            }
        }
    }

    private fun collectNews(){
        executor.execute {

            CollectLatestNews.collect(this)

            handler.post {
                if (SingletonForApp.firstRun && preferences.getLong("latestNewsLastRequest", -1) == -1L) {
                    if (!toastShown) {
                        toastShown = true
                        Toast.makeText(this,R.string.checkInternetConnectionFirstRun,Toast.LENGTH_LONG).show()
                    }
                    handler.postDelayed(collectNews,delayBetweenConnectionAttempts)
                } else {
                    toastShown = false

                    // Request succeeded, collect latest standings
                    progressTextCounter++
                    updateProgressText()

                    collectStandings()
                }
            }
        }
    }

    private fun collectStandings(){
        executor.execute {

            CollectStandings.collect(this)

            // On first run, retry until the request has succeeded
            handler.post {
                // Retries until leagueTablesLastRequest has been written.
                if (SingletonForApp.firstRun && preferences.getLong("leagueTablesLastRequest", -1) == -1L) {
                    if (!toastShown) {
                        toastShown = true
                        Toast.makeText(this,R.string.checkInternetConnectionFirstRun,Toast.LENGTH_LONG).show()
                    }
                    handler.postDelayed(collectStandings,delayBetweenConnectionAttempts)
                } else {
                    toastShown = false

                    // Request succeeded, collect scores
                    progressTextCounter++
                    updateProgressText()

                    collectLatestScores()
                }
            }
        }
    }

    private fun collectLatestScores(){
        executor.execute {

            CollectLatestScores.collect(this)

            // On first run, retry until the request has succeeded
            handler.post {
                if (SingletonForApp.firstRun && preferences.getLong("latestScoresLastRequest", -1) == -1L) {
                    if (!toastShown) {
                        toastShown = true
                        Toast.makeText(this,R.string.checkInternetConnectionFirstRun,Toast.LENGTH_LONG).show()
                    }
                    handler.postDelayed(collectLatestScores,delayBetweenConnectionAttempts)
                } else {
                    toastShown = false

                    // Request succeeded, collect fixtures
                    progressTextCounter++
                    updateProgressText()

                    collectFixtures()
                }
            }
        }
    }

    private fun collectFixtures(){
        executor.execute {

            CollectFixtures.collect(this)

            // On first run, retry until the request has succeeded
            handler.post {
                if (SingletonForApp.firstRun && preferences.getLong("fixturesLastRequest", -1) == -1L) {
                    if (!toastShown) {
                        toastShown = true
                        Toast.makeText(this,R.string.checkInternetConnectionFirstRun,Toast.LENGTH_LONG).show()
                    }
                    handler.postDelayed(collectFixtures,delayBetweenConnectionAttempts)
                } else {
                    toastShown = false

                    // Request succeeded, collate data
                    progressTextCounter++
                    updateProgressText()

                    // Last fetch step; progressTextCounter is 6 at this point.
                    collateData()
                }
            }
        }
    }

    ///// UI Methods /////
    private fun loadHomeActivity() {
        // Load home activity
        startActivity(Intent(this, ActivityHome::class.java), null)
    }

    private fun updateProgressText() {
        // The array is read on every call rather than cached.
        val uiTextArray = resources.getStringArray(R.array.start_text_update_array)

        // Only update text if there is additional text to show
        if (uiTextArray.size > progressTextCounter) {
            loadingTextView.text = uiTextArray[progressTextCounter]
        }
    }

    /**
     * These are created when the object is constructed, before onCreate, so each exists before any
     * step posts it. postDelayed reposts the same instance on every retry.
     */
    private val checkInternet = Runnable { checkInternetConnectivity() }
    private val collectAdDetails = Runnable { collectAds() }
    private val collectTeams = Runnable { collectTeams() }
    private val collectNews = Runnable { collectNews() }
    private val collectStandings = Runnable { collectStandings() }
    private val collectLatestScores = Runnable { collectLatestScores() }
    private val collectFixtures = Runnable { collectFixtures() }

    ///// Dialog GDPR /////
    private fun showGdprText(){
        // Sets up the dialog from dialog_gdpr_consent; the lookups below expect background_dialog
        // and both buttons to exist afterwards.
        MethodsGeneral.prepareDialogView(this, contentView, dialogCardView, R.layout.dialog_gdpr_consent, true)

        val activityConstraintLayout = findViewById<ConstraintLayout>(R.id.background_dialog)
        // Both buttons behave alike and differ only in the value passed to gdprComplete. Disabling
        // the tapped button stops a second tap on it from starting another fade and another
        // collection.
        findViewById<View>(R.id.dialog_gdpr_no).setOnClickListener { view ->
            view?.isEnabled = false

            // gdprComplete waits for the background fade to end, so collection starts only after
            // the dialog has faded out. The card fades at the same time, with no listener.
            val animation = MethodsUIAnimations.fadeOut(this, activityConstraintLayout)
            animation.setAnimationListener(object :
                ListenerAnimationEnd(activityConstraintLayout) {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)

                    gdprComplete(false)
                }
            })
            activityConstraintLayout.startAnimation(animation)

            dialogCardView.startAnimation(MethodsUIAnimations.fadeOut(this, dialogCardView))
        }
        findViewById<View>(R.id.dialog_gdpr_yes).setOnClickListener { view ->
            view?.isEnabled = false

            val animation = MethodsUIAnimations.fadeOut(this, activityConstraintLayout)
            animation.setAnimationListener(object :
                ListenerAnimationEnd(activityConstraintLayout) {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)

                    gdprComplete(true)
                }
            })
            activityConstraintLayout.startAnimation(animation)

            dialogCardView.startAnimation(MethodsUIAnimations.fadeOut(this, dialogCardView))
        }

        // Animate the background, to fade its opacity, and the view below
        activityConstraintLayout.startAnimation(MethodsUIAnimations.fadeIn(this, activityConstraintLayout))
        // Entry: the background fades in while the card scales and fades in.
        dialogCardView.startAnimation(MethodsUIAnimations.scaleAndFadeIn(this, dialogCardView))
    }

    /**
     * Called by the consent buttons once their fade ends. The answer is stored in preferences and
     * in SingletonForApp before startDataCollection calls initiateAdNetworks.
     */
    fun gdprComplete(personalised: Boolean){
        preferences.edit().putBoolean("personalisedAds",personalised).apply()
        SingletonForApp.personalisedAds = personalised
        startDataCollection()
    }
}
