// Stand-in for the Google Mobile Ads SDK's interstitials: a load always fills, non-personalised when
// the request's extras say "npa" 1; show opens the plain full-screen stand-in ad, and its callbacks
// fire when it is shown and when the user closes it.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import standin.StandInAdActivity
import standin.onMain

class InterstitialAd private constructor(private val request: AdRequest) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = StandInAdActivity.show(activity,
        if (request.extras.getString("npa") == "1") "AdMob (non-personalised)" else "AdMob",
        { fullScreenContentCallback?.onAdShowedFullScreenContent() },
        { fullScreenContentCallback?.onAdDismissedFullScreenContent() })

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            onMain { callback.onAdLoaded(InterstitialAd(request)) }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
