/*
 * Downloads the latest-scores XML feed for the main team and any additional teams, turns it into
 * ClassMatch records and stores them through the activity's database handler. collect first checks
 * a request gap kept in preferences, then builds the request URL and walks the feed with a pull
 * parser. Start tags go to processStartTag, which opens a fresh currentMatch, and end tags go to
 * processEndTag, which fills its fields and files it into lastMatches or liveMatches. The two
 * lists and currentMatch are object-level state reset on each run that passes the throttle, so
 * overlapping calls would write into the same lists. A gap element in the feed decides when the
 * next request is allowed.
 */
package development.ultimapp.footballnewsyeovil

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Random
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object CollectLatestScores {

    // Make complete lists for live and last matches and current match static in class for easy and immediate manipulation
    private val lastMatches = ArrayList<ClassMatch>()
    /**
     * Holds matches closed by a live_match tag, while the list above takes those closed by
     * last_match.
     */
    private val liveMatches = ArrayList<ClassMatch>()
    /**
     * The match currently being filled; processStartTag replaces it and it is added by reference
     * to a list when its closing tag arrives.
     */
    private var currentMatch = ClassMatch()

    /**
     * Collect Teams latest scores from Yeovil Site
     * @param activity Calling activity context for preference access and url access
     * @return false if preferences dont allow the request at the current time  otherwise true
     */
    fun collect(activity: ActivityBase): Boolean {

        // If the time between the last request and now is less than the regular Gaps return false
        if (System.currentTimeMillis() - activity.preferences.getLong("latestScoresLastRequest", 0) <
            activity.preferences.getLong("latestScoresLastRequestGap", 0))
            // Worked example: a last request stored at 1,000,000 ms with a gap of 60,000 ms,
            // checked at 1,030,000, gives 30,000 < 60,000, so no request is made. With neither key
            // set, both read 0 and the check passes.
            return false

        // Declared outside the try so that finally can close a stream that was opened even when
        // parsing throws.
        var input: InputStream? = null
        try {

            // Clear old data from lists
            lastMatches.clear()
            // Cleared only after the throttle check, so a skipped call leaves the previous run's
            // matches in place.
            liveMatches.clear()

            // Build up a string of team ids, starting with the main team
            var teamsString: String = SingletonForApp.mainTeam.teamId.toString()

            // Run through other teams and add them to string. Main team is always first
            for (team in SingletonForApp.additionalTeams)
                // Ids are joined with underscores, main team first: main team 5 with additional
                // teams 12 and 30 gives 5_12_30.
                teamsString += "_$team"

            // Get a random int to ensure that we are not using cached article requests
            val r = Random().nextInt(Integer.MAX_VALUE)

            // The team string is appended straight after the resource text with no parameter name
            // of its own. The random r lies between 0 and Integer.MAX_VALUE - 1, so each request
            // URL differs.
            val strUrl = activity.resources.getString(R.string.latestScoresUrl) +
                    teamsString +
                    "&r=$r"


            // Access the URL and read and collect xml through pull parser into corresponding objects
            input = URL(strUrl).openStream()
            val factory = XmlPullParserFactory.newInstance()
            val xpp = factory.newPullParser()
            xpp.setInput(input, "UTF-8")
            var eventType = xpp.eventType
            var elementText = ""

            // elementText carries text between events: it is cleared at each start tag, replaced
            // at each text event and handed to processEndTag at the end tag, so an element with no
            // text ends with an empty string.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val elementTag = xpp.name

                when {

                    eventType == XmlPullParser.START_TAG ->
                    {
                        if (elementTag != null)
                            processStartTag(elementTag)

                        elementText = ""
                    }

                    eventType == XmlPullParser.TEXT ->
                            elementText = xpp.text


                    eventType == XmlPullParser.END_TAG && elementTag != null ->
                    {
                        processEndTag(elementTag, elementText, activity)
                    }

                }

                eventType = xpp.next()
            }


            // Update data onto the database ready for activities
            if (lastMatches.size > 0)
                // addMatchData is called only for a non-empty list, so a feed with no last or live
                // matches never reaches the handler for that category.
                activity.databaseHandler.addMatchData(lastMatches, "lastMatches")
            if (liveMatches.size > 0)
                activity.databaseHandler.addMatchData(liveMatches, "liveMatches")
            // Runs even when both lists are empty, but is skipped if reading or parsing throws.
            MethodsDataManipulation.collectScoresReadyForAdapter(activity, activity.databaseHandler)


        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        } finally {
            input?.close()
        }
        // Parser and I/O exceptions are swallowed and still end here, so true means only that the
        // throttle allowed the request, not that data arrived.
        return true
    }

    private fun processStartTag(elementTag: String) {

        if (elementTag == "last_match" || elementTag == "live_match")
            // Both kinds of match start a fresh object; the matching end tag later decides which
            // list it joins.
            currentMatch = ClassMatch()
    }


    private fun processEndTag(elementTag: String, elementText: String,
                              activity: ActivityBase) {

        var intElementText: Int? = null
        var longElementText: Long? = null

        // Each text is tried as both Int and Long. A value that fails to parse stays null, and the
        // numeric fields below then keep what they had. For example "1500" gives both values,
        // while "3000000000" overflows Int and gives only the Long.
        try { intElementText = Integer.parseInt(elementText) }
        catch (e: NumberFormatException) {}

        try { longElementText = java.lang.Long.parseLong(elementText) }
        catch (e: NumberFormatException) {}

        // Live and last matches share the same last_match_ child tag names, so one set of branches
        // fills either kind.
        when (elementTag)
            {
                "last_match_club_id" ->
                    if (intElementText != null)
                    currentMatch.teamId = intElementText

                "last_match_round" ->
                    if (intElementText != null)
                        currentMatch.round = intElementText

                "last_match_date" ->
                    if (longElementText != null)
                        currentMatch.kickOff = longElementText

                "last_match_league_id" ->
                    if (intElementText != null)
                        currentMatch.leagueId = intElementText

                "last_match_league_name" ->
                    currentMatch.leagueName = elementText

                "last_match_attendance" ->
                    if (intElementText != null)
                        currentMatch.attendance = intElementText

                "last_match_location" ->
                    currentMatch.location = elementText

                "last_match_stadium" ->
                    currentMatch.stadium = elementText

                "last_match_hometeam_no" ->
                    if (intElementText != null)
                        currentMatch.homeTeamId = intElementText

                "last_match_hometeam_name" ->
                    currentMatch.homeTeamName = elementText

                "last_match_hometeam_goals" ->
                    if (intElementText != null)
                        currentMatch.homeTeamGoals = intElementText

                "last_match_hometeam_goalkeeper" ->
                    currentMatch.homeGoalkeeper = elementText

                "last_match_hometeam_defence" ->
                    currentMatch.homeDefence = elementText

                "last_match_hometeam_midfield" ->
                    currentMatch.homeMidfield = elementText

                "last_match_hometeam_forwards" ->
                    currentMatch.homeForwards = elementText

                "last_match_hometeam_subs" ->
                    currentMatch.homeSubs = elementText

                "last_match_hometeam_subdetails" ->
                    currentMatch.homeSubDetails = elementText

                "last_match_hometeam_goaldetails" ->
                    currentMatch.homeGoalDetails = elementText

                "last_match_hometeam_yellow" ->
                    currentMatch.homeYellowCards = elementText

                "last_match_hometeam_red" ->
                    currentMatch.homeRedCards = elementText

                "last_match_awayteam_no" ->
                    if (intElementText != null)
                        currentMatch.awayTeamId = intElementText

                "last_match_awayteam_name" ->
                    currentMatch.awayTeamName = elementText

                "last_match_awayteam_goals" ->
                    if (intElementText != null)
                        currentMatch.awayTeamGoals = intElementText

                "last_match_awayteam_goalkeeper" ->
                    currentMatch.awayGoalkeeper = elementText

                "last_match_awayteam_defence" ->
                    currentMatch.awayDefence = elementText

                "last_match_awayteam_midfield" ->
                    currentMatch.awayMidfield = elementText

                "last_match_awayteam_forwards" ->
                    currentMatch.awayForwards = elementText

                "last_match_awayteam_subs" ->
                    currentMatch.awaySubs = elementText

                "last_match_awayteam_subdetails" ->
                    currentMatch.awaySubDetails = elementText

                "last_match_awayteam_goaldetails" ->
                    currentMatch.awayGoalDetails = elementText

                "last_match_awayteam_yellow" ->
                    currentMatch.awayYellowCards = elementText

                "last_match_awayteam_red" ->
                    currentMatch.awayRedCards = elementText

                "last_match_game_time" ->
                    currentMatch.gameTime = elementText

                "last_match" ->
                    lastMatches.add(currentMatch)

                "live_match" ->
                    liveMatches.add(currentMatch)

                "gap" -> {
                    // The gap comes from the feed, and the request time is recorded only here. A
                    // feed without a numeric gap element leaves both throttle keys unchanged.
                    if (longElementText != null) {
                        activity.preferences.edit().putLong("latestScoresLastRequestGap", longElementText).apply()
                        activity.preferences.edit().putLong("latestScoresLastRequest", System.currentTimeMillis()).apply()
                    }
                }
            }
    }
}
