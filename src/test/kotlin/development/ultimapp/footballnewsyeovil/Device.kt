package development.ultimapp.footballnewsyeovil

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import feed.FeedServer
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * Plays the device for the app under Robolectric, and nothing more: it runs the main looper in real
 * time, launches the activities the app starts (finishing them as the app, the flags or the
 * manifest's noHistory would), gives a window's onEnterAnimationComplete when an activity is shown
 * or comes back to the front, taps what a user taps, and reads the screen. Outside apps are not
 * rebuilt: the device has a browser and a store, and the intents they get are listed.
 */
class Device(private val screens: File? = null) {
    /**
     * The app the activities run in; the preferences and the database live here.
     */
    val app = RuntimeEnvironment.getApplication()
    /**
     * Activities in start order; the last one is on top.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Activities to close once something is started over them.
     */
    private val noHistory = HashSet<Activity>()
    /**
     * Outside intents waiting to be reported by the next screen().
     */
    private val outside = ArrayList<String>()
    /**
     * The toasts already reported, so each toast is reported once.
     */
    private var toastsSeen = 0
    private var stepNumber = 0
    private var display: Bitmap? = null

    val top: Activity get() = stack.last().get()

    /** The app's stored settings. */
    val preferences get() = app.getSharedPreferences("footballnewsyeovil", Context.MODE_PRIVATE)

    /**
     * The draw time lives in View.AttachInfo and is reached by reflection; frame() sets it so
     * time-based drawing follows the clock.
     */
    private val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }
    private val drawingTime = Class.forName("android.view.View\$AttachInfo").getDeclaredField("mDrawingTime").apply { isAccessible = true }

    init {
        // Turns off CloseGuard's reports of unclosed resources.
        dalvik.system.CloseGuard.setEnabled(false)
        // Must run before the feed starts and before any activity, since static state outlives a
        // test.
        resetProcess()
        FeedServer.start()
        // Makes starting an activity that nothing resolves throw, as a real device does.
        shadowOf(app).checkActivities(true)
        // Without a handler for these schemes, the app's link intents would find no activity.
        installApp("browser", Intent.ACTION_VIEW, "http", "https")
        installApp("store", Intent.ACTION_VIEW, "market", "amzn")
    }

    /** A mail app: the chooser can then offer it. */
    fun installMailApp() {
        installApp("mail", Intent.ACTION_SENDTO, "mailto")
        installApp("chooser", Intent.ACTION_CHOOSER)
    }

    private fun installApp(name: String, action: String, vararg schemes: String) {
        // Each outside app gets its own package, so its intents are told apart from the app's own.
        val component = ComponentName("device.$name", "device.$name.Main")
        val packageManager = shadowOf(app.packageManager)
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            schemes.forEach { addDataScheme(it) }
        })
    }

    /** Opens the app from the launcher, as a user does. */
    fun launch(): Device {
        // settle lets the first screens finish appearing before this returns.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        return this
    }

    /** A first run through the welcome and consent dialogs to the Home screen. */
    fun home(): Device {
        launch()
        // The welcome dialog, then consent; both are exact button labels.
        step("Not now")
        step("Yes")
        return this
    }

    /** Performs one step of the start command's language and returns the screen after it. */
    fun step(step: String): List<String> {
        when {
            step == "@back" -> top.onBackPressed()
            step == "@relaunch" -> {
                // Closes everything without resuming what lies below, as ending the task does.
                while (stack.isNotEmpty()) close(stack.last(), false)
                launch()
            }
            // The wait is in seconds and may be a fraction: 0.5 waits 500 ms; no settle follows
            // it.
            step.startsWith("@wait:") -> run((step.removePrefix("@wait:").toDouble() * 1000).toLong())
            // Runs the lifecycle of the screen turning off and on, without recreating the
            // activity.
            step == "@sleep" -> stack.last().pause().stop().restart().resume().topActivityResumed(true)
            step == "@offline" -> network(false)
            step == "@online" -> network(true)
            // The id name is looked up in the app's resources at run time.
            step.startsWith("@id/") -> tap(find { it.id == id(step.removePrefix("@id/")) })
            else -> tap(find { it is TextView && it.text.toString() == step })
        }
        // A wait has already let time pass; settling would add up to ten more seconds.
        if (!step.startsWith("@wait:")) settle()
        return screen()
    }

    /** Runs the steps, printing each screen as the start command shows it. */
    fun play(steps: List<String>) {
        launch()
        print("launch", screen())
        for (step in steps) print(step, step(step))
    }

    private fun print(step: String, screen: List<String>) {
        // Screenshots are numbered by step with two digits: 00.png, 01.png.
        val shot = screens?.let { File(it, "%02d.png".format(stepNumber)) }
        println("== ${stepNumber++} $step -> ${top.javaClass.simpleName} ==${shot?.let { " $it" } ?: ""}")
        screen.forEach { println(it) }
        shot?.let { screenshot(it) }
    }

    /** Every visible text of the screen, then the toasts and outside intents since the last look. */
    fun screen(): List<String> {
        val lines = ArrayList<String>()
        visit(top.window.decorView) { view ->
            when (view) {
                is CompoundButton -> lines.add("${view.text} [${if (view.isChecked) "on" else "off"}]")
                is TextView -> if (view.text.isNotBlank()) lines.add(view.text.toString())
                is WebView -> lines.add("web: ${shadowOf(view).lastLoadedUrl}")
            }
        }
        // Only the latest toast is read, so several toasts in one step give one line.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            lines.add("toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        // Outside intents are reported once, then dropped.
        lines.addAll(outside)
        outside.clear()
        return lines
    }

    fun screenshot(file: File) {
        file.parentFile.mkdirs()
        file.outputStream().use { frame().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The display: draws the top window at the frame's time, as the screen does on every frame. */
    private fun frame(): Bitmap {
        val view = top.window.decorView
        // The drawing time is set to now, so animations are drawn at the current frame.
        attachInfo.get(view)?.let { drawingTime.setLong(it, SystemClock.uptimeMillis()) }
        // At least 1 pixel each way, since a bitmap cannot have zero size.
        val width = maxOf(view.width, 1)
        val height = maxOf(view.height, 1)
        // The bitmap is reused while the size stays the same.
        val bitmap = display?.takeIf { it.width == width && it.height == height }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { display = it }
        // Cleared each time, so nothing from the last frame shows through where the new one is
        // transparent.
        bitmap.eraseColor(0)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Lets time pass, in real time, for the looper and the app's threads alike. */
    fun run(millis: Long) {
        // Millis in nanoseconds: 250 gives 250_000_000.
        val end = System.nanoTime() + millis * 1_000_000
        var last = System.nanoTime()
        while (System.nanoTime() < end) {
            val now = System.nanoTime()
            // Advances the paused looper by exactly the real time passed, so posted delays fire on
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
            last = now
            // Started and finished activities are handled on each tick, not only at the end.
            activities()
            // Drawing on each tick runs the animations, as a screen would.
            if (stack.isNotEmpty()) frame()
            // A real sleep, so the app's background threads get time too.
            Thread.sleep(5)
        }
    }

    /** Runs until the screen has stayed the same for a second (ten seconds at the most). */
    fun settle() {
        // 40 rounds of 250 ms make ten seconds at most; 4 unchanged rounds in a row make one
        // second.
        var seen = look()
        var still = 0
        for (i in 0 until 40) {
            run(250)
            val now = look()
            // Any change resets the count.
            still = if (now == seen) still + 1 else 0
            seen = now
            if (still >= 4) return
        }
    }

    /**
     * The screen counts as unchanged only when the stack depth, the toast count and the visible
     * texts all match.
     */
    private fun look() = Triple(stack.size, ShadowToast.shownToastCount(), visibleTexts())

    private fun visibleTexts(): List<String> {
        val texts = ArrayList<String>()
        if (stack.isNotEmpty()) visit(top.window.decorView) { if (it is TextView) texts.add(it.text.toString()) }
        return texts
    }

    /** Visits what is on the screen: shown, and within the window (a web view has no size here). */
    private fun visit(view: View, action: (View) -> Unit) {
        // A web view is not measured here, so the rect test would drop it.
        if (!view.isShown || (view !is WebView && !view.getGlobalVisibleRect(Rect()))) return
        action(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), action)
    }

    /** The topmost visible view that matches, as a finger would reach it; lists are swiped to find it. */
    private fun find(match: (View) -> Boolean): View {
        repeat(30) {
            var found: View? = null
            // The last match in drawing order is kept, which is the topmost one.
            visit(top.window.decorView) { if (match(it)) found = it }
            found?.let { return it }
            var list: View? = null
            // The first scrollable view in the tree is the one swiped.
            visit(top.window.decorView) { if (list == null && it.canScrollVertically(1)) list = it }
            // Each swipe moves half the list's height; with nothing scrollable, the next round
            // looks again without waiting.
            list?.scrollBy(0, list!!.height / 2) ?: return@repeat
            run(200)
        }
        // The error lists the screen, so a failing step shows what was there.
        throw AssertionError("nothing to tap on ${top.javaClass.simpleName}: ${screen()}")
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** A finger's tap on the view, at the point nearest its middle that nothing covers. */
    fun tap(view: View) {
        val visible = Rect()
        view.getGlobalVisibleRect(visible)
        // A 9 by 9 grid of points over the visible part, sorted nearest the middle first.
        val points = (0..8).flatMap { i -> (0..8).map { j -> Pair(visible.left + visible.width() * (i + 0.5f) / 9, visible.top + visible.height() * (j + 0.5f) / 9) } }
            .sortedBy { (x, y) -> Math.hypot((x - visible.exactCenterX()).toDouble(), (y - visible.exactCenterY()).toDouble()) }
        // Picks the first point whose hit lands on the view or one of its children; a fully
        // covered view falls back to its centre.
        val (x, y) = points.firstOrNull { (x, y) -> generateSequence(hit(top.window.decorView, x, y)) { it.parent as? View }.contains(view) }
            ?: Pair(visible.exactCenterX(), visible.exactCenterY())
        val time = SystemClock.uptimeMillis()
        val root = top.window.decorView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one down time, so they read as a single gesture.
            val event = MotionEvent.obtain(time, time + 50, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** The topmost view on screen under the point. */
    private fun hit(view: View, x: Float, y: Float): View? {
        val rect = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(rect) || !rect.contains(x.toInt(), y.toInt())) return null
        // Children drawn last lie on top, so they are tried first.
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) hit(view.getChildAt(i), x, y)?.let { return it }
        return view
    }

    /** Takes the network away (the feed is then out of reach) or gives it back. */
    fun network(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A capability set with no transport reads as no network; adding cellular gives it back.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The feed server is stopped too, so requests fail as they would offline.
        if (on) FeedServer.start() else FeedServer.stop()
    }

    /** Starts what the app asked to start, and closes what finished. */
    private fun activities() {
        while (true) {
            // Drains every intent the app has started since the last tick.
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.packageName == app.packageName) start(intent) else outside.add(describe(intent))
        }
        // Only the topmost finished activity is closed per tick, and the one below it is resumed.
        stack.lastOrNull { it.get().isFinishing }?.let { close(it) }
    }

    private fun describe(intent: Intent): String {
        val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        // A chooser's wrapped intent is shown in brackets after it.
        return "intent: ${intent.action} ${intent.data ?: ""}".trim() + (inner?.let { " (${describe(it).removePrefix("intent: ")})" } ?: "")
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // CLEAR_TOP closes the first activity of that type and everything above it, then starts a
        // new one.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val index = stack.indexOfFirst { it.get().javaClass == type }
            if (index >= 0) while (stack.size > index) close(stack.last(), false)
        }
        val below = stack.lastOrNull()
        // The activity below is paused before the new one is created and stopped after, as on a
        // device.
        below?.pause()
        val controller = Robolectric.buildActivity(type, intent).setup()
        stack.add(controller)
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        // No history comes either from the intent flag or from the manifest.
        if (intent.flags and Intent.FLAG_ACTIVITY_NO_HISTORY != 0 || info.flags and ActivityInfo.FLAG_NO_HISTORY != 0) {
            noHistory.add(controller.get())
        }
        below?.let {
            it.stop()
            // A no-history activity is closed once something covers it.
            if (it.get() in noHistory) close(it)
        }
        shown(controller.get())
    }

    private fun close(controller: ActivityController<out Activity>, resumeBelow: Boolean = true) {
        // Only closing the top activity resumes the one below; closing one further down leaves the
        // top as it is.
        val wasTop = stack.last() == controller
        stack.remove(controller)
        noHistory.remove(controller.get())
        if (wasTop) controller.pause()
        if (wasTop && resumeBelow && stack.isNotEmpty()) {
            stack.last().restart().resume().topActivityResumed(true)
            shown(stack.last().get())
        }
        // Stopped and destroyed after the one below has resumed, as on a device.
        controller.stop().destroy()
    }

    /** The window's transition ends a moment after it is shown. */
    private fun shown(activity: Activity) {
        // Fires after 300 ms, and is skipped if the activity was destroyed or covered in the
        // meantime.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            if (!activity.isDestroyed && stack.lastOrNull()?.get() == activity) activity.onEnterAnimationComplete()
        }, 300)
    }

    /**
     * The app's process state is the JVM's here, so a new device starts it afresh, as a new
     * install does.
     */
    private fun resetProcess() {
        // Every static the app keeps must be reset here, or state leaks from one test into the
        // next.
        SingletonForApp.appLoaded = false
        SingletonForApp.firstRun = true
        SingletonForApp.leagues = ArrayList()
        SingletonForApp.teams = ArrayList()
        SingletonForApp.otherTeams = ArrayList()
        SingletonForApp.additionalTeams = ArrayList()
        SingletonForApp.allTeamIds = ArrayList()
        SingletonForApp.mainTeam = ClassTeam()
        SingletonForApp.showAds = false
        SingletonForApp.useAdmobMediation = true
        SingletonForApp.personalisedAds = true
        SingletonForApp.activeId = 0
        SingletonForApp.standingsId = 0
        SingletonForApp.currentActivity = 0
        // The 45-second interstitial wait counts from the device's creation.
        SingletonForApp.showInterFragmentInterstitialTime = System.currentTimeMillis()
        SingletonForApp.billingClient = null
        SingletonForAdapter.news.clear()
        SingletonForAdapter.fixtures.clear()
        SingletonForAdapter.scores.clear()
        SingletonForAdapter.standings.clear()
        MethodsAds.admobInterstitial = null
        MethodsAds.admobBanner = null
        MethodsAds.adColonyBanner = null
        MethodsAds.adColonyInterstitial = null
        MethodsAds.facebookInterstitial = null
        MethodsAds.facebookBanner = null
        MethodsAds.startAppBanner = null
        BillingClient.heldPurchases.clear()
        // The feed offers mediation unless a test turns it off.
        FeedServer.useAdmobMediation = 1
    }
}
