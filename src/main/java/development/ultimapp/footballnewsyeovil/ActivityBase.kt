/*
 * Base activity that inflates a shared toolbar layout and opens the app's preferences and
 * database. It loads the main team into SingletonForApp on creation and again on every start. It
 * also binds the common loading, dialog and ad views for subclasses to use.
 */
package development.ultimapp.footballnewsyeovil

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.startapp.sdk.adsbase.StartAppAd
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class ActivityBase : AppCompatActivity() {

    /**
     * Single-thread executor, so background tasks run one at a time in submission order; handler
     * posts their results back to the main thread.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val handler = Handler(Looper.getMainLooper())

    lateinit var loadingBlock: ConstraintLayout
    lateinit var toolbarView: ConstraintLayout
    lateinit var contentView: ConstraintLayout
    lateinit var databaseHandler: DatabaseHandler
    lateinit var dialogCardView: CardView
    lateinit var darkBackground: ConstraintLayout

    lateinit var adHolder: CardView
    lateinit var adContainer: ConstraintLayout

    lateinit var preferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.toolbar_activity)
        StartAppAd.disableSplash()
        preferences =
            getSharedPreferences(resources.getString(R.string.preferences), Context.MODE_PRIVATE)
        databaseHandler = DatabaseHandler(this)
        SingletonForApp.mainTeam = databaseHandler.getTeamById(resources.getInteger(R.integer.team_id))
        // Must run after setContentView, since findViewById searches the inflated toolbar_activity
        // layout; reading any lateinit view before this throws.
        setViews()
    }

    override fun onStart() {
        super.onStart()
        // Reloaded here so the main team is refreshed whenever the activity becomes visible again.
        SingletonForApp.mainTeam = databaseHandler.getTeamById(resources.getInteger(R.integer.team_id))
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0, 0)
    }

    private fun setViews() {
        loadingBlock = findViewById(R.id.loading_block)
        toolbarView = findViewById(R.id.toolbar_view)
        contentView = findViewById(R.id.content_frame)
        dialogCardView = findViewById(R.id.dialog_card_view)
        darkBackground = findViewById(R.id.background_dark)
        adHolder = findViewById(R.id.ad_holder)
        adContainer = findViewById(R.id.ad_layout)
        MethodsUIAnimations.rotateLoader(findViewById(R.id.start_screen_loader))
    }
}
