// Shared by the ad SDK stand-ins in stubs/ (AdMob, AdColony, AppLovin, Audience Network, Start.io,
// Vungle), none of which a registry here serves. A banner is a plain block that names its network; an
// interstitial is a plain full-screen activity with a Close button, as the SDKs open their own.
package standin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** Runs an SDK callback on the main thread, where the SDKs deliver them. */
fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** A banner: a solid block with the word "Ad" and the network's name. */
open class StandInBanner(context: Context, network: String, colour: Int) : TextView(context) {
    init {
        text = "Ad · $network"
        setTextColor(Color.WHITE)
        setBackgroundColor(colour)
        gravity = Gravity.CENTER
        minHeight = (50 * resources.displayMetrics.density).toInt()
    }
}

/** A full-screen interstitial; its callbacks say when it is shown and when the user closed it. */
class StandInAdActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.gravity = Gravity.CENTER
        page.setBackgroundColor(Color.rgb(40, 40, 90))
        for (line in listOf("Ad", intent.getStringExtra(NETWORK))) {
            val view = TextView(this)
            view.text = line
            view.textSize = 24f
            view.setTextColor(Color.WHITE)
            page.addView(view)
        }
        val close = Button(this)
        close.text = "Close"
        close.setOnClickListener { finish() }
        page.addView(close)
        setContentView(page)
    }

    override fun onDestroy() {
        super.onDestroy()
        val closed = onClosed
        onClosed = null
        closed?.invoke()
    }

    companion object {
        private const val NETWORK = "network"
        private var onClosed: (() -> Unit)? = null

        fun show(context: Context, network: String, shown: () -> Unit, closed: () -> Unit) {
            onClosed = closed
            val intent = Intent(context, StandInAdActivity::class.java).putExtra(NETWORK, network)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            shown()
        }
    }
}
