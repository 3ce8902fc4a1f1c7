package development.ultimapp.footballnewsyeovil

/**
 * One news article of a club; time is in seconds.
 */
class ClassNews {
    var teamId = 0
    var leagueId = 0
    /**
     * In seconds, not milliseconds; the tests expect 0 when the feed value is not a number.
     */
    var time = 0L
    var title = ""
    var description = ""
    var source = ""
    var link = ""
    var image_url = ""
}
