/*
 * Checks the data layer directly on one ActivityWebview host: each collector stores its feed in
 * the database, a non-numeric feed value leaves a field at its default, old news is trimmed per
 * club, and match, team and advert queries keep their rules. The Device is built first, so the
 * singletons are reset and FeedServer is running before the host is created. clubs() must run
 * before the collectors, since it loads the team list and sets main club 3901 and extra club 3902,
 * whose news and fixtures are then collected.
 */
package development.ultimapp.footballnewsyeovil

import feed.FeedServer
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules data collection rests on: the feed parsers and the database. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    /**
     * Property initialisers run in order, so this runs before the host activity is created.
     */
    private val device = Device()
    private val host = Robolectric.buildActivity(ActivityWebview::class.java).create().get()
    private val database = host.databaseHandler

    private fun clubs() {
        CollectTeamList.collect(host)
        SingletonForApp.mainTeam = database.getTeamById(3901)
        SingletonForApp.additionalTeams = arrayListOf(3902)
    }

    @Test
    fun eachCollectorStoresItsFeedAndWaitsForItsGap() {
        clubs()
        assertEquals(4, SingletonForApp.leagues.size)
        assertEquals("League Two", SingletonForApp.leagues[3].leagueName)
        assertEquals(8, SingletonForApp.leagues[3].teamsInLeague.size)
        // The six collectors are listed so they can be run twice: once to fetch and store, once to
        // show that each is throttled.
        val collectors = listOf<(ActivityBase) -> Boolean>(CollectTeamList::collect, CollectAdDetails::collect,
            CollectLatestNews::collect, CollectStandings::collect, CollectLatestScores::collect, CollectFixtures::collect)
        // Each collector returns true when it made a request.
        for (collect in collectors) assertTrue(collect(host))
        // The team-list gap from the feed is stored, so a call within it makes no request.
        assertEquals(3600000L, host.preferences.getLong("clubInfoLastRequestGap", 0))
        assertEquals(listOf("admob", "b", 2), database.getAllAdverts()[0].let { listOf(it.title, it.type, it.ratio) })
        assertTrue(host.preferences.getBoolean("useAdmobMediation", false))
        val news = database.getAllNewsArticlesByTeamId(3901)!!
        assertEquals(6, news.size)
        assertEquals("https://sport.example.com/3901/1", news[0].link)
        assertEquals(39, news[0].leagueId)
        assertEquals(3, database.getAllNewsArticlesByTeamId(3902)!!.size)
        // Club 201 is neither the main nor an extra club, so no news is stored for it.
        assertEquals(0, database.getAllNewsArticlesByTeamId(201)!!.size)
        val table = database.getLeagueStandings(39)!!
        assertEquals(listOf(1, 2, 3), table.take(3).map { it.position })
        assertEquals(2, database.getHighlightByLeagueId(39).promotion)
        assertEquals(1797084000L, host.preferences.getLong("lastLeagueTableCheck", 0))
        assertEquals(1797087600L, database.getLastMatchByTeamId(3902).kickOff)
        assertEquals(14, database.getAllLiveScores().size)
        assertEquals(14, database.getFixturesByTeamId(3902).size)
        assertEquals("L2", database.getFixturesByTeamId(3901)[0].shortLeagueName)
        // Within their gaps the collectors make no request
        for (collect in collectors) assertFalse(collect(host))
    }

    @Test
    fun aNonNumericValueLeavesTheFieldAtItsDefault() {
        clubs()
        // A temporary feed directory holds one record per feed with a word where a number belongs.
        val data = Files.createTempDirectory("feed").toFile()
        val feeds = mapOf(
            "ads" to "<network><typeAd>b</typeAd><ratioAd>high</ratioAd><nameAd>admob</nameAd></network>",
            "news" to "<latest_news><latest_news_title>T</latest_news_title><latest_news_time>soon</latest_news_time><latest_news_club_id>3901</latest_news_club_id></latest_news>",
            "tables" to "<league_table><league_table_id>39</league_table_id><league_table_points>many</league_table_points><league_table_won>3</league_table_won></league_table>",
            "scores" to "<last_match><last_match_club_id>3901</last_match_club_id><last_match_hometeam_goals>two</last_match_hometeam_goals><last_match_awayteam_goals>1</last_match_awayteam_goals></last_match>",
            "fixtures" to "<fixtures><fixtures_club_id>3901</fixtures_club_id><fixtures_date>later</fixtures_date><fixtures_round>4</fixtures_round></fixtures>")
        // Each body also gets a gap of x, so the gap is not a number either.
        for ((name, body) in feeds) File(data, "$name.xml").writeText("<data>$body<gap>x</gap></data>")
        FeedServer.data = data
        // The finally puts the stub directory back even if a collector throws, since
        // FeedServer.data outlives this test.
        try {
            CollectAdDetails.collect(host)
            CollectLatestNews.collect(host)
            CollectStandings.collect(host)
            CollectLatestScores.collect(host)
            CollectFixtures.collect(host)
        } finally {
            FeedServer.data = File("stubs/feed")
        }
        // Each word reads as 0 while a numeric neighbour keeps its value: points "many" becomes 0
        // while won stays 3, and round 4 is kept beside a kickOff of 0.
        assertEquals(0, database.getAllAdverts()[0].ratio)
        assertEquals(0L, database.getAllNewsArticlesByTeamId(3901)!![0].time)
        assertEquals(listOf(0, 3), database.getLeagueStandings(39)!![0].let { listOf(it.points, it.won) })
        assertEquals(listOf(0, 1), database.getLastMatchByTeamId(3901).let { listOf(it.homeTeamGoals, it.awayTeamGoals) })
        assertEquals(listOf(0L, 4L), database.getFixturesByTeamId(3901)[0].let { listOf(it.kickOff, it.round.toLong()) })
        // A gap that is not a number is not stored, so nothing is throttled
        assertEquals(0L, host.preferences.getLong("fixturesLastRequestGap", 0))
    }

    @Test
    fun removeOldNewsKeepsTheThousandNewestOfEachClub() {
        // Only the main and extra clubs are trimmed, so club 201's single article stays.
        SingletonForApp.mainTeam = ClassTeam().apply { teamId = 3901 }
        SingletonForApp.additionalTeams = arrayListOf(3902)
        val articles = ArrayList<ClassNews>()
        // Times 1 to 1004 give each club four articles more than a thousand; the newest thousand,
        // times 5 to 1004, must all be kept.
        for (club in listOf(3901, 3902)) for (time in 1L..1004L) articles.add(ClassNews().apply { teamId = club; this.time = time })
        articles.add(ClassNews().apply { teamId = 201; time = 1 })
        database.addNewNews(articles)
        for (club in listOf(3901, 3902)) {
            val kept = database.getAllNewsArticlesByTeamId(club)!!.map { it.time }
            assertTrue(kept.containsAll((5L..1004L).toList()))
            // Times 1 to 3 must not all be kept.
            assertFalse(kept.containsAll(listOf(1L, 2L, 3L)))
        }
        assertEquals(1, database.getAllNewsArticlesByTeamId(201)!!.size)
    }

    @Test
    fun matchQueriesAndTablesFollowTheirRules() {
        SingletonForApp.mainTeam = ClassTeam().apply { teamId = 3901 }
        // The same three matches, at 100, 200 and 300, go into both the fixtures and lastMatches
        // tables.
        val fixtures = arrayListOf(100L, 200L, 300L).map { time ->
            ClassMatch().apply { teamId = 3901; kickOff = time; shortLeagueName = "L2" }
        }
        database.addMatchData(ArrayList(fixtures), "fixtures")
        database.addMatchData(ArrayList(fixtures), "lastMatches")
        // getNextMatch returns the next match after the given time, so 200 gives 300; after 300
        // there is none, and an empty match with kickOff 0 comes back.
        assertEquals(300L, database.getNextMatch(200, 3901).kickOff)
        assertEquals(0L, database.getNextMatch(300, 3901).kickOff)
        assertEquals("L2", database.getFixturesByTeamId(3901)[0].shortLeagueName)
        assertEquals(3901, database.getLastMatchByTeamId(3901).teamId)
        // The main club 3901 is dropped from the extra clubs, and the others keep their order.
        database.addAdditionalTeams(arrayListOf(3902, 3901, 201))
        assertEquals(listOf(3902, 201), database.getAdditionalTeams())
        // This test stores no ads, so the advert list is empty.
        assertNull(database.getAllAdverts().firstOrNull())
    }
}
