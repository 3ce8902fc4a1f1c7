package development.ultimapp.footballnewsyeovil

/**
 * One row of a league table; isInPlay marks a club whose game is under way.
 */
class ClassLeagueTable {
    var leagueId = 0
    var position = 0
    var teamId = 0
    var teamName = ""
    var played = 0
    var won = 0
    var drawn = 0
    var lost = 0
    var scored = 0
    var against = 0
    var points = 0
    var shots = 0
    var yellow = 0
    var red = 0
    /**
     * Held as text, unlike the other figures, which are Ints; it starts as "0".
     */
    var goalDifference = "0"
    /**
     * True only while the club's game is under way.
     */
    var isInPlay = false
}
