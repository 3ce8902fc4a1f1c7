// Stand-in for the Start.io (StartApp) SDK, which no registry here serves: after init an
// interstitial is ready; showAd opens the plain full-screen stand-in ad and a new one is ready once
// it is closed.
package com.startapp.sdk.adsbase

import android.content.Context
import standin.StandInAdActivity

object StartAppSDK {
    var consent = false
    internal var adReady = false

    @JvmStatic
    fun setUserConsent(context: Context, consentType: String, timestamp: Long, enabled: Boolean) {
        consent = enabled
    }

    @JvmStatic
    fun init(context: Context, appId: String, returnAds: Boolean) {
        adReady = true
    }
}

class StartAppAd {
    companion object {
        @JvmStatic
        fun disableSplash() {}

        @JvmStatic
        fun showAd(context: Context): Boolean {
            if (!StartAppSDK.adReady) return false
            StartAppSDK.adReady = false
            StandInAdActivity.show(context, "Start.io", {}, { StartAppSDK.adReady = true })
            return true
        }
    }
}
