/*
 * Downloads the league-tables XML feed and turns it into two kinds of record, ClassLeagueTable
 * rows and ClassLeagueTableHighlight entries, which are saved through the activity's database
 * handler and prepared for adapters. collect applies the same preference-based request gap as the
 * score collector and reads the feed with an XmlPullParser. It routes start tags to
 * processStartTag, which opens a fresh row or highlight, and end tags to processEndTag, which
 * fills fields and appends finished objects. The lists and current objects live in the object
 * itself and are cleared at the start of every call. Unlike the score collector, parse and I/O
 * failures make collect return false.
 */
package development.ultimapp.footballnewsyeovil

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Random
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Object class to generate the range of league standings in a list
 */

object CollectStandings {

    // Make complete list and current table static in class for easy and immediate manipulation
    private val tables = ArrayList<ClassLeagueTable>()
    /**
     * Per-league highlight values parsed from highlight elements, kept apart from the table rows.
     */
    private val highlights = ArrayList<ClassLeagueTableHighlight>()
    private var currentTable = ClassLeagueTable()
    /**
     * The row and the highlight each have their own variable and are replaced only on their own
     * start tag, so filling one never overwrites the other.
     */
    private var currentHighlight = ClassLeagueTableHighlight()

    /**
     * Collect Team league standings from Yeovil Site
     * @param activity Calling activity context for preference access and url access
     * @return false if preferences dont allow the request at the current time or the request fails, otherwise true
     */
    fun collect(activity: ActivityBase) : Boolean {

        // Clear any old data from the lists
        tables.clear()
        // Clearing happens before the throttle check, so even a throttled call empties both lists.
        highlights.clear()

        // If the time between the last request and now is less than the regular Gaps return false
        if (System.currentTimeMillis() - activity.preferences.getLong("leagueTablesLastRequest", 0) <
            activity.preferences.getLong("leagueTablesLastRequestGap", 0))
            // With no stored keys, both read 0 and the request proceeds; a stored gap of 0 only
            // blocks if the clock reads earlier than the last request.
            return false

        var input: InputStream? = null
        try {

            // Get a random int to ensure that we are not using cached article requests
            val r = Random().nextInt(Integer.MAX_VALUE)

            // No team ids are sent. Only the random r, between 0 and Integer.MAX_VALUE - 1, is
            // appended, so each request URL differs.
            val strUrl = activity.resources.getString(R.string.leagueTablesUrl) +
                    "?r=$r"

            // Access the URL and read and collect Xml through pull parser into corresponding objects
            input = URL(strUrl).openStream()
            val factory = XmlPullParserFactory.newInstance()
            val xpp = factory.newPullParser()
            xpp.setInput(input, "UTF-8")
            var eventType = xpp.eventType
            var elementText = ""

            // Text handling matches the score collector: cleared on a start tag, replaced on a
            // text event and passed on at the end tag.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val elementTag = xpp.name

                when {

                    eventType == XmlPullParser.START_TAG -> {
                        if (elementTag != null)
                            processStartTag(elementTag)

                        elementText = ""
                    }

                    eventType == XmlPullParser.TEXT ->
                        elementText = xpp.text


                    eventType == XmlPullParser.END_TAG && elementTag != null -> {
                        processEndTag(elementTag, elementText, activity)
                    }

                }
                eventType = xpp.next()
            }

            // Update data onto the database ready for activities
            if (tables.size > 0)
                // Each save is skipped for an empty list, so an empty section of the feed never
                // reaches the handler.
                activity.databaseHandler.addLeagueTables(tables)
            if (highlights.size > 0)
                activity.databaseHandler.addLeagueTableHighlights (highlights)

            // Update adapter data with the stored standings
            MethodsDataManipulation.collectStandingsReadyForAdapter(activity, activity.databaseHandler)

        } catch (e: XmlPullParserException) {
            // An exception while reading or parsing returns false before either list is saved or
            // the adapter data refreshed.
            return false
        } catch (e: IOException) {
            return false
        } finally {
            input?.close()
        }

        return true
    }

    private fun processStartTag(elementTag: String) {

        when {
            elementTag == "league_table" ->
                currentTable = ClassLeagueTable()

            elementTag == "highlight" ->
                currentHighlight = ClassLeagueTableHighlight()
        }
    }


    private fun processEndTag(elementTag: String, elementText: String,
                              activity: ActivityBase) {

        var intElementText: Int? = null
        var longElementText: Long? = null

        // Each text is tried as Int and as Long. On failure the value stays null, and that numeric
        // field keeps its previous value: an empty league_table_played leaves played as it was.
        try { intElementText = Integer.parseInt(elementText) }
        catch (e: NumberFormatException) {}

        try { longElementText = java.lang.Long.parseLong(elementText) }
        catch (e: NumberFormatException) {}

        // Table-row tags carry the league_table_ prefix, and league_table_goal_difference is
        // stored as raw text without parsing. Highlight fields use bare names, including
        // league_id, which is separate from league_table_id.
        when (elementTag)
        {
            "league_table_id" ->
                if (intElementText != null)
                    currentTable.leagueId = intElementText

            "league_table_position" ->
                if (intElementText != null)
                    currentTable.position = intElementText

            "league_table_club_id" ->
                if (intElementText != null)
                    currentTable.teamId = intElementText

            "league_table_club_name" ->
                currentTable.teamName = elementText

            "league_table_played" ->
                if (intElementText != null)
                    currentTable.played = intElementText

            "league_table_won" ->
                if (intElementText != null)
                    currentTable.won = intElementText

            "league_table_drawn" ->
                if (intElementText != null)
                    currentTable.drawn = intElementText

            "league_table_lost" ->
                if (intElementText != null)
                    currentTable.lost = intElementText

            "league_table_scored" ->
                if (intElementText != null)
                    currentTable.scored = intElementText

            "league_table_against" ->
                if (intElementText != null)
                    currentTable.against = intElementText

            "league_table_points" ->
                if (intElementText != null)
                    currentTable.points = intElementText

            "league_table_shots" ->
                if (intElementText != null)
                    currentTable.shots = intElementText

            "league_table_yellow" ->
                if (intElementText != null)
                    currentTable.yellow = intElementText

            "league_table_red" ->
                if (intElementText != null)
                    currentTable.red = intElementText

            "league_table_goal_difference" ->
                currentTable.goalDifference = elementText

            "league_table" ->
                tables.add(currentTable)

            "midtable" ->
                if (intElementText != null)
                    // Highlight values are taken only when they parse as Int; otherwise the field
                    // keeps the value from the fresh object.
                    currentHighlight.midTable = intElementText

            "promotion" ->
                if (intElementText != null)
                    currentHighlight.promotion = intElementText

            "playoff" ->
                if (intElementText != null)
                    currentHighlight.playOff = intElementText

            "bottomplayoff" ->
                if (intElementText != null)
                    currentHighlight.bottomPlayOff = intElementText

            "halfway" ->
                if (intElementText != null)
                    currentHighlight.halfway = intElementText

            "league_id" ->
                if (intElementText != null)
                    currentHighlight.leagueId = intElementText

            "highlight" ->
                highlights.add(currentHighlight)

            "last_check" ->
                if (longElementText != null)
                    // last_check is copied from the feed into its own preference key and plays no
                    // part in the throttle check in collect.
                    activity.preferences.edit().putLong("lastLeagueTableCheck", longElementText).apply()


            "gap" -> {
                // The gap and the request time are written only when the feed supplies a numeric
                // gap, as two separate apply calls.
                if (longElementText != null) {
                    activity.preferences.edit().putLong("leagueTablesLastRequestGap", longElementText).apply()
                    activity.preferences.edit().putLong("leagueTablesLastRequest", System.currentTimeMillis()).apply()
                }
            }
        }
    }
}
