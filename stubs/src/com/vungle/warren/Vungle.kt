// Stand-in for the Vungle SDK, which no registry here serves: init succeeds, a load fills on the main
// thread, canPlayAd tells whether a loaded ad has not been shown yet, and playAd opens the plain
// full-screen stand-in ad and reports its end.
package com.vungle.warren

import android.content.Context
import com.vungle.warren.error.VungleException
import standin.StandInAdActivity
import standin.onMain

object Vungle {
    private lateinit var context: Context
    private val loaded = HashSet<String>()

    @JvmStatic
    fun init(appId: String, context: Context, callback: InitCallback) {
        this.context = context
        onMain { callback.onSuccess() }
    }

    /** Before init, a load fails. */
    @JvmStatic
    fun loadAd(placementId: String, callback: LoadAdCallback) = onMain {
        if (!::context.isInitialized) return@onMain callback.onError(placementId, VungleException(9))
        loaded.add(placementId)
        callback.onAdLoad(placementId)
    }

    @JvmStatic
    fun canPlayAd(placementId: String) = placementId in loaded

    @JvmStatic
    fun playAd(placementId: String, settings: AdConfig?, callback: PlayAdCallback) {
        loaded.remove(placementId)
        // Always reports a completed view with no click; the real SDK reports what the user did.
        StandInAdActivity.show(context, "Vungle", { callback.onAdStart(placementId) },
            { callback.onAdEnd(placementId, true, false) })
    }
}

class AdConfig

interface InitCallback {
    fun onSuccess()
    fun onError(exception: VungleException?)
    fun onAutoCacheAdAvailable(placementId: String?)
}

interface LoadAdCallback {
    fun onAdLoad(id: String)
    fun onError(id: String, exception: VungleException)
}

interface PlayAdCallback {
    fun creativeId(creativeId: String?)
    fun onAdStart(placementId: String?)
    fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean)
    fun onAdEnd(placementId: String?)
    fun onAdClick(placementId: String?)
    fun onAdRewarded(placementId: String?)
    fun onAdLeftApplication(placementId: String?)
    fun onError(placementId: String?, exception: VungleException?)
    fun onAdViewed(placementId: String?)
}
