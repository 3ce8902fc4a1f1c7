/*
 * Fills the home screen for the team held in `SingletonForApp.activeId`: the last match, the next
 * match after it, a grid of recent news and a short slice of the league table. It then slides
 * those four cards in from the screen edges. `onCreate` inflates the layout into `contentView`,
 * binds the view fields and fills them from `databaseHandler` and the singletons.
 * `onEnterAnimationComplete` either calls `callIntent` (when `adShown` is set) or starts the
 * animations. Each card's click sets a screen code in `SingletonForApp.currentActivity` before
 * `loadNewActivity`, and the update hooks re-run only the fill steps they need.
 */
package development.ultimapp.footballnewsyeovil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.ads.mediationtestsuite.MediationTestSuite

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.math.floor

class ActivityHome : ToolbarActivity() {

    /**
     * These lateinit fields are assigned only in `setViews`, so reading any of them before
     * `onCreate` has run throws `UninitializedPropertyAccessException`.
     */
    lateinit var liveScoresCard : CardView
    lateinit var liveScoresBackgroundImage : ImageView
    lateinit var nextMatchBlock : ConstraintLayout
    lateinit var nextMatchCard : CardView
    lateinit var nextMatchBackgroundImage : ImageView
    lateinit var liveScoresBlock : ConstraintLayout
    lateinit var latestNewsLayout : RecyclerView
    lateinit var standingsCard : CardView
    lateinit var standingsLayout : LinearLayout
    lateinit var standingsBackgroundImage : ImageView

    /**
     * Created in `setViews`; `newsAdapter` is replaced with a new instance on every
     * `setLatestNews` call.
     */
    private lateinit var layoutManager : StaggeredGridLayoutManager
    private lateinit var newsAdapter : AdapterNewsHome

    /**
     * The order matters: the layout must be inflated into `contentView` before `setViews` can find
     * its children, and `setListeners` and the fill steps use the fields `setViews` assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_home,
                contentView,
                true)

        setViews()
        setListeners()
        prepareInformation()

    }

    override fun onResume() {
        super.onResume()
        // The click listeners set the codes 2, 3 and 4 before leaving, so resuming here sets the
        // code back to 0.
        SingletonForApp.currentActivity = 0
    }

    /**
     * When `adShown` is set, this pass only calls `callIntent` and clears the flag, with no
     * animations. Otherwise the cards slide in, `animateOutLoader` runs, and the mediation test
     * suite opens only when the `testMediation` boolean resource is true.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if(adShown){
            callIntent()
            adShown = false
        }else{
            startAnimations()
            animateOutLoader()
            if(resources.getBoolean(R.bool.testMediation)){
                MediationTestSuite.launch(this)
            }
        }
    }

    private fun setViews(){
        liveScoresBlock = findViewById(R.id.home_live_scores_main_block)
        liveScoresCard = findViewById(R.id.home_live_scores_main_view)
        liveScoresBackgroundImage = findViewById(R.id.home_live_scores_image_view)
        nextMatchBlock = findViewById(R.id.home_next_match_main_block)
        nextMatchCard = findViewById(R.id.home_next_match_main_view)
        nextMatchBackgroundImage = findViewById(R.id.home_next_match_image_view)
        latestNewsLayout = findViewById(R.id.home_latest_news_main_block)
        standingsCard = findViewById(R.id.home_league_standings_main_view)
        standingsLayout = findViewById(R.id.home_league_standings_main_block)
        standingsBackgroundImage = findViewById(R.id.home_standings_image_view)

        // The span count comes from the `newsArticleWidth` integer resource, so the number of news
        // columns can differ per resource qualifier; spans stack vertically.
        layoutManager = StaggeredGridLayoutManager(resources.getInteger(R.integer.newsArticleWidth), StaggeredGridLayoutManager.VERTICAL)
        latestNewsLayout.layoutManager = layoutManager
    }

    private fun setListeners(){
        liveScoresCard.setOnClickListener {
            SingletonForApp.currentActivity = 2
            loadNewActivity()
        }

        nextMatchCard.setOnClickListener {
            SingletonForApp.currentActivity = 3
            loadNewActivity()
        }

        standingsCard.setOnClickListener {
            // The standings league is taken from the active team's `leagueId` before switching.
            SingletonForApp.standingsId = SingletonForApp.getTeamByTeamId(SingletonForApp.activeId).leagueId
            SingletonForApp.currentActivity = 4
            loadNewActivity()
        }
    }

    //TODO choose news articles to display
    fun prepareInformation(){
        //text views for the most recent completed match -> needs the date to be returned
        val timeOfMatch = setLastMatch()
        //team title
        teamName.text = SingletonForApp.getTeamByTeamId(SingletonForApp.activeId).teamName
        //text views for the next match after the given date
        setNextMatch(timeOfMatch)
        //the most recent news articles
        setLatestNews()
        //text views for the team rankings in their current league.
        setLeagueStandings()
    }

    /**
     * Fills the last-match card and returns its `kickOff` in seconds, which `setNextMatch` uses as
     * the lower bound for the following fixture.
     */
    private fun setLastMatch() : Long{
        val lastMatch = databaseHandler.getLastMatchByTeamId(SingletonForApp.activeId)
        val homeTeamText = findViewById<TextView>(R.id.home_live_scores_home_team)
        homeTeamText.text = lastMatch.homeTeamName

        val awayTeamText = findViewById<TextView>(R.id.home_live_scores_away_team)
        awayTeamText.text = lastMatch.awayTeamName

        val homeTeamGoals = findViewById<TextView>(R.id.home_live_scores_home_goals_text_view)
        homeTeamGoals.text = lastMatch.homeTeamGoals.toString()

        val awayTeamGoals = findViewById<TextView>(R.id.home_live_scores_away_goals_text_view)
        awayTeamGoals.text = lastMatch.awayTeamGoals.toString()

        val gameTime = findViewById<TextView>(R.id.live_score_time_elapsed)
        gameTime.text = lastMatch.gameTime

        val matchTime = findViewById<TextView>(R.id.live_score_date)
        // `kickOff` is held in seconds, and `Date` takes milliseconds, hence the factor of 1000.
        val date = Date((lastMatch.kickOff * 1000))
        // This gives the short weekday, the day, the full month name and 12-hour time with an
        // am/pm marker, in the device locale. The same pattern is used for the next match.
        val dateFormat = SimpleDateFormat("EE d MMMM  h:mm aaa", Locale.getDefault())
        matchTime.text = dateFormat.format(date)

        val homeShirtImageView = findViewById<ImageView>(R.id.home_live_score_home_shirt)
        homeShirtImageView.setImageDrawable(SingletonForApp.getShirtByTeamId(this, lastMatch.homeTeamId))
        val awayShirtImageView = findViewById<ImageView>(R.id.home_live_score_away_shirt)
        awayShirtImageView.setImageDrawable(SingletonForApp.getShirtByTeamId(this, lastMatch.awayTeamId))

        return lastMatch.kickOff
    }

    private fun setNextMatch(lastMatch : Long){
        // The next fixture is looked up from the last match's kickoff and the active team, so this
        // must run after `setLastMatch`.
        val nextMatch = databaseHandler.getNextMatch(lastMatch, SingletonForApp.activeId)

        val time = Date((nextMatch.kickOff * 1000))
        val timeFormat = SimpleDateFormat("EE d MMMM  h:mm aaa", Locale.getDefault())

        findViewById<TextView>(R.id.home_next_match_home_team).text = nextMatch.homeTeamName
        findViewById<TextView>(R.id.home_next_match_away_team).text = nextMatch.awayTeamName
        findViewById<TextView>(R.id.home_next_match_date).text = timeFormat.format(time)

        val homeShirtImageView = findViewById<ImageView>(R.id.home_next_match_home_shirt)
        homeShirtImageView.setImageDrawable(SingletonForApp.getShirtByTeamId(this, nextMatch.homeTeamId))
        val awayShirtImageView = findViewById<ImageView>(R.id.home_next_match_away_shirt)
        awayShirtImageView.setImageDrawable(SingletonForApp.getShirtByTeamId(this, nextMatch.awayTeamId))

    }

    private fun setLatestNews(){
        // Asks for at most 10 of the active team's articles.
        val latestArticles = databaseHandler.getLastXNewsArticlesByTeamId(10, SingletonForApp.activeId)

        //whether each article has an image
        val newsStatus = ArrayList<Boolean>()

        for(a in latestArticles){
            // An article counts as having an image when its `image_url` is longer than two
            // characters.
            newsStatus.add(a.image_url.length > 2)
        }

        // Only the value 3 from `noArticlesOnHome` depends on images. If the first two articles
        // both have images the result is 1. If exactly one of them has an image it is 2. If
        // neither does, it is 2 when the third has an image and 3 otherwise. For example, image
        // flags (false, false, true) give 2. The values 4 and 6 pass straight through, and any
        // other value gives 3.
        val numberOfArticles = try{
            when(resources.getInteger(R.integer.noArticlesOnHome)){
                3 -> {if(newsStatus[0]){
                    if(newsStatus[1]){
                        1
                    }else{
                        2
                    }
                }else{
                    if(newsStatus[1]){
                        2
                    }else{
                        if(newsStatus[2]){
                            2
                        }else{
                            3
                        }
                    }
                }}
                4 -> 4
                6 -> 6
                else -> 3
            }
        }catch (e : IndexOutOfBoundsException){
            // Reached only in the 3 case, when the list is shorter than an index it reads. For
            // example, two articles with no images fail on index 2 and give 2, and an empty list
            // gives 0.
            latestArticles.size
        }

        // Only the count chosen above is passed along with the team id; the adapter is rebuilt and
        // reattached on each call.
        newsAdapter = AdapterNewsHome(this, SingletonForApp.activeId, numberOfArticles)
        latestNewsLayout.adapter = newsAdapter
    }

    /**
     * Rebuilds the standings rows as a window of about `noPlacesStandings` places centred on the
     * active team, shifted so it stays inside the table.
     */
    private fun setLeagueStandings(){
        val teamsListForAdapter = ArrayList<ClassLeagueTable>()
        val leagueId = SingletonForAdapter.findLeagueIdFromStandingsByClubId(SingletonForApp.activeId)
        for(a in SingletonForAdapter.standings){
            // The list is cleared before each league is checked and the loop breaks right after a
            // match, so it ends holding only the matching league's entries, or nothing.
            teamsListForAdapter.clear()
            if(a.leagueId == leagueId){
                teamsListForAdapter.addAll(a.standings)
                break
            }
        }
        // With no matching league, or an empty table, the rows already shown are left unchanged
        // instead of being cleared.
        if(teamsListForAdapter.size == 0){
            return
        }

        // Old rows are removed only once new data is known to exist, so repeated updates don't
        // stack rows.
        standingsLayout.removeAllViews()

        //the team's current position
        val teamPosition = teamsListForAdapter.find { it.teamId == SingletonForApp.activeId }?.position ?: 0

        //number of places shown on either side of the team
        val placesPadding = floor(resources.getInteger(R.integer.noPlacesStandings).toDouble() / 2).toInt()

        //padded start position
        var thisTeamPosition = teamPosition - placesPadding
        // `teamPosition` falls back to 0 when the team isn't in the table. The padding is
        // floor(n/2), so 5 and 4 both give 2. Position 10 with padding 2 gives the window 8 to 12.
        var endPosition = teamPosition + placesPadding

        // A window that starts before 1 is pushed down by the overshoot plus one. For example,
        // position 1 with padding 2 gives -1 to 3, which becomes 1 to 5, keeping five rows.
        if(thisTeamPosition < 1){
            endPosition += abs(thisTeamPosition) + 1
            thisTeamPosition = 1
        }

        // A window past the table end is pulled back by the excess. For example, position 20 of 20
        // with padding 2 gives 18 to 22, which becomes 16 to 20.
        if(endPosition > teamsListForAdapter.size){
            thisTeamPosition -= endPosition - teamsListForAdapter.size
            endPosition = teamsListForAdapter.size
        }

        val screenWidth = resources.configuration.smallestScreenWidthDp
        //for loop to add new views
        for(pos in thisTeamPosition -1 until endPosition){
            val current = teamsListForAdapter[pos]

            // Screens whose smallest width is under 400dp get the compact row (position, team,
            // points, played, goal difference, shirt). Wider screens add won, drawn, lost, scored
            // and against.
            if(screenWidth < 400){
                // Passing the parent with `attachToRoot` false keeps its layout params; the view
                // is then added explicitly.
                val view = layoutInflater.inflate(R.layout.view_holder_home_league_standings_home, standingsLayout, false)
                view.findViewById<TextView>(R.id.view_holder_home_league_standings_position).text = current.position.toString()
                view.findViewById<TextView>(R.id.view_holder_home_league_standings_team).text = current.teamName
                view.findViewById<TextView>(R.id.view_holder_home_league_standings_points).text = current.points.toString()
                view.findViewById<TextView>(R.id.view_holder_home_league_standings_played).text = current.played.toString()
                view.findViewById<TextView>(R.id.view_holder_home_league_standings_goal_difference).text = current.goalDifference
                view.findViewById<ImageView>(R.id.view_holder_home_league_standings_shirt).setImageDrawable(SingletonForApp.getShirtByTeamId(this, current.teamId))

                standingsLayout.addView(view)
            }else{
                val view = layoutInflater.inflate(R.layout.view_holder_standings, standingsLayout, false)
                view.findViewById<TextView>(R.id.view_holder_standings_position).text = current.position.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_team).text = current.teamName
                view.findViewById<TextView>(R.id.view_holder_standings_points).text = current.points.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_played).text = current.played.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_won).text = current.won.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_drawn).text = current.drawn.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_lost).text = current.lost.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_scored).text = current.scored.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_against).text = current.against.toString()
                view.findViewById<TextView>(R.id.view_holder_standings_goal_difference).text = current.goalDifference
                view.findViewById<ImageView>(R.id.view_holder_standings_shirt).setImageDrawable(SingletonForApp.getShirtByTeamId(this, current.teamId))

                standingsLayout.addView(view)
            }
        }
    }

    /**
     * The live scores and news cards start one frame width off the left edge, and the other two
     * start off the right edge. All four glide to the same margin at the same time, over the
     * `shortAnimation` duration, slowing as they arrive.
     */
    fun startAnimations(){
        val liveScoreCardIn = ObjectAnimator.ofFloat(liveScoresCard,
                "x", -SingletonForApp.frameWidth.toFloat() , resources.getDimension(R.dimen.marginHomeCardView))
        liveScoreCardIn.duration = resources.getInteger(R.integer.shortAnimation).toLong()
        liveScoreCardIn.interpolator = DecelerateInterpolator()
        liveScoreCardIn.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                // This first listener also shows the whole `contentView`.
                contentView.visibility = View.VISIBLE
                // At animation start each background image is sized to its block's measured size,
                // then relaid out, so the image matches the block before the card becomes visible.
                liveScoresBackgroundImage.layoutParams.height = liveScoresBlock.measuredHeight
                liveScoresBackgroundImage.layoutParams.width = liveScoresBlock.measuredWidth
                liveScoresBackgroundImage.requestLayout()
                liveScoresCard.visibility = View.VISIBLE
                super.onAnimationStart(animation)
            }
        })
        liveScoreCardIn.start()

        val nextMatchCardIn = ObjectAnimator.ofFloat(nextMatchCard,
                "x", SingletonForApp.frameWidth.toFloat() , resources.getDimension(R.dimen.marginHomeCardView))
        nextMatchCardIn.duration = resources.getInteger(R.integer.shortAnimation).toLong()
        nextMatchCardIn.interpolator = DecelerateInterpolator()
        nextMatchCardIn.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                nextMatchBackgroundImage.layoutParams.height = nextMatchBlock.measuredHeight
                nextMatchBackgroundImage.layoutParams.width = nextMatchBlock.measuredWidth
                nextMatchBackgroundImage.requestLayout()
                nextMatchCard.visibility = View.VISIBLE
                super.onAnimationStart(animation)
            }
        })
        nextMatchCardIn.start()

        val latestNewsCardIn = ObjectAnimator.ofFloat(latestNewsLayout,
                "x", -SingletonForApp.frameWidth.toFloat() , resources.getDimension(R.dimen.marginHomeCardView))
        latestNewsCardIn.duration = resources.getInteger(R.integer.shortAnimation).toLong()
        latestNewsCardIn.interpolator = DecelerateInterpolator()
        latestNewsCardIn.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                // The news grid has no background image to size; it is only made visible.
                latestNewsLayout.visibility = View.VISIBLE
                super.onAnimationStart(animation)
            }
        })
        latestNewsCardIn.start()

        val standingsCardIn = ObjectAnimator.ofFloat(standingsCard,
                "x", SingletonForApp.frameWidth.toFloat() , resources.getDimension(R.dimen.marginHomeCardView))
        standingsCardIn.duration = resources.getInteger(R.integer.shortAnimation).toLong()
        standingsCardIn.interpolator = DecelerateInterpolator()
        standingsCardIn.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                standingsBackgroundImage.layoutParams.height = standingsLayout.measuredHeight
                standingsBackgroundImage.layoutParams.width = standingsLayout.measuredWidth
                standingsBackgroundImage.requestLayout()
                standingsCard.visibility = View.VISIBLE
                super.onAnimationStart(animation)
            }
        })
        standingsCardIn.start()
    }

    /**
     * Score updates refresh everything `prepareInformation` sets: both match cards, the team name,
     * the news and the standings.
     */
    override fun updateScores() {
        Log.e("IN", "OVERRIDE SCORES")
        prepareInformation()
    }

    override fun updateNews() {
        Log.e("IN", "OVERRIDE NEWS")
        // News updates rebuild only the news adapter.
        setLatestNews()
    }

    override fun updateStandings() {
        Log.e("IN", "OVERRIDE STANDINGS")
        // Standings updates rebuild only the table rows, and do nothing when the league's table is
        // empty or missing.
        setLeagueStandings()
    }

    /**
     * Fades `contentView` out, then refills it for the new `activeId` and replays the slide-in.
     * This happens in the end callback, so the content doesn't change while it is still visible.
     */
    override fun reloadForNewTeam() {
        val fadeOut = MethodsUIAnimations.fadeOut(this, contentView)
        fadeOut.setAnimationListener(object : ListenerAnimationEnd(contentView) {
            override fun onAnimationEnd(animation: Animation) {
                super.onAnimationEnd(animation)
                prepareInformation()
                startAnimations()
            }
        })
        contentView.startAnimation(fadeOut)
    }
}
