package development.ultimapp.footballnewsyeovil

import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Random
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Singleton holding parse state between calls, so collect must not run on two threads at once or
 * they share news and currentNews.
 */
object CollectLatestNews {

    // Make complete list and current news static in class for easy and immediate manipulation
    private val news = ArrayList<ClassNews>()
    private var currentNews = ClassNews()

    /**
     * Collect Teams news from Yeovil Site
     * @param activity Calling activity context for preference access and url access
     * @return true if new news was added to database otherwise false
     */
    fun collect(activity: ActivityBase): Boolean {

        // Cleared before the throttle check, so a throttled call still leaves the list empty.
        news.clear()

        // If the time between the last request and now is less than the regular Gaps return false
        if (System.currentTimeMillis() - activity.preferences.getLong("latestNewsLastRequest", 0) <
            activity.preferences.getLong("latestNewsLastRequestGap", 0))
            return false

        var input: InputStream? = null
        try {

            // First get the latest news timestamp from the preferences and convert to seconds
            val latestNewsTime = (activity.preferences.getLong("latestNewsLastRequest", 0) / 1000).toString()

            // Build up a string of team ids, starting with the main team
            var teamsString: String = SingletonForApp.mainTeam.teamId.toString()

            // Run through other teams and add them to string. Main team is always first
            for (team in SingletonForApp.additionalTeams)
                teamsString += "_$team"

            // Get a random int to ensure that we are not using cached article requests
            val r = Random().nextInt(Integer.MAX_VALUE)

            // The query carries the team ids joined by underscores, such as "12_34_56", and the
            // last request time in seconds.
            val strUrl = activity.resources.getString(R.string.latestNewsUrl) +
                    "team=$teamsString" +
                    "&timein=$latestNewsTime" +
                    "&r=$r"

            // Access the URL and read and collect xml through pull parser into corresponding objects
            input = URL(strUrl).openStream()
            val factory = XmlPullParserFactory.newInstance()
            val xpp = factory.newPullParser()
            xpp.setInput(input, "UTF-8")
            var eventType = xpp.eventType
            var elementText = ""

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                // name is null for TEXT events, so the tag is read fresh on each event.
                val elementTag = xpp.name

                when {

                    eventType == XmlPullParser.START_TAG ->
                    {
                        if (elementTag != null)
                            processStartTag(elementTag)

                        // Reset at every start tag so a parent's end tag never takes text left by
                        // a child element.
                        elementText = ""
                    }

                    eventType == XmlPullParser.TEXT ->
                        elementText = xpp.text


                    // The text passed here is the last TEXT seen since the most recent start tag.
                    eventType == XmlPullParser.END_TAG && elementTag != null ->
                    {
                        processEndTag(elementTag, elementText, activity)
                    }

                }

                eventType = xpp.next()
            }

            // News has been collected, Check whether any exists in the news list
            // and add any new news to database and new team news data
            if (news.size > 0) {
                // Logged at error level, so this shows in filtered logcat even on release builds.
                Log.e("NEWS", "FOUND NEWS")
                // check if this is first run then delete current news in database
                if (SingletonForApp.firstRun) {
                    Log.e("NEWS", "FIRST RUN DELETE")
                    activity.databaseHandler.deleteNews()
                }
                activity.databaseHandler.addNewNews(news)
                MethodsDataManipulation.collectNewsReadyForAdapter(activity.databaseHandler)
                return true
            }
        }
        catch (e: XmlPullParserException) {}
        catch (e: IOException) {}
        finally { input?.close() }
        // Parse or network failures fall through to false, the same as finding no news; the gap
        // and timestamp stay unchanged if the gap tag was never reached.
        return false
    }


    private fun processStartTag(elementTag: String) {

        if (elementTag == "latest_news")
            currentNews = ClassNews()

    }

    private fun processEndTag(elementTag: String, elementText: String,
                              activity: ActivityBase) {

        // Each numeric tag is parsed both ways; a value that fails stays null and the field keeps
        // its old value.
        var intElementText: Int? = null
        var longElementText: Long? = null

        try { intElementText = Integer.parseInt(elementText) }
        catch (e: NumberFormatException) {}

        try { longElementText = java.lang.Long.parseLong(elementText) }
        catch (e: NumberFormatException) {}

        when (elementTag)
            {
                "latest_news_title" ->
                    currentNews.title = elementText

                "latest_news_description" ->
                    currentNews.description = elementText

                "latest_news_link" ->
                    currentNews.link = elementText

                "latest_news_time" ->
                    if (longElementText != null)
                    currentNews.time = longElementText

                "latest_news_club_id" ->
                    if (intElementText != null) {
                    currentNews.teamId = intElementText
                    // The league is derived from the club id, so it follows whatever club id was
                    // parsed last for this article.
                    currentNews.leagueId = MethodsDataManipulation.findLeagueIdByClubId(currentNews.teamId)
                }
                "latest_news_source" ->
                    currentNews.source = elementText

                "latest_news_image" ->
                    currentNews.image_url = elementText

                "latest_news" ->
                    news.add(currentNews)

                "gap" ->
                    if (longElementText != null) {
                        // The request timestamp is written only when the server sends a gap, so a
                        // reply without one leaves throttling as before.
                        activity.preferences.edit().putLong("latestNewsLastRequestGap", longElementText).apply()
                        activity.preferences.edit().putLong("latestNewsLastRequest", System.currentTimeMillis()).apply()
                    }
            }
    }
}
