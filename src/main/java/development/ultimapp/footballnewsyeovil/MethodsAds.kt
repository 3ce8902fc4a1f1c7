/*
 * Loads and shows interstitial and banner adverts from several ad SDKs, keeping every loaded ad in
 * this one singleton. initiateAdNetworks must run first. It stores the Application, passes the
 * user's personalised-ads choice to several networks, and, once Google Mobile Ads has initialised,
 * calls loadAdverts. That fetches an AdMob banner and interstitial and, unless AdMob mediation is
 * on, ads from the other networks as well. Failure and dismiss callbacks request again on the main
 * looper. chooseInterstitial and chooseBanner pick a network by a weighted random draw over rows
 * from DatabaseHandler and show its ad only when it is ready.
 */
package development.ultimapp.footballnewsyeovil

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.Ad
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAdListener
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin object, so the ad fields below are shared across all screens for the life of the
 * process.
 */
object MethodsAds {

    /**
     * Holds the last loaded AdMob interstitial; null until a load succeeds and set back to null
     * once the ad has been shown or failed to load.
     */
    var admobInterstitial: InterstitialAd? = null
    /**
     * Replaced with a new AdView on every loadAdmobBanner call, including each retry.
     */
    var admobBanner: AdView? = null
    /**
     * Assigned in initiateAdNetworks; any other method that runs before it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var application: Application
    /**
     * Set only when an AdColony banner request is filled; stays null otherwise.
     */
    var adColonyBanner: AdColonyAdView? = null
    /**
     * Cleared when the interstitial closes, so chooseInterstitial does not show a closed ad again.
     */
    var adColonyInterstitial: AdColonyInterstitial? = null
    var appLovinInterstitial: AppLovinAd? = null
    /**
     * Created in loadFacebook, which runs only without AdMob mediation.
     */
    var facebookInterstitial: com.facebook.ads.InterstitialAd? = null
    var facebookBanner: com.facebook.ads.AdView? = null
    /**
     * Created and loaded in loadStartIO; chooseBanner shows it when StartApp wins the draw.
     */
    var startAppBanner: Banner? = null

    /**
     * Consent must reach each SDK before it initialises or loads, so the consent calls come before
     * the init and configure calls here.
     */
    fun initiateAdNetworks(application: Application) {
        this.application = application

        //COLONY
        var adColonyAppOptions: AdColonyAppOptions = AdColonyMediationAdapter.getAppOptions()
        // Marks GDPR as applying and sends "1" or "0" depending on the user's personalised-ads
        // choice; these options are handed to AdColony.configure below.
        adColonyAppOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
        adColonyAppOptions.setPrivacyConsentString(
            AdColonyAppOptions.GDPR,
            if (SingletonForApp.personalisedAds) "1" else "0"
        )

        //APPLOVIN
        AppLovinPrivacySettings.setHasUserConsent(
            SingletonForApp.personalisedAds,
            application.applicationContext
        )
        // The AppLovin consent is set on the line above first, so the SDK starts with the user's
        // choice already known.
        AppLovinSdk.getInstance(application.applicationContext).initializeSdk()

        //FACEBOOK
        AudienceNetworkAds.initialize(application.applicationContext)

        //INMOBI
        val consent = JSONObject()
        // JSONObject.put declares JSONException, so the InMobi consent object is built inside a
        // try block.
        try {
            // Provide correct consent value to sdk which is obtained by User
            consent.put("gdpr_consent_available", true)

            // Provide 1 if the user consented to personalised ads, otherwise 0
            val consentValue = if (SingletonForApp.personalisedAds) "1" else "0"
            consent.put("gdpr", consentValue)
        } catch (e: JSONException) {
            // On failure the stack trace is printed, and whatever keys were added are still sent
            // to InMobi below.
            e.printStackTrace()

        }

        InMobiConsent.updateGDPRConsent(consent)

        // With AdMob mediation on, the other networks are reached through AdMob's adapters, so
        // their own SDKs are not configured directly.
        if (!SingletonForApp.useAdmobMediation) {
            // Takes the app id followed by the banner and interstitial zone ids that loadAdColony
            // later requests.
            AdColony.configure(
                application, adColonyAppOptions, application.resources.getString(
                    R.string.adColonyAppId
                ), application.resources.getString(
                    R.string.adColonyBannerZoneId
                ), application.resources.getString(
                    R.string.adColonyInterstitialZoneId
                )
            )
            Vungle.init(application.resources.getString(R.string.vungle_app_id),
                application,
                object : InitCallback {
                    override fun onSuccess() {
                    }

                    // Re-runs Vungle.init after 5 seconds, passing this same callback, so
                    // initialisation keeps retrying every 5 seconds until it succeeds.
                    override fun onError(e: VungleException?) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            Vungle.init(
                                application.resources.getString(R.string.vungle_app_id),
                                application,
                                this
                            )
                        }, 5000)
                    }

                    override fun onAutoCacheAdAvailable(placementId: String?) {
                    }

                })
        }

        // Ads are requested only from the completion callback, after Mobile Ads has finished
        // initialising.
        MobileAds.initialize(application.applicationContext) { loadAdverts() }

        val testDeviceIds =
            listOf("AA3B034301989BEED4D51F33B74315B5", "E4E4E88C5BBEFCB3B509B38903D7F4C1")
        // The listed devices are registered as test devices with Mobile Ads through this request
        // configuration.
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
    }

    /**
     * Both AdMob ads are always loaded; the other five networks are loaded only without mediation,
     * matching the branch in initiateAdNetworks.
     */
    private fun loadAdverts() {
        loadAdmobBanner()
        loadAdmobInterstitial()
        if (!SingletonForApp.useAdmobMediation) {
            loadAdColony()
            loadAppLovin()
            loadVungle()
            loadFacebook()
            loadStartIO()
        }
    }

    /**
     * Loads one AdMob interstitial and keeps it alive: it retries after a failed load and loads
     * the next one after each dismissal.
     */
    internal fun loadAdmobInterstitial() {
        val applicationContext = application.applicationContext
        val extras = Bundle()
        // Non-personalised ads, as for the banner, when the user has not consented.
        if (!SingletonForApp.personalisedAds) extras.putString("npa", "1")
        // With consent, the extras bundle stays empty, so the request is an ordinary personalised
        // one.
        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

        InterstitialAd.load(applicationContext,
            application.resources.getString(R.string.admob_interstitial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // Clears the field and retries every 500 ms, so while no fill is available this
                // keeps calling the network twice a second.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    admobInterstitial = null
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        loadAdmobInterstitial()
                    }, 500)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    admobInterstitial = interstitialAd
                    // The content callback is attached here because it exists only on a loaded ad.
                    admobInterstitial?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Starts loading the next ad as soon as the current one is closed.
                                loadAdmobInterstitial()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {

                            }

                            override fun onAdShowedFullScreenContent() {
                                // Cleared on show, not on dismiss, so chooseInterstitial sees no
                                // ready ad while this one is on screen.
                                admobInterstitial = null
                            }
                        }
                }
            })
    }

    /**
     * Builds a fresh AdMob banner view sized to the screen width and retries 5 seconds after a
     * failed load.
     */
    internal fun loadAdmobBanner() {
        val applicationContext = application.applicationContext

        admobBanner = AdView(applicationContext)
        admobBanner?.adUnitId = application.resources.getString(R.string.admob_home_banner_id)
        // The adaptive size API takes a width in dp, so frameWidth is divided by the screen
        // density; for example 1080 / 2.75 gives 392 dp.
        admobBanner?.adSize =
            AdSize.getPortraitAnchoredAdaptiveBannerAdSize(application.applicationContext,
                (SingletonForApp.frameWidth / Resources.getSystem().displayMetrics.density).toInt())
        val adRequest: AdRequest

        // The "npa" extra is added only without consent, the same rule used for the interstitial.
        if (!SingletonForApp.personalisedAds) {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        } else {
            adRequest = AdRequest.Builder().build()
        }
        admobBanner?.adListener = object : AdListener() {
            // Each retry calls loadAdmobBanner, which replaces admobBanner with a new AdView.
            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                super.onAdFailedToLoad(errorCode)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    loadAdmobBanner()
                }, 5000)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }
        }
        // Loading starts before the view is attached; chooseBanner later adds the same AdView to a
        // card.
        admobBanner?.loadAd(adRequest)
    }

    private fun loadAdColony() {
        val adColonyAppOptions: AdColonyAppOptions = AdColonyMediationAdapter.getAppOptions()
        adColonyAppOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
        adColonyAppOptions.setPrivacyConsentString(
            AdColonyAppOptions.GDPR,
            if (SingletonForApp.personalisedAds) "1" else "0"
        )
        // Requests one banner for the banner zone; an unfilled request is not retried here, so
        // adColonyBanner stays null.
        AdColony.requestAdView(
            application.resources.getString(
                R.string.adColonyBannerZoneId
            ),
            object : AdColonyAdViewListener() {
                override fun onRequestFilled(ad: AdColonyAdView?) {
                    adColonyBanner = ad
                }

                override fun onRequestNotFilled(zone: AdColonyZone?) {
                    super.onRequestNotFilled(zone)
                }
            },
            AdColonyAdSize.BANNER
        )

        // Requests the interstitial for the interstitial zone; each callback that re-requests
        // passes this same listener along.
        AdColony.requestInterstitial(
            application.resources.getString(
                R.string.adColonyInterstitialZoneId
            ),
            object : AdColonyInterstitialListener() {
                override fun onRequestFilled(ad: AdColonyInterstitial?) {
                    adColonyInterstitial = ad
                }

                // No fill: asks again after 5 seconds with the same listener.
                override fun onRequestNotFilled(zone: AdColonyZone?) {
                    super.onRequestNotFilled(zone)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        AdColony.requestInterstitial(
                            application.resources.getString(
                                R.string.adColonyInterstitialZoneId
                            ), this
                        )
                    }, 5000)
                }

                // Clears the closed ad first, then requests the next one at once.
                override fun onClosed(ad: AdColonyInterstitial?) {
                    adColonyInterstitial = null
                    AdColony.requestInterstitial(
                        application.resources.getString(
                            R.string.adColonyInterstitialZoneId
                        ), this
                    )
                    super.onClosed(ad)
                }

                // Requests a replacement when the current ad is about to expire; the field keeps
                // the old ad until the new request is filled.
                override fun onExpiring(ad: AdColonyInterstitial?) {
                    AdColony.requestInterstitial(application.resources.getString(R.string.adColonyInterstitialZoneId), this)
                    super.onExpiring(ad)
                }
            })
    }

    /**
     * Asks AppLovin for one ad for the interstitial zone; a failed request is only logged and not
     * retried here.
     */
    private fun loadAppLovin() {

        AppLovinSdk.getInstance(application.applicationContext).adService.loadNextAdForZoneId(
            application.resources.getString(R.string.applovinInterstitialZone),
            object : AppLovinAdLoadListener {

                override fun adReceived(ad: AppLovinAd?) {
                    appLovinInterstitial = ad
                }

                override fun failedToReceiveAd(p0: Int) {
                    Log.e("tag", "tag")
                }
            })
    }

    /**
     * Also called from the Vungle play callback after an ad ends, so a new ad is cached for the
     * next show.
     */
    internal fun loadVungle() {
        Vungle.loadAd(application.resources.getString(R.string.vungle_placement_id), object :
            LoadAdCallback {
            override fun onAdLoad(id: String) {
            }

            // Retries the same placement after 5 seconds with this same callback.
            override fun onError(id: String, exception: VungleException) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    Vungle.loadAd(application.resources.getString(R.string.vungle_placement_id), this)
                }, 5000)
            }
        })
    }

    /**
     * Builds and loads the Facebook banner and interstitial; only the interstitial gets a listener
     * and retries.
     */
    private fun loadFacebook() {
        val applicationContext = application.applicationContext

        // Height in dp picks the banner size: below 720 dp it is 50, otherwise 90; for example
        // 1920 px at density 3 is 640 dp, so 50.
        facebookBanner = com.facebook.ads.AdView(
            applicationContext, application.resources.getString(R.string.facebook_home_banner_id), if ((SingletonForApp.frameHeight / application.resources.displayMetrics.density) < 720.0f) {
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
            }else {
                    com.facebook.ads.AdSize.BANNER_HEIGHT_90
            }
        )

        facebookBanner!!.loadAd()

        facebookInterstitial = com.facebook.ads.InterstitialAd(
            application.applicationContext,
            application.resources.getString(R.string.facebook_interstitial_id)
        )

        // The config must be built from the ad instance itself, which is why the instance is
        // created on the line above first.
        facebookInterstitial?.loadAd(
            facebookInterstitial!!.buildLoadAdConfig()
                .withAdListener(object : InterstitialAdListener {
                    // After a load error, the next load is tried 5 seconds later with the same
                    // listener.
                    override fun onError(p0: Ad?, p1: com.facebook.ads.AdError?) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            facebookInterstitial?.loadAd(
                                facebookInterstitial!!.buildLoadAdConfig().withAdListener(this)
                                    .build()
                            )
                        }, 5000)
                    }

                    override fun onAdLoaded(p0: Ad?) {

                    }

                    // Loads the next interstitial as soon as the shown one is dismissed.
                    override fun onInterstitialDismissed(p0: Ad?) {
                        facebookInterstitial?.loadAd(
                            facebookInterstitial!!.buildLoadAdConfig().withAdListener(this).build()
                        )
                    }

                    override fun onAdClicked(p0: Ad?) {

                    }

                    override fun onInterstitialDisplayed(p0: Ad?) {

                    }

                    override fun onLoggingImpression(p0: Ad?) {

                    }

                })
                .build()
        )

    }

    /**
     * Consent is recorded before StartAppSDK.init so the SDK starts with the user's choice.
     */
    private fun loadStartIO() {
        StartAppSDK.setUserConsent(
            application.applicationContext,
            "pas",
            System.currentTimeMillis(),
            SingletonForApp.personalisedAds
        )
        StartAppSDK.init(
            application.applicationContext,
            application.resources.getString(R.string.start_app_id),
            false
        )

        // The banner is created and loaded here but is only added to a view by chooseBanner.
        startAppBanner = Banner(application.applicationContext)
        startAppBanner!!.loadAd()
    }

    /**
     * Returns true when the drawn network has an ad ready and a show call was made; false lets the
     * caller go on without an interstitial.
     */
    fun chooseInterstitial(activity:Activity):Boolean {
        var success: Boolean = false

        // The advert rows, each with a type, title and ratio, are read from the database on every
        // call.
        val dbHandler = DatabaseHandler(application.applicationContext)
        val adverts: List<ClassAd> = dbHandler.getAllAdverts()

        val advertsToUse = ArrayList<ClassAd>()


        var totalRatios = 0
        // Keeps only rows of type "i" and sums their ratios; type and ratio must not be null, or
        // the !! operators throw.
        for (ad: ClassAd in adverts) {
            if (ad.type!! == "i") {
                totalRatios += ad.ratio!!
                advertsToUse.add(ad)
            }
        }

        // Draws from 0 to the total inclusive; for example ratios admob 3 and facebook 2 give a
        // total of 5, with draws 0 to 3 landing on admob and 4 to 5 on facebook.
        val rnd = (0..totalRatios).random()

        val choosenAd: ClassAd = getAd(advertsToUse, rnd)
        // If the drawn network has nothing ready, nothing is shown and no other network is tried.
        if (choosenAd.title == "startapp") {
            // StartApp reports itself whether an ad was shown, so its return value sets success
            // directly.
            if (StartAppAd.showAd(application.applicationContext)) {
                success = true
            }
        }
        else if (choosenAd.title == "facebook") {
            if (facebookInterstitial!!.isAdLoaded) {
                facebookInterstitial?.show()
                success = true
            }
        } else if (choosenAd.title == "adcolony") {
            if (adColonyInterstitial != null) {
                adColonyInterstitial?.show()
                success = true
            }
        } else if (choosenAd.title == "admob") {
            // admobInterstitial becomes null once shown, so a second call before the next load
            // finishes returns false.
            if (admobInterstitial != null) {
                admobInterstitial?.show(activity)
                success = true
            }
        } else if (choosenAd.title == "vungle") {
            // canPlayAd checks that an ad is cached for the placement before playAd is called.
            if (Vungle.canPlayAd(application.resources.getString(R.string.vungle_placement_id))) {
                Vungle.playAd(
                    application.resources.getString(R.string.vungle_placement_id),
                    null,
                    object : PlayAdCallback {
                        override fun creativeId(creativeId: String?) {
                            Log.e("tag", "tag")
                        }

                        override fun onAdStart(placementId: String?) {
                            Log.e("tag", "tag")
                        }

                        // Both onAdEnd overloads reload the placement so the next show has an ad
                        // cached.
                        override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
                            loadVungle()
                        }

                        override fun onAdEnd(placementId: String?) {
                            loadVungle()
                        }

                        override fun onAdClick(placementId: String?) {
                            Log.e("tag", "tag")
                        }

                        override fun onAdRewarded(placementId: String?) {
                            Log.e("tag", "tag")
                        }

                        override fun onAdLeftApplication(placementId: String?) {
                            Log.e("tag", "tag")
                        }

                        // A playback error reloads the placement after 5 seconds.
                        override fun onError(placementId: String?, exception: VungleException?) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                loadVungle()
                            }, 5000)
                        }

                        override fun onAdViewed(placementId: String?) {
                            Log.e("tag", "tag")
                        }
                    })
                // Set as soon as playAd is called, before any callback reports how playback went.
                success = true
            }
        }

        return success

    }

    /**
     * Attaches a loaded banner to the card and makes the card visible; the card's context must be
     * a LifecycleOwner, or the cast in the retry throws.
     */
    fun chooseBanner(view: CardView) {
        var success = false

        // With mediation on, there is no draw: only the AdMob banner is used.
        if (SingletonForApp.useAdmobMediation) {
            if (admobBanner != null) {
                view.addView(admobBanner)
                view.visibility = View.VISIBLE
                success = true
            }

        } else {
            val dbHandler = DatabaseHandler(application.applicationContext)
            val adverts: List<ClassAd> = dbHandler.getAllAdverts()

            val advertsToUse = ArrayList<ClassAd>()

            var totalRatios = 0
            for (ad: ClassAd in adverts) {
                // Same weighted draw as chooseInterstitial, but over rows of type "b".
                if (ad.type!! == "b") {
                    totalRatios += ad.ratio!!
                    advertsToUse.add(ad)
                }
            }

            val rnd = (0..totalRatios).random()
            val choosenAd: ClassAd = getAd(advertsToUse, rnd)

            // A title that matches none of these four branches leaves success false, so the retry
            // below draws again.
            when {
                choosenAd.title == "startapp" -> {
                    if (startAppBanner != null) {
                        view.addView(startAppBanner)
                        view.visibility = View.VISIBLE
                        startAppBanner!!.showBanner()
                        success = true
                    }
                }
                choosenAd.title == "facebook" -> {
                    if (facebookBanner != null) {
                        view.addView(facebookBanner)
                        view.visibility = View.VISIBLE
                        success = true
                    }
                }
                choosenAd.title == "adcolony" -> {
                    if (adColonyBanner != null) {
                        view.addView(adColonyBanner)
                        view.visibility = View.VISIBLE
                        success = true
                    }
                }
                choosenAd.title == "admob" -> {
                    if (admobBanner != null) {
                        view.addView(admobBanner)
                        view.visibility = View.VISIBLE
                        success = true
                    }
                }
            }
        }
        // Retry until a loaded banner could be shown
        if (!success) {
            // Each retry draws again, so a later attempt may land on a different network. Retries
            // continue every 500 ms until some banner is attached or the card's screen leaves the
            // front; its next resume starts them again.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // The RESUMED check stops retries while the screen is in the background.
                if ((view.context as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                    chooseBanner(view)
            }, 500)
        }
    }

    /**
     * Walks the ads adding up their ratios and returns the first whose running total reaches rnd;
     * with ratios 3 and 2, rnd 4 passes 3 and stops at 5 on the second ad.
     */
    private fun getAd(advertsToUse: ArrayList<ClassAd>, rnd: Int): ClassAd {
        var adToUse: ClassAd? = null

        var total = 0
        for (ad: ClassAd in advertsToUse) {
            total += ad.ratio!!
            if (total >= rnd) {
                adToUse = ad
                break
            }
        }

        // Falls back to the first ad when no running total reaches rnd; the list must hold at
        // least one ad, because an empty list makes the index access throw.
        return adToUse ?: advertsToUse[0]


    }

    /**
     * Stores the listener given to createAdDismissedListener.
     */
    private var adDismissedListener: AdDismissed? = null
    interface AdDismissed {
        fun adDismissed()
    }
    /**
     * Replaces any stored listener; passing null removes it.
     */
    fun createAdDismissedListener(listener: AdDismissed?) {
        this.adDismissedListener = listener
    }
}
