/*
 * Startup screen that fills the shared app state off the main thread and then routes to the next
 * screen. A task on executor loads preferences, screen size and teams into SingletonForApp, builds
 * the team list if the database had none, sets the main team and sets up billing, then posts back
 * through handler. On a first run a welcome dialog offers to pick more teams, and each button
 * fades the dialog out before opening ActivityPickMoreTeams or ActivityCollectData. Otherwise the
 * screen goes straight to ActivityCollectData.
 */
package development.ultimapp.footballnewsyeovil

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

class ActivityLoadingScreen : ActivityBase() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		//hide ad container at start up
		adContainer.visibility = View.GONE

		// Database, preference and billing work runs on executor, and view work is posted back
		// through handler. setSingleton must run first because the check below reads the teams it
		// loads.
		executor.execute {
			//set up singleton
			setSingleton()
			//assemble team list
			if (SingletonForApp.teams.size == 0) {
				// The list is assembled only when the database returned no teams.
				CollectTeamList.collect(this)
			}
			//get team object for main team
			SingletonForApp.mainTeam =
				databaseHandler.getTeamById(resources.getInteger(R.integer.team_id))

			// Billing setup runs on this same background task, so navigation is posted only after
			// setUpBilling returns.
			val billingHandler = SingletonForBilling(applicationContext)
			//set up billing
			billingHandler.setUpBilling()
			handler.post {
				// firstRun defaults to true when the preference key is absent, so a fresh install
				// sees the welcome dialog.
				if (SingletonForApp.firstRun) {
					showWelcomeDialog()
				} else {
					loadNextActivity(ActivityCollectData::class.java)
				}
			}
		}
	}

	private fun showWelcomeDialog() {
		MethodsGeneral.prepareDialogView(
			this@ActivityLoadingScreen,
			contentView,
			dialogCardView,
			R.layout.dialog_pick_more_teams,
			true
		)

		// Every CLUBNAME in the template is replaced by the club_name string, with case-sensitive
		// matching because ignoreCase is false.
		val description = resources.getString(R.string.pick_more_description)
			.replace("CLUBNAME", resources.getString(R.string.club_name), false)
		val descriptionView = findViewById<TextView>(R.id.dialog_pick_more_description)
		descriptionView.text = description

		val backgroundDialogView = findViewById<ConstraintLayout>(R.id.background_dialog)
		backgroundDialogView.startAnimation(
			MethodsUIAnimations.fadeIn(
				this@ActivityLoadingScreen,
				backgroundDialogView
			)
		)

		dialogCardView.startAnimation(
			MethodsUIAnimations.scaleAndFadeIn(
				this@ActivityLoadingScreen,
				dialogCardView
			)
		)

		val goButton = findViewById<TextView>(R.id.dialog_pick_more_go)
		val notNowButton = findViewById<TextView>(R.id.dialog_pick_more_not_now)
		goButton.setOnClickListener {
			// Both buttons are disabled together, so a second tap on either one cannot start
			// another exit animation and open a second activity.
			goButton.isEnabled = false
			notNowButton.isEnabled = false
			//start dialog exit animation
			val fadeOutDiaplog = MethodsUIAnimations.fadeOut(
				this@ActivityLoadingScreen, backgroundDialogView
			)
			// The next activity opens only from the end callback of the background's fade-out, so
			// it waits for the dialog to leave the screen; the card's fade-out runs alongside it
			// with no listener.
			fadeOutDiaplog.setAnimationListener(
				object : ListenerAnimationEnd(backgroundDialogView) {
					override fun onAnimationEnd(animation: Animation) {
						super.onAnimationEnd(animation)
						//dialog went, open next activity
						loadNextActivity(ActivityPickMoreTeams::class.java)
					}
				})
			backgroundDialogView.startAnimation(fadeOutDiaplog)
			dialogCardView.startAnimation(
				MethodsUIAnimations.fadeOut(
					this@ActivityLoadingScreen, dialogCardView
				)
			)
		}
		// This mirrors the go button except for its destination, ActivityCollectData, which is the
		// same screen a non-first run reaches.
		notNowButton.setOnClickListener {
			goButton.isEnabled = false
			notNowButton.isEnabled = false
			//start dialog exit animation
			val fadeOutDiaplog = MethodsUIAnimations.fadeOut(
				this@ActivityLoadingScreen, backgroundDialogView
			)
			fadeOutDiaplog.setAnimationListener(
				object : ListenerAnimationEnd(backgroundDialogView) {
					override fun onAnimationEnd(animation: Animation) {
						super.onAnimationEnd(animation)
						//dialog went, open next activity
						loadNextActivity(ActivityCollectData::class.java)
					}
				})
			backgroundDialogView.startAnimation(fadeOutDiaplog)
			dialogCardView.startAnimation(
				MethodsUIAnimations.fadeOut(
					this@ActivityLoadingScreen, dialogCardView
				)
			)
		}
	}

	//-------------------------------------------------------------------------------------------------
	// Section: Methods
	//-------------------------------------------------------------------------------------------------
	internal fun loadNextActivity(activity: Class<out AppCompatActivity>) {
		val intent = Intent(this@ActivityLoadingScreen, activity)
		// No options bundle is passed, and this activity is not finished here.
		ActivityCompat.startActivity(this@ActivityLoadingScreen, intent, null)
	}

	private fun setSingleton() {
		// Width and height come from Resources.getSystem(), not from this activity's resources.
		SingletonForApp.frameWidth = Resources.getSystem().displayMetrics.widthPixels
		SingletonForApp.frameHeight = Resources.getSystem().displayMetrics.heightPixels
		// Each flag falls back to a default when its preference is missing: ads off, first run on,
		// personalised ads on and mediation on.
		SingletonForApp.showAds = preferences.getBoolean("showAds", false)
		SingletonForApp.firstRun = preferences.getBoolean("firstRun", true)
		SingletonForApp.personalisedAds = preferences.getBoolean("personalisedAds", true)
		SingletonForApp.useAdmobMediation = preferences.getBoolean("useAdmobMediation", true)
		SingletonForApp.teams = databaseHandler.getAllTeams()
		// The active team starts as the app's own team_id, the same id later used to look up
		// mainTeam.
		SingletonForApp.activeId = resources.getInteger(R.integer.team_id)
	}
}
