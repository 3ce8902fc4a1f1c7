package development.ultimapp.footballnewsyeovil

/**
 * Holds a team id and that team's articles.
 */
class ClassAdapterNewsData(var teamId: Int, var news: ArrayList<ClassNews>)
