// Stand-in for the Start.io (StartApp) banner: a plain placeholder block.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.graphics.Color
import standin.StandInBanner

class Banner(context: Context) : StandInBanner(context, "Start.io", Color.rgb(120, 60, 160)) {
    fun loadAd() {}
    fun showBanner() {}
}
