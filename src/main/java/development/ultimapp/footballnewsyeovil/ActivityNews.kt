/*
 * Shows news articles for the active team in a vertical staggered grid. As in the other team
 * screens, onCreate inflates into contentView, finds the list, and then builds a fresh layout
 * manager and adapter for SingletonForApp.activeId. When the enter animation completes, the
 * activity either calls callIntent and clears adShown, or fades the list itself in.
 * reloadForNewTeam fades contentView out, rebuilds the grid for the current team, and then fades
 * it in again.
 */
package development.ultimapp.footballnewsyeovil

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ActivityNews : ToolbarActivity() {
	private lateinit var adapter: AdapterNews
	private lateinit var layoutManager: StaggeredGridLayoutManager
	lateinit var recyclerView: RecyclerView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		layoutInflater.inflate(R.layout.activity_news, contentView, true)
		setViews()
		prepareInformation()
	}

	override fun onResume() {
		super.onResume()
		// This is written on every resume, so the value is restored whenever this activity comes
		// back to the front.
		SingletonForApp.currentActivity = 1
	}

	override fun onEnterAnimationComplete() {
		super.onEnterAnimationComplete()
		// Clearing adShown after callIntent means the next completed enter animation runs the
		// fade-in instead.
		if (adShown) {
			callIntent()
			adShown = false
		} else {
			startAnimations()
		}
	}

	override fun reloadForNewTeam() {
		val fadeOutAnimation = MethodsUIAnimations.fadeOut(this, contentView)
		// The rebuild happens in the fade-out end callback, so the old articles are not replaced
		// while still visible.
		fadeOutAnimation.setAnimationListener(object : ListenerAnimationEnd(contentView) {
			override fun onAnimationEnd(animation: Animation) {
				super.onAnimationEnd(animation)
				prepareInformation()
				startAnimations()
			}
		})
		contentView.startAnimation(fadeOutAnimation)
	}

	//-------------------------------------------------------------------------------------------------
	// section: Methods of main functionality
	//-------------------------------------------------------------------------------------------------
	private fun setViews() {
		// recyclerView is a public lateinit, so reading it before setViews has run in onCreate
		// throws.
		recyclerView = findViewById(R.id.news_recycler)
	}

	internal fun prepareInformation() {
		teamName.text = SingletonForApp.getTeamByTeamId(SingletonForApp.activeId).teamName
		// The span count comes from the newsArticleWidth integer resource, so it can differ
		// between resource qualifiers.
		layoutManager = StaggeredGridLayoutManager(
			resources.getInteger(R.integer.newsArticleWidth),
			StaggeredGridLayoutManager.VERTICAL
		)
		recyclerView.layoutManager = layoutManager
		adapter = AdapterNews(this, SingletonForApp.activeId, 5000)
		recyclerView.adapter = adapter
	}

	internal fun startAnimations() {
		// contentView is made visible first, so the fade-in shows even if the content was hidden
		// before.
		contentView.visibility = View.VISIBLE
		recyclerView.startAnimation(MethodsUIAnimations.fadeIn(this, recyclerView))
	}
}
