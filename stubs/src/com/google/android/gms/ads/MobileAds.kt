// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves:
// initialisation completes at once, every load succeeds with a plain placeholder ad, reported on the
// main thread through the callback the app passed.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import standin.StandInBanner
import standin.onMain

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: () -> Unit) = onMain(listener)

    /**
     * Empty here; the real SDK applies these test device IDs.
     */
    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids = listOf<String>()
        fun setTestDeviceIds(testDeviceIds: List<String>) = apply { ids = testDeviceIds }
        fun build() = RequestConfiguration(ids)
    }
}

class AdRequest private constructor(val extras: Bundle) {
    class Builder {
        private val extras = Bundle()
        /**
         * Ignores adapterClass and merges all extras into one bundle; the real SDK keeps them per
         * adapter.
         */
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = apply { extras.putAll(networkExtras) }
        fun build() = AdRequest(extras)
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getPortraitAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError?) {}
}

class AdView(context: Context) : StandInBanner(context, "AdMob", Color.rgb(26, 115, 232)) {
    var adUnitId = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) = onMain { adListener?.onAdLoaded() }
}
