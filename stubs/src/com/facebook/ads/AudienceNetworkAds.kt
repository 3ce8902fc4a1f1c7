// Stand-in for Meta's Audience Network SDK, which no registry here serves: a banner is a plain
// placeholder block; an interstitial load fills on the main thread, isAdLoaded tells whether one is
// loaded and not yet shown, and show opens the plain full-screen stand-in ad.
package com.facebook.ads

import android.content.Context
import android.graphics.Color
import standin.StandInAdActivity
import standin.StandInBanner
import standin.onMain

object AudienceNetworkAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

interface Ad

class AdError(val errorCode: Int, val errorMessage: String)

class AdSize(val height: Int) {
    companion object {
        @JvmField
        val BANNER_HEIGHT_50 = AdSize(50)
        @JvmField
        val BANNER_HEIGHT_90 = AdSize(90)
    }
}

class AdView(context: Context, placementId: String, size: AdSize) :
    StandInBanner(context, "Audience Network", Color.rgb(66, 103, 178)), Ad {
    /**
     * Fetches nothing; the placeholder shows at once, while the real view loads an ad.
     */
    fun loadAd() {}
}

interface InterstitialAdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
}

class InterstitialAd(private val context: Context, placementId: String) : Ad {
    var isAdLoaded = false
        private set
    private var listener: InterstitialAdListener? = null

    class InterstitialLoadAdConfig(val listener: InterstitialAdListener?)

    class InterstitialAdLoadConfigBuilder {
        private var listener: InterstitialAdListener? = null
        fun withAdListener(listener: InterstitialAdListener) = apply { this.listener = listener }
        fun build() = InterstitialLoadAdConfig(listener)
    }

    fun buildLoadAdConfig() = InterstitialAdLoadConfigBuilder()

    fun loadAd(config: InterstitialLoadAdConfig) {
        listener = config.listener
        onMain {
            isAdLoaded = true
            listener?.onAdLoaded(this)
        }
    }

    fun show(): Boolean {
        if (!isAdLoaded) return false
        isAdLoaded = false
        StandInAdActivity.show(context, "Audience Network",
            { listener?.onInterstitialDisplayed(this) }, { listener?.onInterstitialDismissed(this) })
        return true
    }
}
