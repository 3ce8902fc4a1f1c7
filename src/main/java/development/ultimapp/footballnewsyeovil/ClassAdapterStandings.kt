/*
 * Pairs a league id with its table rows and their highlight cutoffs.
 */
package development.ultimapp.footballnewsyeovil

class ClassAdapterStandings {
    var leagueId = 0
    var standings = ArrayList<ClassLeagueTable>()
    var highlights = ClassLeagueTableHighlight()
}
