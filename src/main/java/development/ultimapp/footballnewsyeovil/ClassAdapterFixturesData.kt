package development.ultimapp.footballnewsyeovil

/**
 * Holds a team id, its fixtures and the row AdapterFixtures scrolls to when the list opens.
 */
class ClassAdapterFixturesData {
    var teamId = 0
    var scrollToPosition = 0
    var fixtures = ArrayList<ClassMatch>()
}
