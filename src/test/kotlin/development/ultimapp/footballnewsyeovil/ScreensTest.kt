/*
 * Robolectric tests of each screen against the feed data, each starting from a device on the home
 * screen. Steps and screen() return the visible lines, which assertInOrder matches as an ordered
 * subsequence. Other checks read views, colours and private fields directly. One test swaps the
 * feed's data folder for a rewritten copy to bring new scores on the refresh, then restores it.
 */
package development.ultimapp.footballnewsyeovil

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feed.FeedServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ExecutorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Jobs 4 to 9: the screens show the collected data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own device at home.
     */
    private val device = Device().home()

    private fun open(section: String): List<String> {
        device.step("@id/hamburgerBlock")
        return device.step(section)
    }

    /**
     * Each line is sought only after the previous match. Other lines may lie between, but the
     * order must hold, and a repeated line such as "Yeovil Town" must appear as often as listed.
     */
    private fun assertInOrder(screen: List<String>, vararg lines: String) {
        var from = 0
        for (line in lines) {
            val at = screen.subList(from, screen.size).indexOf(line)
            assertTrue("$line after ${screen.subList(0, from)} in $screen", at >= 0)
            from += at + 1
        }
    }

    @Test
    fun homeShowsTheLastAndNextMatchTheNewsAndTheTableAroundTheClub() {
        val screen = device.screen()
        // Last result Yeovil 1-0 Colchester, next match at Walsall, two news items, then five
        // table rows with Yeovil second.
        assertInOrder(screen, "Yeovil Town", "1", "Colchester United", "0", "Sat 28 November  3:00 PM", "FT",
            "Walsall", "Yeovil Town", "Sat 12 December  3:00 PM",
            "Yeovil Town news 1: Manager speaks before the weekend", "Yeovil Town news 2: Squad news and injuries",
            "1", "Cheltenham Town", "2", "Yeovil Town", "3", "Swindon Town", "4", "Colchester United", "5", "Newport County")
        assertTrue(screen.none { it.startsWith("Yeovil Town news 3") })
        assertEquals(5, device.top.findViewById<android.widget.LinearLayout>(R.id.home_league_standings_main_block).childCount)
        assertNotNull(device.top.findViewById<ImageView>(R.id.home_live_score_home_shirt).drawable)
    }

    @Test
    fun leavingHomeEndsItsRefresh() {
        val home = device.top
        open("News")
        // Reads the home screen's private collector and its executor by field name. After moving
        // to News, that executor must be shut down.
        val collector = ToolbarActivity::class.java.getDeclaredField("methodsDataCollection").apply { isAccessible = true }.get(home)
        val executor = MethodsDataCollection::class.java.getDeclaredField("executor").apply { isAccessible = true }.get(collector)
        assertTrue((executor as ExecutorService).isShutdown)
    }

    @Test
    fun homeCardsOpenScoresFixturesAndTheClubsStandings() {
        device.step("@id/home_live_scores_main_view")
        assertEquals(ActivityScores::class.java, device.top.javaClass)
        device.step("@back")
        device.step("@id/home_next_match_main_view")
        assertEquals(ActivityFixtures::class.java, device.top.javaClass)
        device.step("@back")
        assertEquals(ActivityHome::class.java, device.top.javaClass)
        // The standings card opens the main club's league.
        assertTrue(device.step("@id/home_league_standings_main_view").contains("League Two"))
        assertEquals(ActivityStandings::class.java, device.top.javaClass)
    }

    @Test
    fun homeRedrawsWhenTheThirtySecondRefreshBringsNewScores() {
        val data = Files.createTempDirectory("feed").toFile()
        // Copies the stub feed files to a temporary folder and rewrites Yeovil's last_match there.
        // The non-greedy pattern stops at the first closing tag, so only that block changes.
        File("stubs/feed").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        val scores = File(data, "scores.xml")
        scores.writeText(scores.readText().replace(Regex("<last_match><last_match_club_id>3901</last_match_club_id>.*?</last_match>"),
            "<last_match><last_match_club_id>3901</last_match_club_id><last_match_date>1797087600</last_match_date><last_match_hometeam_no>3901</last_match_hometeam_no><last_match_hometeam_name>Yeovil Town</last_match_hometeam_name><last_match_awayteam_no>3908</last_match_awayteam_no><last_match_awayteam_name>Grimsby Town</last_match_awayteam_name><last_match_hometeam_goals>5</last_match_hometeam_goals><last_match_awayteam_goals>4</last_match_awayteam_goals><last_match_game_time>FT</last_match_game_time></last_match>"))
        // The folder lives in a system property that every test in the JVM shares, so finally puts
        // the stub folder back even if the assertion fails.
        FeedServer.data = data
        try {
            // Waiting 31 passes the thirty-second refresh, so home now shows the 5-4 result.
            val screen = device.step("@wait:31")
            assertInOrder(screen, "Yeovil Town", "5", "Grimsby Town", "4", "Sat 12 December  3:00 PM")
        } finally {
            FeedServer.data = File("stubs/feed")
        }
    }

    @Test
    fun newsListsTheClubsArticlesWithPicturesAndOpensThemInTheWebPage() {
        val screen = open("News")
        assertEquals(ActivityNews::class.java, device.top.javaClass)
        assertInOrder(screen, "Yeovil Town news 1: Manager speaks before the weekend", "sport.example.com",
            "Yeovil Town news 2: Squad news and injuries", "news.example.org")
        val list = device.top.findViewById<RecyclerView>(R.id.news_recycler)
        // The second article shows a picture, while the first shows none and its image view is
        // hidden.
        val withPicture = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertNotNull(withPicture.findViewById<ImageView>(R.id.view_holder_news_image_for_background_imageView).drawable)
        val withoutPicture = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(!withoutPicture.findViewById<ImageView>(R.id.view_holder_news_image_for_background_imageView).isShown)
        val page = device.step("Yeovil Town news 2: Squad news and injuries")
        assertEquals(ActivityWebview::class.java, device.top.javaClass)
        assertTrue(page.toString(), page.contains("web: https://news.example.org/3901/2"))
    }

    @Test
    fun scoresShowMyTeamsThenLiveLeaguesThenFinishedOnes() {
        val screen = open("Scores")
        // My Teams leads with the live Walsall 1-2 Yeovil at 67', then the league headings follow
        // in this order.
        assertInOrder(screen, "My Teams", "Walsall", "1", "67'", "2", "Yeovil Town",
            "Premier League", "League One", "League Two", "Championship")
        assertInOrder(screen, "League Two", "Newport County", "Walsall", "Cheltenham Town", "Crawley Town", "Championship")
    }

    @Test
    fun fixturesShowEachResultFromTheClubsSideAndOpenNearTheLastResult() {
        open("Fixtures")
        val list = device.top.findViewById<RecyclerView>(R.id.fixtures_recycler)
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // A first visible row above 0 means the list opened scrolled down toward the last result.
        assertTrue(first > 0)
        val rows = (0 until list.childCount).map { row ->
            val view = list.getChildAt(row)
            listOf(R.id.view_holder_fixtures_date, R.id.view_holder_fixtures_ha, R.id.view_holder_fixtures_team,
                R.id.view_holder_fixtures_wdl, R.id.view_holder_fixtures_score, R.id.view_holder_fixtures_competition)
                .joinToString(" ") { view.findViewById<TextView>(it).text }
        }
        assertTrue(rows.toString(), rows.contains("28/11 H Colchester United W 1-0 L2"))
        // An unplayed fixture has an empty result, hence the two spaces before the dash.
        assertTrue(rows.toString(), rows.contains("12/12 A Walsall  - L2"))
    }

    @Test
    fun standingsShowBandsTheClubAndGamesInPlayAndTheArrowsCycleTheLeagues() {
        device.step("@id/home_league_standings_main_view")
        val table = device.top.findViewById<RecyclerView>(R.id.standings_recycler_view)
        // The one-Int form reads a row's background. The two-Int form reads the text colour of the
        // team name in the given row.
        fun colour(row: Int) = (table.getChildAt(row).background as ColorDrawable).color
        fun colour(id: Int, row: Int) = table.getChildAt(row).findViewById<TextView>(R.id.view_holder_standings_team).currentTextColor
        val context = device.top
        // Rows 0 to 7 carry the bands from promotion down to relegation, with Yeovil's second row
        // in the club's own colour.
        assertEquals(ContextCompat.getColor(context, R.color.promotionColor), colour(0))
        assertEquals(ContextCompat.getColor(context, R.color.ownClubColor), colour(1))
        assertEquals(ContextCompat.getColor(context, R.color.playOffColor), colour(2))
        assertEquals(ContextCompat.getColor(context, R.color.midTableColor), colour(4))
        assertEquals(ContextCompat.getColor(context, R.color.halfwayColor), colour(5))
        assertEquals(ContextCompat.getColor(context, R.color.bottomPlayOffColor), colour(6))
        assertEquals(ContextCompat.getColor(context, R.color.relegationColor), colour(7))
        // Yeovil Town (2nd) are playing, Cheltenham Town (1st) have finished
        assertEquals(ContextCompat.getColor(context, R.color.inPlayText), colour(0, 1))
        assertEquals(ContextCompat.getColor(context, R.color.contrastTextColor), colour(0, 0))
        // Four taps on the right arrow from League Two run through all four leagues and back to
        // it. The second line of each screen is the league name.
        val leagues = (1..4).map { device.step("@id/standings_right_holder")[1] }
        assertEquals(listOf("Premier League", "Championship", "League One", "League Two"), leagues)
        // The left arrow steps back one league, to League One.
        assertEquals("League One", device.step("@id/standings_left_holder")[1])
    }
}
