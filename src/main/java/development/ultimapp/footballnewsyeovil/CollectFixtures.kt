/*
 * Fetches fixtures XML for the main team and any additional teams, parses each fixtures element
 * into a ClassMatch, stores the batch under "fixtures" and then rebuilds the adapter-ready fixture
 * data. collect throttles, builds the URL and runs the pull-parser loop. processStartTag starts a
 * new match. processEndTag copies each child tag's text into that match, adds it when the element
 * closes, and saves the refresh gap. Both helpers share the object's fixtures and currentMatch,
 * which collect clears on each call.
 */
package development.ultimapp.footballnewsyeovil

import android.util.Log

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.ArrayList
import java.util.Random

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object CollectFixtures {
    private val fixtures = ArrayList<ClassMatch>()
    private var currentMatch = ClassMatch()

    fun collect(activity: ActivityBase): Boolean {
        fixtures.clear()
        // Skips the request until the stored gap has passed since the last one; with no stored
        // values both read 0, so the first call always proceeds.
        if (System.currentTimeMillis() - activity.preferences.getLong("fixturesLastRequest", 0L) < activity.preferences.getLong("fixturesLastRequestGap", 0L)) {
            return false
        }

        var urlStream: InputStream? = null
        try {
            // Joins the team ids with underscores. For example, main team 5 with additional teams
            // 12 and 40 gives "5_12_40".
            var teamsString = SingletonForApp.mainTeam.teamId.toString()
            for (additionalTeam in SingletonForApp.additionalTeams) {
                teamsString += "_$additionalTeam"
            }

            // A random number in the query makes each request URL differ.
            val locationUrlPart = "&r=" + Random().nextInt(Integer.MAX_VALUE)
            val urlString = activity.resources.getString(R.string.fixturesUrl) + teamsString + locationUrlPart
            urlStream = URL(urlString).openStream()
            val xmlParseFactory = XmlPullParserFactory.newInstance()
            val xmlParser = xmlParseFactory.newPullParser()
            xmlParser.setInput(urlStream, "UTF-8")

            var eventType = xmlParser.eventType
            var xmlText = ""

            while (eventType != XmlPullParser.END_DOCUMENT) {
                val tagName = xmlParser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (tagName != null) processStartTag(tagName)
                        // Resetting here means an element with no text, such as an empty
                        // fixtures_stadium, stores an empty string rather than text from an
                        // earlier tag.
                        xmlText = ""
                    }
                    XmlPullParser.TEXT -> xmlText = xmlParser.text
                    XmlPullParser.END_TAG -> if (tagName != null) processEndTag(tagName, xmlText, activity)
                }
                eventType = xmlParser.next()
            }

            // Nothing is stored unless at least one fixtures element closed; the adapter data is
            // rebuilt only after the write, using the same database handler.
            if (fixtures.size > 0) {
                activity.databaseHandler.addMatchData(fixtures, "fixtures")
                MethodsDataManipulation.collectFixturesReadyForAdapter(activity, activity.databaseHandler)
                return true
            }
        } catch (x: XmlPullParserException) {
            // The exception itself is logged, as it may carry no message.
            Log.e("Error", x.toString())
        } catch (x: IOException) {
            // Network and parse failures are logged and end in false; a gap tag that was already
            // read stays saved.
            Log.e("Error2", x.toString())
        } finally {
            // Closes the stream on every path, including the early return above.
            urlStream?.close()
        }
        return false
    }

    /**
     * A new object for each fixtures element keeps earlier matches in the list from being
     * overwritten by later tags.
     */
    private fun processStartTag(currentTag: String) {
        if ("fixtures" == currentTag) {
            currentMatch = ClassMatch()
        }
    }

    /**
     * Numeric tags change a field only when the text parses, so "abc" in fixtures_round leaves
     * round at 0. Text tags take the text as it is, and tags not listed are ignored.
     */
    private fun processEndTag(currentTag: String, cText: String, activityBase: ActivityBase) {
        var intVal: Int? = null
        var longVal: Long? = null

        try {
            intVal = cText.toInt()
        } catch (e: NumberFormatException) {
        }
        try {
            longVal = cText.toLong()
        } catch (e: NumberFormatException) {
        }

        when (currentTag) {
            "fixtures_attendance" -> if (intVal != null) currentMatch.attendance = intVal
            "fixtures_location" -> currentMatch.location = cText
            "fixtures_league_name_short" -> currentMatch.shortLeagueName = cText
            "fixtures_club_id" -> if (intVal != null) currentMatch.teamId = intVal
            "fixtures_stadium" -> currentMatch.stadium = cText
            "fixtures_round" -> if (intVal != null) currentMatch.round = intVal
            "fixtures_game_time" -> currentMatch.gameTime = cText
            "fixtures_date" -> if (longVal != null) currentMatch.kickOff = longVal
            "fixtures_league_name" -> currentMatch.leagueName = cText
            "fixtures_hometeam_no" -> if (intVal != null) currentMatch.homeTeamId = intVal
            "fixtures_hometeam_name" -> currentMatch.homeTeamName = cText
            "fixtures_hometeam_goaldetails" -> currentMatch.homeGoalDetails = cText
            "fixtures_hometeam_goalkeeper" -> currentMatch.homeGoalkeeper = cText
            "fixtures_hometeam_defence" -> currentMatch.homeDefence = cText
            "fixtures_hometeam_midfield" -> currentMatch.homeMidfield = cText
            "fixtures_hometeam_forwards" -> currentMatch.homeForwards = cText
            "fixtures_hometeam_subs" -> currentMatch.homeSubs = cText
            "fixtures_hometeam_subdetails" -> currentMatch.homeSubDetails = cText
            "fixtures_hometeam_goals" -> if (intVal != null) currentMatch.homeTeamGoals = intVal
            "fixtures_hometeam_red" -> currentMatch.homeRedCards = cText
            "fixtures_hometeam_yellow" -> currentMatch.homeYellowCards = cText
            "fixtures_league_id" -> if (intVal != null) currentMatch.leagueId = intVal
            "fixtures_awayteam_name" -> currentMatch.awayTeamName = cText
            "fixtures_awayteam_goaldetails" -> currentMatch.awayGoalDetails = cText
            "fixtures_awayteam_goalkeeper" -> currentMatch.awayGoalkeeper = cText
            "fixtures_awayteam_defence" -> currentMatch.awayDefence = cText
            "fixtures_awayteam_midfield" -> currentMatch.awayMidfield = cText
            "fixtures_awayteam_forwards" -> currentMatch.awayForwards = cText
            "fixtures_awayteam_subs" -> currentMatch.awaySubs = cText
            "fixtures_awayteam_subdetails" -> currentMatch.awaySubDetails = cText
            "fixtures_awayteam_goals" -> if (intVal != null) currentMatch.awayTeamGoals = intVal
            "fixtures_awayteam_no" -> if (intVal != null) currentMatch.awayTeamId = intVal
            "fixtures_awayteam_red" -> currentMatch.awayRedCards = cText
            "fixtures_awayteam_yellow" -> currentMatch.awayYellowCards = cText
            "fixtures" -> fixtures.add(currentMatch)
            "gap" -> if (longVal != null) {
                // Saving the gap together with the current time restarts the throttle in collect
                // from the moment this tag is parsed.
                activityBase.preferences.edit().putLong("fixturesLastRequestGap", longVal).apply()
                activityBase.preferences.edit().putLong("fixturesLastRequest", System.currentTimeMillis()).apply()
            }
        }
    }
}
