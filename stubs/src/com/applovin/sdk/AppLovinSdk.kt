// Stand-in for the AppLovin SDK, which no registry here serves: it keeps the user's consent, and
// every ad request is filled on the main thread.
package com.applovin.sdk

import android.content.Context
import standin.onMain

class AppLovinSdk private constructor() {
    var initialized = false
    val adService = AppLovinAdService()

    fun initializeSdk() {
        initialized = true
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class AppLovinAdService {
    /**
     * Always fills here; the real SDK can report failedToReceiveAd instead.
     */
    fun loadNextAdForZoneId(zoneId: String, listener: AppLovinAdLoadListener) = onMain { listener.adReceived(AppLovinAd(zoneId)) }
}

class AppLovinAd(val zoneId: String)

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd?)
    fun failedToReceiveAd(errorCode: Int)
}

object AppLovinPrivacySettings {
    var hasUserConsent = false

    @JvmStatic
    fun setHasUserConsent(consent: Boolean, context: Context) {
        hasUserConsent = consent
    }
}
