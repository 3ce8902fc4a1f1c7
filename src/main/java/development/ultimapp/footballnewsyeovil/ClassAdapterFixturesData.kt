package development.ultimapp.footballnewsyeovil

/**
 * Holds a team id, a list of fixtures and a scroll position, which the shown code does not read.
 */
class ClassAdapterFixturesData {
    var teamId = 0
    var scrollToPosition = 0
    var fixtures = ArrayList<ClassMatch>()
}
