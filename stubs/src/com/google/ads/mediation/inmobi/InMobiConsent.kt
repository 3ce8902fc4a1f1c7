// Stand-in for the InMobi mediation adapter's consent holder: it keeps the consent the app gives.
package com.google.ads.mediation.inmobi

import org.json.JSONObject

object InMobiConsent {
    var consent = JSONObject()

    @JvmStatic
    fun updateGDPRConsent(consentObj: JSONObject) {
        consent = consentObj
    }
}
