/*
 * Holds a league's zone cutoffs, which AdapterStandings compares with zero-based row positions.
 */
package development.ultimapp.footballnewsyeovil

class ClassLeagueTableHighlight {
    var leagueId = 0
    var promotion = 0
    var playOff = 0
    var midTable = 0
    var halfway = 0
    var bottomPlayOff = 0
}
