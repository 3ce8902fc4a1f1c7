/*
 * Holds one match as plain mutable fields that default to 0 or empty strings, so a parser can set
 * them one at a time as values arrive; any field whose value never arrives keeps its default.
 */
package development.ultimapp.footballnewsyeovil

class ClassMatch {
    var leagueId = 0
    var leagueName = ""
    var round = 0
    var gameTime = ""
    /**
     * Set from fixtures_date only when the text parses as a whole Long; otherwise it stays 0.
     */
    var kickOff = 0L

    var teamId = 0
    var homeTeamId = 0
    var homeTeamName = ""
    var homeTeamGoals = 0
    var homeGoalDetails = ""
    var homeGoalkeeper = ""
    var homeDefence = ""
    var homeMidfield = ""
    var homeForwards = ""
    var homeSubs = ""
    var homeSubDetails = ""
    var homeYellowCards = ""
    var homeRedCards = ""

    var awayTeamId = 0
    var awayTeamName = ""
    var awayTeamGoals = 0
    var awayGoalDetails = ""
    var awayGoalkeeper = ""
    var awayDefence = ""
    var awayMidfield = ""
    var awayForwards = ""
    var awaySubs = ""
    var awaySubDetails = ""
    var awayYellowCards = ""
    var awayRedCards = ""

    var location = ""
    var stadium = ""
    var attendance = 0
    var shortLeagueName = ""

    var homeIncidents = ArrayList<ClassPlayer>()
    var awayIncidents = ArrayList<ClassPlayer>()
}
