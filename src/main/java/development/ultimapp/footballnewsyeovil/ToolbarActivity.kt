/*
 * Base activity for the app's screens that share a toolbar, a side drawer, banner and interstitial
 * ads, and billing checks. onCreate binds views, builds the drawer helper, applies the ad setting
 * and queries purchases. onStart creates a fresh data collector and onStop cleans it up; onStop
 * also clears the drawer click listener, which onPostResume restores. To navigate, loadNewActivity
 * or loadWebViewActivity stores the target in intentOut and fades the content out. When the fade
 * ends, shouldIShowInterstitial either shows an interstitial or starts the activity through
 * callIntent. Billing callbacks update the SingletonForApp purchase flags and the persisted
 * "showAds" preference.
 */
package development.ultimapp.footballnewsyeovil

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the screen-specific content and override the empty update hooks declared
 * below.
 */
abstract class ToolbarActivity : ActivityBase(), MethodsAds.AdDismissed {

    //for interstitals
    private lateinit var intentOut: Intent
    /**
     * Reset to false at the start of every shouldIShowInterstitial, and set to true when an
     * interstitial is shown or dismissed; while it is true, showBannerAd adds no banner.
     */
    var adShown = false

    //views
    lateinit var drawer: ConstraintLayout
    lateinit var drawerRecycler: RecyclerView
    lateinit var hamburger: ImageViewDesc
    lateinit var hamburgerBlock: ConstraintLayout
    lateinit var teamName: TextView
    lateinit var shirt: ImageViewDesc
    lateinit var shirtBlock: ConstraintLayout
    lateinit var selectTeam: LinearLayout
    lateinit var selectTeamBlock: ConstraintLayout

    //methods
    private lateinit var methodsDataCollection: MethodsDataCollection
    /**
     * Created in onCreate and later handed to the drawer adapter as its shared click listener in
     * onPostResume.
     */
    private lateinit var methodsDrawer: MethodsDrawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //is it the first run?
        if (SingletonForApp.firstRun) {
            SingletonForApp.firstRun = false
            //save in shared prefs
            preferences.edit().putBoolean("firstRun", false).apply()
            //show ads
            preferences.edit().putBoolean("showAds", true).apply()
        }
        // Binds the toolbar and drawer views before the drawer helper is built and before any
        // lifecycle callback reads these lateinit fields.
        prepareViews()
        //instantiate drawer
        methodsDrawer = MethodsDrawer(this)
        methodsDrawer.prepareViews()
        //make sure loading block is hidden when starting
        loadingBlock.visibility = View.GONE
        MethodsAds.createAdDismissedListener(this)
        //if ads shouldn't be shown hide the ad block
        if (!SingletonForApp.showAds) {
            adContainer.visibility = View.GONE
        }
        // Runs here and again on every onResume, so a purchase made elsewhere is picked up when
        // the user returns.
        queryBilling()
    }

    private fun prepareViews() {
        hamburger = findViewById(R.id.hamburger)
        hamburgerBlock = findViewById(R.id.hamburgerBlock)
        drawer = findViewById(R.id.drawer)
        drawerRecycler = findViewById(R.id.drawerRecycler)
        teamName = findViewById(R.id.team_name)
        shirtBlock = findViewById(R.id.shirt_block)
        shirt = findViewById(R.id.shirt)
        selectTeam = findViewById(R.id.team_select)
        selectTeamBlock = findViewById(R.id.select_team_block)
    }

    override fun onStart() {
        //instantiate data collection
        methodsDataCollection = MethodsDataCollection(this)
        //collect data
        methodsDataCollection.collectAllData()
        super.onStart()

    }

    override fun onPostResume() {
        super.onPostResume()
        //check if the listener has been added
        if ((drawerRecycler.adapter as AdapterDrawer).returnSharedClickListener() == null) {
            //create the listener in the adapter
            (drawerRecycler.adapter as AdapterDrawer).createSharedClickListener(methodsDrawer)
        }
        //animate out the loading block
        loadingBlock.startAnimation(
            MethodsUIAnimations.fadeOut(
                this,
                loadingBlock
            )
        )
        // appLoaded is process-wide, so only the first screen to reach this point fades the
        // toolbar in; later screens skip it.
        if (!SingletonForApp.appLoaded) {
            SingletonForApp.appLoaded = true
            toolbarView.startAnimation(
                MethodsUIAnimations.fadeIn(
                    this,
                    toolbarView
                )
            )
        }
    }

    override fun onStop() {
        super.onStop()
        //tear down listeners
        methodsDataCollection.cleanUp()
        (drawerRecycler.adapter as AdapterDrawer).createSharedClickListener(null)
    }

    override fun onPause() {
        // The banner is removed on every pause; onResume adds a new one through showBannerAd if
        // ads are still on.
        adHolder.removeAllViews()//make sure the banner ad is removed
        super.onPause()
    }

    override fun onResume() {
        // The billing query is asynchronous, so the showAds check below uses the value from before
        // this query returns.
        queryBilling()
        if (SingletonForApp.showAds) {
            showBannerAd()
        }
        super.onResume()
    }

    fun animateOutLoader() {
        loadingBlock.startAnimation(
            MethodsUIAnimations.fadeOut(
                this,
                loadingBlock
            )
        )
    }

    /**
     * Maps SingletonForApp.currentActivity to a screen. For example, 3 opens ActivityFixtures with
     * NO_HISTORY, and 0 or 1 use CLEAR_TOP. The value 5, or any unmapped value, returns without
     * navigating.
     */
    fun loadNewActivity() {
        //activity to load
        lateinit var classToLoad: Class<out ActivityBase>
        //what activity do we need to load?
        when (SingletonForApp.currentActivity) {
            0 -> classToLoad = ActivityHome::class.java
            1 -> classToLoad = ActivityNews::class.java
            2 -> classToLoad = ActivityScores::class.java
            3 -> classToLoad = ActivityFixtures::class.java
            4 -> classToLoad = ActivityStandings::class.java
            6 -> classToLoad = ActivityPickMoreTeams::class.java
            else -> return
        }
        //generate intent
        intentOut = Intent(this, classToLoad)
        if (SingletonForApp.currentActivity < 2) {
            intentOut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        } else {
            intentOut.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        // The ad holder only fades when ads are on, matching the case where showBannerAd may have
        // filled it.
        if (SingletonForApp.showAds) {
            adHolder.startAnimation(
                MethodsUIAnimations.fadeOut(
                    this,
                    adHolder
                )
            )
        }
        //animate the views out
        val fadeOutContent =
            MethodsUIAnimations.fadeOut(
                this,
                contentView
            )
        // The navigation decision waits until the content has faded out, so the interstitial or
        // the new screen appears after the old content is gone.
        fadeOutContent.setAnimationListener(object : ListenerAnimationEnd(
            contentView
            ) {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                shouldIShowInterstitial()
            }
        })
        contentView.startAnimation(fadeOutContent)
    }

    fun loadWebViewActivity(link: String) {
        // The link is handed over through SingletonForApp, not as an intent extra.
        SingletonForApp.link = link
        //generate intent
        intentOut = Intent(this, ActivityWebview::class.java)
        //animate the views out
        val fadeOutContent =
            MethodsUIAnimations.fadeOut(
                this,
                contentView
            )
        if (SingletonForApp.showAds) {
            adHolder.startAnimation(
                MethodsUIAnimations.fadeOut(
                    this,
                    adHolder
                )
            )
        }
        // Follows the same fade-then-decide flow as loadNewActivity, but this intent gets no
        // history flags.
        fadeOutContent.setAnimationListener(object : ListenerAnimationEnd(
            contentView
            ) {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                shouldIShowInterstitial()
            }
        })
        contentView.startAnimation(fadeOutContent)
    }

    fun callIntent() {
        ActivityCompat.startActivity(this, intentOut, null)
    }

    /**
     * Example: if the last interstitial was at 10,000 ms and the gap is 60,000, then at 65,000 the
     * difference of 55,000 is not greater than the gap, so the activity starts directly. At 75,000
     * an interstitial is attempted. With mediation, an ad is shown only if admobInterstitial is
     * loaded; otherwise chooseInterstitial reports whether it showed one.
     */
    fun shouldIShowInterstitial() {
        adShown = false
        //if ads are on and enough time has passed since the last interstitial
        if (SingletonForApp.showAds && System.currentTimeMillis() - SingletonForApp.showInterFragmentInterstitialTime
            > SingletonForApp.gapBetweenShowFragmentInterstitial
        ) {
            if (SingletonForApp.useAdmobMediation) {
                if (MethodsAds.admobInterstitial != null) {
                    adShown = true
                    intentOut.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    SingletonForApp.showInterFragmentInterstitialTime = System.currentTimeMillis()
                    MethodsAds.admobInterstitial!!.show(this)
                }
            } else {
                adShown = MethodsAds.chooseInterstitial(this)
            }
        }
        //if no ad has been shown, just start the activity
        if (!adShown) {
            callIntent()
        } else {
            // When an ad was shown, the activity is not started here; intentOut keeps NO_ANIMATION
            // for a later callIntent, and the timestamp restarts the gap.
            intentOut.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            SingletonForApp.showInterFragmentInterstitialTime = System.currentTimeMillis()
        }
    }

    /**
     * Keeps showBannerAd from adding a banner on the next resume after an interstitial.
     */
    override fun adDismissed() {
        adShown = true
    }

    /**
     * Empty defaults; each screen overrides only the hooks it needs.
     */
    open fun updateNews() {}

    open fun updateScores() {}

    open fun updateFixtures() {}

    open fun updateStandings() {}

    open fun reloadForNewTeam() {}

    /**
     * The subscription and in-app queries run independently. Each one sets showAds to true only
     * when its own list is empty and the other flag is false. For example, an empty subscription
     * list leaves ads off if iapPurchased is still true from an earlier result. A non-OK response
     * changes nothing.
     */
    private fun queryBilling() {
        //get sub purchases
        SingletonForApp.billingClient?.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { billingResult: BillingResult, list: List<Purchase> ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (!list.isNullOrEmpty()) {
                    SingletonForApp.subPurchased = true
                    //if found process them
                    for (purchase in list) {
                        // runBlocking holds the callback thread until handlePurchase finishes,
                        // including the acknowledgement on the IO dispatcher.
                        runBlocking { launch { handlePurchase(purchase) } }
                    }
                } else {
                    SingletonForApp.subPurchased = false
                    if (!SingletonForApp.iapPurchased) {
                        SingletonForApp.showAds = true
                        //save in shared prefs
                        preferences.edit().putBoolean("showAds", true).apply()
                    }
                }
            }
        }
        SingletonForApp.billingClient?.queryPurchasesAsync(
            BillingClient.SkuType.INAPP
        ) { billingResult: BillingResult, list: List<Purchase> ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (!list.isNullOrEmpty()) {
                    SingletonForApp.iapPurchased = true
                    //if found process them
                    for (purchase in list) {
                        runBlocking { launch { handlePurchase(purchase) } }
                    }
                } else {
                    SingletonForApp.iapPurchased = false
                    if (!SingletonForApp.subPurchased) {
                        SingletonForApp.showAds = true
                        //save in shared prefs
                        preferences.edit().putBoolean("showAds", true).apply()
                    }
                }
            }
        }
    }

    /**
     * Handles processing the purchases found by queryBilling.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        //if purchase is completed
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged) {
                // Unacknowledged purchases are acknowledged with their purchase token through the
                // billing library's suspend extension.
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                withContext(Dispatchers.IO) {
                    SingletonForApp.billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
            }
            // Any purchase in the PURCHASED state turns ads off, saves that setting and hides the
            // ad container. Purchases in other states leave the ad setting unchanged, even though
            // the caller has already set its purchased flag.
            SingletonForApp.showAds = false
            preferences.edit().putBoolean("showAds", false).apply()
            adContainer!!.visibility = View.GONE
        }
    }

    private fun showBannerAd() {
        //if no ad has been flagged as shown
        if (!adShown) {
            // chooseBanner places the chosen banner inside adHolder.
            MethodsAds.chooseBanner(adHolder)
        }
    }
}
