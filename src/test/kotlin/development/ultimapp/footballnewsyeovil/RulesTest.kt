/*
 * Checks the rules behind the screens, using data put straight into DatabaseHandler and the
 * singletons. It covers MethodsDataManipulation's grouping of scores, live standings and fixture
 * scroll positions. It also covers ActivityHome's private setLatestNews and setLeagueStandings,
 * which are run by reflection on a home screen. Results land in SingletonForAdapter or the home
 * views, where the assertions read them.
 */
package development.ultimapp.footballnewsyeovil

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rules the screens rest on: grouping, live tables, scroll positions, counts and windows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RulesTest {
    /**
     * Defaults are 0-0 and a kick-off of 2000. That is after the standings test's last check at
     * 1000, so a match counts there unless it is given an earlier kickOff. The away name is "v"
     * plus its id, which is what the fixtures rows show.
     */
    private fun match(league: Int, home: Int, homeName: String, away: Int, time: String, homeGoals: Int = 0, awayGoals: Int = 0, kickOff: Long = 2000) =
        ClassMatch().apply {
            leagueId = league; homeTeamId = home; homeTeamName = homeName; awayTeamId = away; awayTeamName = "v$away"
            gameTime = time; homeTeamGoals = homeGoals; awayTeamGoals = awayGoals; this.kickOff = kickOff; leagueName = "L$league"
        }

    private fun home(): ActivityHome = Device().home().top as ActivityHome

    /**
     * Runs a private no-argument method by name. A renamed method fails with
     * NoSuchMethodException.
     */
    private fun call(activity: ActivityHome, method: String) =
        ActivityHome::class.java.getDeclaredMethod(method).apply { isAccessible = true }.invoke(activity)

    @Test
    fun scoresPutMyGamesFirstThenLiveLeaguesThenFinishedInLeagueOrder() {
        val device = Device()
        SingletonForApp.allTeamIds = arrayListOf(3901, 3905)
        val database = DatabaseHandler(device.app)
        database.addMatchData(arrayListOf(
            match(500, 8, "Other", 9, "FT"), match(39, 3901, "Yeovil", 3906, "67'"), match(39, 3902, "Swindon", 3905, "FT"),
            match(39, 3903, "Cheltenham", 3904, "HT"), match(2, 203, "Reading", 205, "FT"), match(2, 202, "Derby", 204, "FT"),
            match(1, 102, "Chelsea", 105, "12'")), "liveMatches")
        MethodsDataManipulation.collectScoresReadyForAdapter(device.app, database)
        val groups = SingletonForAdapter.scores.map { group -> group.map { it.homeTeamName } }
        assertTrue(SingletonForAdapter.gamesInMyMatches)
        // The user's games come first (Yeovil at home, Swindon hosting 3905). Leagues with a match
        // in progress follow in ascending id, 1 before 39, then finished leagues, 2 before 500.
        // The user's games also stay in their own league's group.
        assertEquals(listOf(listOf("Yeovil", "Swindon"), listOf("Chelsea"), listOf("Cheltenham", "Yeovil", "Swindon"),
            listOf("Derby", "Reading"), listOf("Other")), groups)
    }

    @Test
    fun liveResultsSinceTheLastCheckAdjustTheTableWhichSortsByPointsGoalDifferenceWinsAndName() {
        val device = Device()
        // Only results kicking off after this check are added to the stored table, so Delta's 0-3
        // at 500 is left out.
        device.preferences.edit().putLong("lastLeagueTableCheck", 1000).commit()
        val rows = listOf("Alpha" to listOf(10, 2, 3), "Bravo" to listOf(9, 0, 3), "Charlie" to listOf(8, 1, 2), "Delta" to listOf(8, 1, 2),
            "Echo" to listOf(4, -3, 1), "Foxtrot" to listOf(1, -1, 0), "Golf" to listOf(8, 1, 3), "Hotel" to listOf(8, 3, 1), "India" to listOf(1, -1, 0))
        val database = DatabaseHandler(device.app)
        database.addLeagueTables(ArrayList(rows.mapIndexed { index, (name, values) ->
            ClassLeagueTable().apply { leagueId = 39; teamId = index + 1; position = index + 1; teamName = name; points = values[0]
                goalDifference = values[1].toString(); won = values[2]; played = 5 }
        }))
        // Traced: Bravo's 2-0 win over Alpha gives Bravo 12 points and leaves Alpha with a goal
        // difference of 0. The 1-1 at 55' adds a point each to Charlie and Echo and marks them in
        // play. The postponed and not-started games change nothing. On 8 points, Hotel (gd 3)
        // leads Golf (gd 1, 3 wins) and Delta (gd 1, 2 wins). Foxtrot and India tie on all three
        // and go by name.
        database.addMatchData(arrayListOf(match(39, 2, "Bravo", 1, "FT", 2, 0), match(39, 3, "Charlie", 5, "55'", 1, 1),
            match(39, 4, "Delta", 6, "FT", 0, 3, kickOff = 500), match(39, 6, "Foxtrot", 4, "Postponed", 2, 0),
            match(39, 1, "Alpha", 5, "Not Started", 0, 1)), "liveMatches")
        SingletonForApp.leagues = arrayListOf(ClassLeague().apply { leagueId = 39 })
        MethodsDataManipulation.collectStandingsReadyForAdapter(device.app, database)
        val table = SingletonForAdapter.standings.single().standings
        assertEquals(listOf("Bravo", "Alpha", "Charlie", "Hotel", "Golf", "Delta", "Echo", "Foxtrot", "India"), table.map { it.teamName })
        assertEquals((1..9).toList(), table.map { it.position })
        val bravo = table[0]
        // Scored and against are not set in the rows, yet both read 2 afterwards, so the live
        // goals are added to them.
        assertEquals(listOf(12, 4, 6, "2", 2, false), listOf(bravo.points, bravo.won, bravo.played, bravo.goalDifference, bravo.scored, bravo.isInPlay))
        val alpha = table[1]
        assertEquals(listOf(10, 1, "0", 2), listOf(alpha.points, alpha.lost, alpha.goalDifference, alpha.against))
        assertEquals(listOf(9, 1, true), listOf(table[2].points, table[2].drawn, table[2].isInPlay))
        assertEquals(listOf(5, true), listOf(table[6].points, table[6].isInPlay))
        assertEquals(listOf(5, 8), listOf(table[5].played, table[5].points))
    }

    @Test
    fun standingsOpenEmptyBeforeAnyTableHasLoaded() {
        Device()
        assertEquals(0, Robolectric.buildActivity(ActivityStandings::class.java).setup().get().adapter.itemCount)
    }

    @Test
    fun fixturesOpenScrollBackFixturesRowsBeforeTheLastResult() {
        val device = Device()
        SingletonForApp.allTeamIds = arrayListOf(3901, 3902)
        val database = DatabaseHandler(device.app)
        database.addMatchData(ArrayList((0 until 12).map { round ->
            ClassMatch().apply { teamId = 3901; kickOff = round.toLong(); gameTime = if (round < 9) "FT" else "" }
        } + (0 until 5).map { round ->
            ClassMatch().apply { teamId = 3902; kickOff = round.toLong(); gameTime = if (round < 2) "FT" else "" }
        }), "fixtures")
        MethodsDataManipulation.collectFixturesReadyForAdapter(device.app, database)
        // Each club scrolls to three rows before its last result. 3901's last FT is at index 8,
        // giving 5. 3902's is at index 1, and 1 - 3 is held at 0.
        assertEquals(listOf(3901 to 5, 3902 to 0), SingletonForAdapter.fixtures.map { it.teamId to it.scrollToPosition })
    }

    @Test
    fun homeShowsFewerArticlesWhenTheFirstOnesHavePictures() {
        val activity = home()
        // One article is shown when the first has a picture. Three are shown only when none of the
        // first three has one, otherwise two, and never more than exist.
        val cases = mapOf(listOf(true, true, false) to 1, listOf(true, false, false) to 2, listOf(false, true, true) to 2,
            listOf(false, false, true) to 2, listOf(false, false, false) to 3, listOf(true) to 1, listOf(false, false) to 2)
        for ((pictures, shown) in cases) {
            // News is cleared each round so the cases don't mix. Times fall with the index, so the
            // first article is the newest.
            activity.databaseHandler.deleteNews()
            activity.databaseHandler.addNewNews(ArrayList(pictures.mapIndexed { index, picture ->
                ClassNews().apply { teamId = 3901; time = 100L - index; image_url = if (picture) "http://localhost/p.png" else "" }
            }))
            call(activity, "setLatestNews")
            assertEquals(pictures.toString(), shown, activity.latestNewsLayout.adapter!!.itemCount)
        }
    }

    @Test
    fun homeTableShowsFivePlacesAroundTheClubAtTheTopMiddleAndBottom() {
        val activity = home()
        SingletonForAdapter.standings = arrayListOf(ClassAdapterStandings().apply {
            leagueId = 39
            standings = ArrayList((1..10).map { place -> ClassLeagueTable().apply { leagueId = 39; teamId = place; position = place } })
        })
        val block = activity.findViewById<LinearLayout>(R.id.home_league_standings_main_block)
        // The table shows five places centred on the club, slid to 1..5 at the top and 6..10 at
        // the bottom of ten. activeId equals the place, as teamId does.
        for ((club, places) in mapOf(1 to (1..5), 6 to (4..8), 10 to (6..10))) {
            SingletonForApp.activeId = club
            call(activity, "setLeagueStandings")
            assertEquals(places.map { it.toString() }, (0 until block.childCount).map {
                block.getChildAt(it).findViewById<TextView>(R.id.view_holder_home_league_standings_position).text.toString()
            })
        }
    }

    @Test
    fun fixturesReadResultAndScoreFromTheClubsSide() {
        val activity = home()
        SingletonForApp.activeId = 3901
        SingletonForAdapter.fixtures = arrayListOf(ClassAdapterFixturesData().apply {
            teamId = 3901
            fixtures = arrayListOf(match(39, 3901, "Yeovil", 2, "FT", 2, 1), match(39, 2, "Swindon", 3901, "FT", 1, 3),
                match(39, 3901, "Yeovil", 3, "FT", 0, 0), match(39, 4, "Crawley", 3901, "FT", 2, 0),
                match(39, 3901, "Yeovil", 5, "FT", 0, 2), match(39, 3901, "Yeovil", 6, ""))
        })
        val adapter = AdapterFixtures(activity, 3901)
        val rows = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 0)
            adapter.onBindViewHolder(holder, position)
            listOf(holder.ha, holder.teamName, holder.wdl, holder.score).joinToString(" ") { it.text }
        }
        // Away games show the host and put the club's goals first, so Swindon 1-3 reads W 3-1 and
        // Crawley 2-0 reads L 0-2. An unplayed game has no result and a dash.
        assertEquals(listOf("H v2 W 2-1", "A Swindon W 3-1", "H v3 D 0-0", "A Crawley L 0-2", "H v5 L 0-2", "H v6  -"), rows)
    }
}
