package development.ultimapp.footballnewsyeovil

import java.io.IOException
import java.io.InputStream
import java.net.URL

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Parses the team list into leagues and teams, reading the bundled raw resource the first time and
 * the remote URL afterwards, then stores the result in the database.
 */
object CollectTeamList {

    private val leagues = ArrayList<ClassLeague>()
    private val teams = ArrayList<ClassTeam>()

    // The league and team currently being read, shared between the tag handlers
    private var currentLeague = ClassLeague()
    private var currentTeam = ClassTeam()

    /**
     * Returns true only when at least one league and one team were read and stored; a parse or IO
     * failure, or a call made before the server's gap has passed, returns false.
     */
    fun collect(activity: ActivityBase): Boolean {
        // Create the stream, should this program collect data locally or from online
        var urlInputStream: InputStream? = null
        try {
            // Clear lists before collecting
            leagues.clear()
            teams.clear()

            // Create the parser
            val parser = XmlPullParserFactory.newInstance().newPullParser()

            // The raw resource is read whenever the singleton holds no teams, so every run stays
            // local until something else fills SingletonForApp.teams.
            if (SingletonForApp.teams.size == 0) {
                // If there are no teams added to the singleton, we need to find them inside resources
                // Use ID to find list_of_teams.xml for reading
                val rawRID = activity.resources.getIdentifier("list_of_teams", "raw",
                    activity.packageName)
                urlInputStream = activity.resources.openRawResource(rawRID)
            }
            else {
                // If teams already added to singleton, this means resources has already been read
                // Now update data from the server. Are we able to update now, or do we have to wait?
                val currentSystemTime = System.currentTimeMillis()
                // Both keys default to 0, so with no stored values the difference is never below
                // the gap and the first remote request goes ahead.
                val lastCollectionTime = activity.preferences.getLong("clubInfoLastRequest", 0)
                val minTimeBetweenCollections = activity.preferences.getLong("clubInfoLastRequestGap", 0)

                // If not time to update, exit now
                if (currentSystemTime - lastCollectionTime < minTimeBetweenCollections) {
                    return false
                }

                urlInputStream = URL(activity.resources.getString(R.string.clubInfoUrl)).openStream()
            }

            parser.setInput(urlInputStream, "UTF-8")

            var event = parser.eventType
            var text = ""

            // Loop through all tags until the end of the file
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    // If we've just started a tag, process it now
                    XmlPullParser.START_TAG -> {
                        // Text is reset on every start tag so an end tag with no text of its own
                        // sees an empty string, not the previous element's text.
                        text = ""
                        parser.name?.let { processStartTag(it) }
                    }
                    // If we've just found some text, get it now
                    XmlPullParser.TEXT -> {
                        text = parser.text
                    }
                    // If we've just ended a tag, process it now
                    XmlPullParser.END_TAG -> {
                        parser.name?.let { processEndTag(it,text,activity) }
                    }
                }
                // Progress through the xml file
                event = parser.next()
            }

            // Something went wrong during collection
            if ((leagues.size == 0) || (teams.size == 0))
                return false

            // Use the collected lists to populate the database, then sort teams into their leagues
            activity.databaseHandler.addAllLeagues(leagues)
            activity.databaseHandler.addAllTeams(teams)
            MethodsDataManipulation.sortTeamsIntoLeagues(activity)

            // Finished reading from supplied file, return true during success
            return true
        }
        catch (e: XmlPullParserException) { }
        catch (e: IOException) { }
        finally { urlInputStream?.close() }
        // Returns false by default, will only return true if it succeeds in its mission
        return false
    }

    // The name of the tag. So depending on the tag, set the appropriate settings to prepare it for reading
    private fun processStartTag(tag: String) {
        // <club_data_league> is the start of a league
        if (tag == "club_data_league") {
            // Create new Leagues object
            currentLeague = ClassLeague()
        }
        // <club_data_club> is the start of team information
        else if (tag == "club_data_club") {
            // Create new team object & assign it to the current league
            currentTeam = ClassTeam()
            // The league id is copied when the club starts, so club elements must come after the
            // league's id element inside that league, or they keep the id of the previous league.
            currentTeam.leagueId = currentLeague.leagueId
        }
    }

    // The tag we're inspecting, any text we might have processed, and the main activity if we need to change settings
    private fun processEndTag(tag: String, text: String, activity: ActivityBase) {
        // A non-numeric id or gap only skips that one field; the object keeps its old value and
        // parsing goes on.
        try {
            when (tag) {
                // How long the parser has to wait between collections
                "gap" -> {
                    // Change time between collections
                    activity.preferences.edit().putLong("clubInfoLastRequestGap", text.toLong()).apply()
                    // Remember time of last request so that we can compare it with next request
                    activity.preferences.edit().putLong("clubInfoLastRequest", System.currentTimeMillis()).apply()
                }
                // End of team information
                "club_data_club" -> teams.add(currentTeam)
                // Team id
                "club_data_club_id" -> currentTeam.teamId = text.toInt()
                // Name of team
                "club_data_club_name" -> currentTeam.teamName = text
                // Image filename
                "club_data_club_filename" -> currentTeam.shirtFilename = text
                // End of league
                "club_data_league" -> leagues.add(currentLeague)
                // Name of the league
                "club_data_league_name" -> currentLeague.leagueName = text
                // Id of the league
                "club_data_league_id" -> currentLeague.leagueId = text.toInt()
            }
        }
        catch (ex: NumberFormatException){}
    }
}
