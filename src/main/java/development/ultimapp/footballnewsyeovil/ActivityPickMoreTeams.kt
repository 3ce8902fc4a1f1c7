/*
 * Lets the user pick extra clubs from a grid, then either stores the picks and moves on to data
 * collection or cancels straight to it. onCreate inflates the layout into the inherited
 * contentView, finds the views, builds the grid and its adapter, and wires the two buttons; the
 * picker is faded in only once the entry transition ends. A tap on Go clears stored news, resets
 * four request-time preferences and hands the adapter's additionalClubIds to databaseHandler. If
 * any club was picked, a dialog is shown whose button leads on; otherwise, as with Cancel, the
 * loading block fades in and loadNextActivity runs when that fade ends.
 */
package development.ultimapp.footballnewsyeovil

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ActivityPickMoreTeams : ActivityBase() {
    private lateinit var pickTeamRecyclerView: RecyclerView

    private lateinit var pickTeamConstraintLayout: ConstraintLayout

    /**
     * The column count comes from an integer resource, so it can differ per resource
     * configuration.
     */
    private lateinit var pickTeamManager: GridLayoutManager
    private lateinit var pickTeamAdapter: AdapterPickTeam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a non-null root and no third argument, the inflated layout is attached to
        // contentView.
        layoutInflater.inflate(R.layout.activity_pick_more_teams, contentView)


        // The views must be found first, because preparePickTeamView reads the lateinit
        // pickTeamRecyclerView and would throw if it were unset.
        setActivityViews()
        preparePickTeamView()
        setListeners()
    }


    /**
     * The picker is faded in here rather than in onCreate, so the fade is not hidden behind the
     * window's entry transition.
     */
    override fun onEnterAnimationComplete() {
        animateInViews()

        super.onEnterAnimationComplete()
    }

    private fun setActivityViews() {
        pickTeamRecyclerView = findViewById(R.id.pick_team_recycler_view)

        pickTeamConstraintLayout = findViewById(R.id.pick_team_constraint)


    }

    private fun preparePickTeamView() {
        pickTeamManager = GridLayoutManager(
            this, resources.getInteger(R.integer.pickTeamNumberOfColumns),
            GridLayoutManager.VERTICAL, false
        )
        pickTeamRecyclerView.layoutManager = pickTeamManager


        pickTeamAdapter = AdapterPickTeam(this)
        pickTeamRecyclerView.adapter = pickTeamAdapter
        adContainer.visibility = View.GONE

    }

    private fun animateInViews() {
        //fades out loading block
        loadingBlock.startAnimation(
            MethodsUIAnimations.fadeOut(this@ActivityPickMoreTeams, loadingBlock)
        )


        pickTeamConstraintLayout.startAnimation(
            MethodsUIAnimations.fadeIn(this@ActivityPickMoreTeams, pickTeamConstraintLayout)
        )
    }

    private fun setListeners() {
        val goView = findViewById<View>(R.id.pick_more_team_recycler_go)
        val cancelView = findViewById<View>(R.id.pick_more_team_recycler_cancel)


        goView.setOnClickListener {
            // Both buttons are disabled on the first tap, so the database work and the start of
            // the next activity cannot run twice.
            goView.isEnabled = false
            cancelView.isEnabled = false

            // The request times are reset and old news is deleted before the new clubs are added,
            // so the next collection starts from the new team set.
            resetDataTimes()
            databaseHandler.deleteNews()
            databaseHandler.addAdditionalTeams(pickTeamAdapter.additionalClubIds)


            pickTeamConstraintLayout.startAnimation(
                MethodsUIAnimations.fadeOut(this@ActivityPickMoreTeams, pickTeamConstraintLayout)
            )

            // For example, with two clubs picked the size is 2 and the dialog is shown; with none,
            // the code goes straight to the loading animation.
            if (pickTeamAdapter.additionalClubIds.size > 0) {
                showExtraChosenDialog()
            } else {
                val fadeIn = MethodsUIAnimations.fadeIn(
                    this@ActivityPickMoreTeams, loadingBlock
                )
                // the next activity is only started once the animation has ended
                fadeIn.setAnimationListener(object : ListenerAnimationEnd(loadingBlock) {
                    override fun onAnimationEnd(animation: Animation) {
                        super.onAnimationEnd(animation)
                        loadNextActivity()
                    }
                })
                //initiates loading block animations
                loadingBlock.startAnimation(fadeIn)
            }
        }

        cancelView.setOnClickListener {
            goView.isEnabled = false
            cancelView.isEnabled = false

            pickTeamConstraintLayout.startAnimation(
                MethodsUIAnimations.fadeOut(this@ActivityPickMoreTeams, pickTeamConstraintLayout)
            )

            val fadeIn = MethodsUIAnimations.fadeIn(
                this@ActivityPickMoreTeams, loadingBlock
            )
            // the next activity is only started once the animation has ended
            fadeIn.setAnimationListener(object : ListenerAnimationEnd(loadingBlock) {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    loadNextActivity()
                }
            })
            //initiates loading block animations
            loadingBlock.startAnimation(fadeIn)
        }
    }

    /**
     * Writes -1 under four request-time keys; each write uses its own editor and an asynchronous
     * apply.
     */
    private fun resetDataTimes() {
        //resets time for the last request of latest news data block
        preferences.edit().putLong("latestNewsLastRequest", -1L).apply()

        //resets time for the last request of league tables data block
        preferences.edit().putLong("leagueTablesLastRequest", -1L).apply()

        //resets time for the last request of latest scores data block
        preferences.edit().putLong("latestScoresLastRequest", -1L).apply()

        //resets time for the last request of fixtures data block
        preferences.edit().putLong("fixturesLastRequest", -1L).apply()

    }


    /**
     * Builds the dialog into dialogCardView and fades it in over a background block. Its button
     * fades in the loading block and fades out the dialog. The next activity starts only when the
     * background fade ends.
     */
    private fun showExtraChosenDialog() {
        MethodsGeneral.prepareDialogView(
            this, contentView, dialogCardView, R.layout.dialog_extra_chosen,
            true
        )

        val backgroundBlock = findViewById<ConstraintLayout>(R.id.background_dialog)

        val dialogButton: View = findViewById(R.id.dialog_extra_go)
        dialogButton.setOnClickListener { view: View? ->

            view?.isEnabled = false
            loadingBlock.visibility = View.INVISIBLE

            // initiates loading block animations
            loadingBlock.startAnimation(
                MethodsUIAnimations.fadeIn(this@ActivityPickMoreTeams, loadingBlock)
            )

            val fadeOut = MethodsUIAnimations.fadeOut(this@ActivityPickMoreTeams, backgroundBlock)
            // the next activity is only started once the animation has ended
            fadeOut.setAnimationListener(object : ListenerAnimationEnd(backgroundBlock) {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    loadNextActivity()
                }
            })
            backgroundBlock.startAnimation(fadeOut)

            dialogCardView.startAnimation(
                MethodsUIAnimations.fadeOut(this@ActivityPickMoreTeams, dialogCardView)
            )

        }

        backgroundBlock.startAnimation(
            MethodsUIAnimations.fadeIn(this@ActivityPickMoreTeams, backgroundBlock)
        )

        dialogCardView.startAnimation(
            MethodsUIAnimations.scaleAndFadeIn(this@ActivityPickMoreTeams, dialogCardView)
        )
    }

    /**
     * Sets the shared currentActivity value to 0, then starts ActivityCollectData; this activity
     * is not finished here.
     */
    fun loadNextActivity() {

        SingletonForApp.currentActivity = 0
        ActivityCompat.startActivity(
            this, Intent(this, ActivityCollectData::class.java), null
        )


    }

}
