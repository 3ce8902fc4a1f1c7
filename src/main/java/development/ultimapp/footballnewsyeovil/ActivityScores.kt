/*
 * Shows scores in a vertical list driven by AdapterScores. On each resume it records 2 as the
 * app's current activity. When the entry animation completes, a pending intent is called instead
 * if an ad was just shown, and the flag is cleared; otherwise the content fades in. Score updates
 * are forwarded to the adapter, and a team change does nothing here.
 */
package development.ultimapp.footballnewsyeovil

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ActivityScores : ToolbarActivity() {

    override fun reloadForNewTeam() {}

    lateinit private var recyclerView: RecyclerView
    lateinit private var layoutManager: LinearLayoutManager

    /**
     * The adapter is created with the activity object itself, before onCreate, so it already
     * exists when setViews attaches it.
     */
    private val adapter = AdapterScores(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_scores, contentView, true)

        setViews()
    }

    override fun onResume() {
        super.onResume()
        SingletonForApp.currentActivity = 2
    }


    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (adShown) {
            // after an ad has been shown, the pending intent is called instead of animating
            callIntent()
            // Clearing the flag makes the next entry animation fade the content in as usual.
            adShown = false
            return
        }
        startAnimations()
    }

    private fun setViews() {
        shirtBlock.isEnabled = false

        recyclerView = findViewById(R.id.scores_recycler_view)
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    private fun startAnimations() {
        contentView.startAnimation(MethodsUIAnimations.fadeIn(this, contentView))
    }

    override fun updateScores() {
        adapter.updateResults()
    }
}
