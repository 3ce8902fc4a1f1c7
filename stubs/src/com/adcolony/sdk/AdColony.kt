// Stand-in for the AdColony SDK, which no registry here serves: after configure, every banner and
// interstitial request is filled on the main thread (before it, none is); an interstitial shows the
// plain full-screen stand-in ad and reports its closing.
package com.adcolony.sdk

import android.app.Application
import android.content.Context
import android.graphics.Color
import standin.StandInAdActivity
import standin.StandInBanner
import standin.onMain

object AdColony {
    private lateinit var application: Application

    /**
     * The stub stores the application and always returns true, ignoring the options, app id and
     * zones. The real SDK uses them to set itself up.
     */
    @JvmStatic
    fun configure(application: Application, options: AdColonyAppOptions, appId: String, vararg zoneIds: String): Boolean {
        this.application = application
        return true
    }

    /** Without configure, requests are not filled. */
    @JvmStatic
    fun requestAdView(zoneId: String, listener: AdColonyAdViewListener, size: AdColonyAdSize): Boolean {
        val configured = ::application.isInitialized
        // After configure, every request is filled here with no ad server involved.
        onMain { if (configured) listener.onRequestFilled(AdColonyAdView(application)) else listener.onRequestNotFilled(AdColonyZone()) }
        return configured
    }

    @JvmStatic
    fun requestInterstitial(zoneId: String, listener: AdColonyInterstitialListener): Boolean {
        val configured = ::application.isInitialized
        onMain { if (configured) listener.onRequestFilled(AdColonyInterstitial(application, listener)) else listener.onRequestNotFilled(AdColonyZone()) }
        return configured
    }
}

class AdColonyAppOptions {
    private val required = HashMap<String, Boolean>()
    private val consent = HashMap<String, String>()

    fun setPrivacyFrameworkRequired(framework: String, isRequired: Boolean) = apply { required[framework] = isRequired }
    fun setPrivacyConsentString(framework: String, consentString: String) = apply { consent[framework] = consentString }

    companion object {
        const val GDPR = "GDPR"
    }
}

class AdColonyAdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdColonyAdSize(320, 50)
    }
}

class AdColonyZone

class AdColonyAdView(context: Context) : StandInBanner(context, "AdColony", Color.rgb(230, 120, 20))

class AdColonyInterstitial(private val context: Context, private val listener: AdColonyInterstitialListener) {
    fun show(): Boolean {
        StandInAdActivity.show(context, "AdColony", {}, { listener.onClosed(this) })
        return true
    }
}

abstract class AdColonyAdViewListener {
    abstract fun onRequestFilled(ad: AdColonyAdView?)
    open fun onRequestNotFilled(zone: AdColonyZone?) {}
}

abstract class AdColonyInterstitialListener {
    abstract fun onRequestFilled(ad: AdColonyInterstitial?)
    open fun onRequestNotFilled(zone: AdColonyZone?) {}
    open fun onClosed(ad: AdColonyInterstitial?) {}
    open fun onExpiring(ad: AdColonyInterstitial?) {}
}
