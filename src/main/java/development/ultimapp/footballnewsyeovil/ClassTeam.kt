package development.ultimapp.footballnewsyeovil

/**
 * One club of the team list; shirtFilename names its shirt drawable.
 */
class ClassTeam {
    var teamId = 0
    var leagueId = 0
    var teamName = ""
    /**
     * A drawable's name held as text, so renaming the resource is not caught at compile time.
     */
    var shirtFilename = ""
}
