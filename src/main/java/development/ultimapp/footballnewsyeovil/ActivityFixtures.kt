/*
 * Shows the active team's fixtures in a vertical list inside a card. onCreate inflates the layout
 * into contentView, finds the list and card, and then builds a fresh layout manager and adapter
 * for SingletonForApp.activeId, so setViews must run before prepareInformation. When the enter
 * animation finishes, the activity either calls callIntent and clears adShown, or fades the card
 * in. reloadForNewTeam fades contentView out, rebuilds the list for the current team, and then
 * fades it back in.
 */
package development.ultimapp.footballnewsyeovil

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ActivityFixtures : ToolbarActivity() {
	private lateinit var adapter: AdapterFixtures
	private lateinit var layoutManager: LinearLayoutManager
	private lateinit var mainView: CardView
	private lateinit var recyclerView: RecyclerView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		layoutInflater.inflate(R.layout.activity_fixtures, contentView, true)
		setViews()
		prepareInformation()
	}

	override fun onResume() {
		super.onResume()
		// This is set on every resume rather than once in onCreate, so the value is written again
		// each time this activity returns to the front.
		SingletonForApp.currentActivity = 3
	}

	private fun setViews() {
		recyclerView = findViewById(R.id.fixtures_recycler)
		mainView = findViewById(R.id.fixtures_main_view)
	}

	override fun onEnterAnimationComplete() {
		super.onEnterAnimationComplete()
		// adShown is cleared after callIntent, so the next completed enter animation plays the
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
		// The rebuild waits for the fade-out to end, so the old list is never swapped out while it
		// is still on screen.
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
	internal fun prepareInformation() {
		// activeId is read at call time, so calling this again after the id changes shows the new
		// team; each call replaces the layout manager and adapter.
		teamName.text = SingletonForApp.getTeamByTeamId(SingletonForApp.activeId).teamName
		layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		recyclerView.layoutManager = layoutManager
		adapter = AdapterFixtures(this, SingletonForApp.activeId)
		recyclerView.adapter = adapter
	}

	internal fun startAnimations() {
		// Visibility is set explicitly before the fade-in, so the content shows even if
		// contentView was hidden earlier.
		contentView.visibility = View.VISIBLE
		mainView.startAnimation(MethodsUIAnimations.fadeIn(this, mainView))
	}
}
