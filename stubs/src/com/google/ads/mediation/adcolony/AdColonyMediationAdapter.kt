// Stand-in for the AdColony mediation adapter, which hands the app the options it configures AdColony with.
package com.google.ads.mediation.adcolony

import com.adcolony.sdk.AdColonyAppOptions

class AdColonyMediationAdapter {
    companion object {
        private val appOptions = AdColonyAppOptions()

        @JvmStatic
        fun getAppOptions() = appOptions
    }
}
