/*
 * Holds app-wide lists of news, fixtures, grouped scores and standings for adapters, and finds a
 * club's league by scanning standings.
 */
package development.ultimapp.footballnewsyeovil

import java.util.ArrayList

object SingletonForAdapter {
    var news: ArrayList<ClassAdapterNewsData> = ArrayList()
    var fixtures: ArrayList<ClassAdapterFixturesData> = ArrayList()
    var scores: ArrayList<ArrayList<ClassMatch>> = ArrayList()
    var standings: ArrayList<ClassAdapterStandings> = ArrayList()
    var gamesInMyMatches: Boolean = false

    /**
     * Returns the league id of the first matching standings row, or 0 when no league lists the
     * club.
     */
    fun findLeagueIdFromStandingsByClubId(clubId: Int): Int {
        for (leagueStandings in standings) {
            for (classTable in leagueStandings.standings)
                if (classTable.teamId == clubId)
                    return classTable.leagueId

        }
        return 0
    }
}
