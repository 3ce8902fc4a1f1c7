package development.ultimapp.footballnewsyeovil

/**
 * One league of the team list, with the teams that sortTeamsIntoLeagues puts in it.
 */
class ClassLeague {
    var leagueId = 0
    var leagueName = ""
    /**
     * Filled by sortTeamsIntoLeagues; it starts empty, never null.
     */
    var teamsInLeague = ArrayList<ClassTeam>()
}
