// Stand-in for Google's mediation test suite, a developer tool the app opens only when testMediation
// is true; here it opens nothing.
package com.google.android.ads.mediationtestsuite

import android.app.Activity

object MediationTestSuite {
    @JvmStatic
    fun launch(activity: Activity) {}
}
