/*
 * Shows a league table for the active team in a RecyclerView. Left and right controls step
 * SingletonForApp.standingsId through a fixed cycle of four ids. setViews leaves contentView
 * invisible, and it is faded in only after the enter transition ends, unless adShown is set.
 * Switching team fades out and rebuilds the whole content, while switching table fades only the
 * card while the adapter reloads.
 */
package development.ultimapp.footballnewsyeovil

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@Suppress("DEPRECATION")
class ActivityStandings : ToolbarActivity() {

    lateinit var adapter: AdapterStandings
    lateinit var cardView: CardView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Inflates the content after calling super
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_standings, contentView, true)

        // Methods
        setViews()
        setListeners()
        prepareInformation()

    }

    override fun onResume()
    {
        super.onResume()
        // Records this screen's value in the shared singleton each time it comes to the
        // foreground.
        SingletonForApp.currentActivity = 4
    }

    override fun onEnterAnimationComplete()
    {
        super.onEnterAnimationComplete()

        // adShown is cleared after callIntent, so the next enter transition fades the content in
        // normally.
        if(adShown)
        {
            callIntent()
            adShown = false
        }
        else
        {
            startAnimations()
        }
    }

    private fun prepareInformation()
    {
    }

    override fun reloadForNewTeam()
    {
        // The views are rebuilt only when the fade-out ends, so the new team's data never appears
        // mid-transition.
        val animationOut = MethodsUIAnimations.fadeOut(this, contentView)
        animationOut.setAnimationListener(object : ListenerAnimationEnd(contentView)
        {
            override fun onAnimationEnd(animation: Animation)
            {
                super.onAnimationEnd(animation)
                setViews()
                startAnimations()
            }
        })
        contentView.startAnimation(animationOut)
    }

    /**
     * Creates a new adapter and layout manager on every call, and ends by hiding contentView,
     * which startAnimations must then fade in.
     */
    fun setViews()
    {
        // Subtitle
        teamName.text = SingletonForApp.getTeamByTeamId(SingletonForApp.activeId).teamName

        // For the recycler view
        recyclerView = findViewById(R.id.standings_recycler_view)
        adapter = AdapterStandings(this)
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager

        // The name of the league
        findViewById<TextView>(R.id.standings_league_name).text = SingletonForApp.getLeagueNameByLeagueId(SingletonForApp.standingsId)

        // Get the cardview holding the table
        cardView = findViewById(R.id.standings_main_view)
        contentView.visibility = View.INVISIBLE

    }

    private fun setListeners()
    {
        findViewById<View>(R.id.standings_left_holder).setOnClickListener {

            // Left steps backwards through 1 → 39 → 38 → 2 → 1, and any other id jumps to 38.
            when(SingletonForApp.standingsId)
            {
                1 -> SingletonForApp.standingsId = 39
                2 -> SingletonForApp.standingsId = 1
                38 -> SingletonForApp.standingsId = 2
                39 -> SingletonForApp.standingsId = 38
                else -> SingletonForApp.standingsId = 38
            }
            animateOutToLoadNewTable()
        }

        findViewById<View>(R.id.standings_right_holder).setOnClickListener {

            // Right steps forwards through the reverse cycle, 1 → 2 → 38 → 39 → 1, and any other
            // id jumps to 1.
            when(SingletonForApp.standingsId)
            {
                1 -> SingletonForApp.standingsId = 2
                2 -> SingletonForApp.standingsId = 38
                38 -> SingletonForApp.standingsId = 39
                39 -> SingletonForApp.standingsId = 1
                else -> SingletonForApp.standingsId = 1
            }
            animateOutToLoadNewTable()
        }
    }

    fun startAnimations()
    {
        // Animation in
        contentView.startAnimation(MethodsUIAnimations.fadeIn(this, contentView))
    }

    override fun updateStandings()
    {
        // Needs setViews to have run first, since adapter is lateinit.
        adapter.getStandings()
    }

    private fun animateOutToLoadNewTable()
    {
        // For updating to the correct standing
        val animateOut = MethodsUIAnimations.fadeOut(this, cardView)
        animateOut.setAnimationListener(object : ListenerAnimationEnd(cardView)
        {
            override fun onAnimationEnd(animation: Animation)
            {
                // The click handler has already changed the id, so this reload and the league name
                // below both use the new table.
                adapter.getStandings()
                cardView.visibility = View.INVISIBLE
                findViewById<TextView>(R.id.standings_league_name).text = SingletonForApp.getLeagueNameByLeagueId(SingletonForApp.standingsId)
                cardView.startAnimation(MethodsUIAnimations.fadeIn(this@ActivityStandings, cardView))
            }
        })
        cardView.startAnimation(animateOut)
    }

}
