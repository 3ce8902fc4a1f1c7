package development.ultimapp.footballnewsyeovil

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executors

/**
 * Repeats all collections every 30 seconds on one background thread and applies their results on
 * the main thread.
 */
class MethodsDataCollection(private val activity: ToolbarActivity) {

    // Executes on a background thread
    private val executor = Executors.newSingleThreadExecutor()
    // Executes on the UI thread
    private val handler = Handler(Looper.getMainLooper())
    // Re-runs the data collection after each delay, until cleanUp has been called
    private var runnable = Runnable { if (!executor.isShutdown) collectAllData() }

    // Keep track of if any new data
    private var shouldIUpdateScores = false
    private var shouldIUpdateFixtures = false
    private var shouldIUpdateStandings = false
    private var shouldIUpdateNews = false

    // This is the delay until we re-attempt to collect all data
    private val delayBetweenConnectionAttempts = 30000L

    fun collectAllData() {
        // Execute data collection on the background thread
        executor.execute {
            // Collect all data from web, resources, database, etc
            collect()
            // Collection is done. But we need to update the UI, so use handler
            handler.post {
                // The flags are read inside the posted block, so they hold whatever the background
                // thread last wrote when the main thread runs it.
                if (shouldIUpdateScores) activity.updateScores()
                if (shouldIUpdateFixtures) activity.updateFixtures()
                if (shouldIUpdateStandings) activity.updateStandings()
                if (shouldIUpdateNews) activity.updateNews()
            }
            // Wait a set delay, before executing the runnable task (collectAllData)
            handler.postDelayed(runnable, delayBetweenConnectionAttempts)
        }
    }

    /**
     * The team list is collected first because the other collectors may depend on the teams it
     * stores; its result does not set any update flag.
     */
    private fun collect() {
        // Collect lists of teams and their information
        CollectTeamList.collect(activity)
        // Check if any news is available
        shouldIUpdateNews = CollectLatestNews.collect(activity)
        // Check if any league standings are available
        shouldIUpdateStandings = CollectStandings.collect(activity)
        // Check if any Yeovil scores are available
        shouldIUpdateScores = CollectLatestScores.collect(activity)
        // Check if any Yeovil fixtures are available
        shouldIUpdateFixtures = CollectFixtures.collect(activity)
    }

    /**
     * Removes a pending delayed run and ends the executor; a collection already running still
     * finishes, and the run it schedules does nothing.
     */
    fun cleanUp() {
        handler.removeCallbacks(runnable)
        executor.shutdown()
    }
}
