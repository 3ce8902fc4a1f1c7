/*
 * Downloads an ad-network list as XML and saves its entries as ClassAd objects through the
 * activity's database handler. collect runs a pull-parser loop. processStartTag begins a new ad at
 * each network tag. processEndTag fills that ad, appends it when the network closes, and writes
 * the gap and mediation flag to preferences. Both helpers share currentAd and adNetworks, which
 * collect clears on each call.
 */
package development.ultimapp.footballnewsyeovil

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.ArrayList
import java.util.Random

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object CollectAdDetails {
    private val adNetworks = ArrayList<ClassAd>()
    private var currentAd = ClassAd()

    fun collect(activity: ActivityBase): Boolean {
        adNetworks.clear()
        // Returns false until the stored gap has passed. For example, a last request at 1,000 ms,
        // a gap of 600,000 ms and a time now of 300,000 ms give 299,000 ms elapsed, so no request
        // is made.
        if (System.currentTimeMillis() - activity.preferences.getLong("adNetworksLastRequest", 0L) < activity.preferences.getLong("adNetworksLastRequestGap", 0L)) {
            return false
        }

        var urlStream: InputStream? = null
        try {
            val locationUrlPart = "&r=" + Random().nextInt(Integer.MAX_VALUE)
            val urlString = activity.resources.getString(R.string.adsUrlNew) + locationUrlPart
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
                        // An end tag sees only the text read since the latest start tag, so an
                        // empty element yields an empty string.
                        xmlText = ""
                    }
                    XmlPullParser.TEXT -> xmlText = xmlParser.text
                    XmlPullParser.END_TAG -> if (tagName != null) processEndTag(tagName, xmlText, activity)
                }
                eventType = xmlParser.next()
            }

            if (adNetworks.size > 0) {
                activity.databaseHandler.addAds(adNetworks)
                return true
            }
        } catch (x: XmlPullParserException) {
        } catch (x: IOException) {
        } finally {
            urlStream?.close()
        }

        return false
    }

    private fun processStartTag(currentTag: String) {
        if ("network" == currentTag) {
            currentAd = ClassAd()
        }
    }

    /**
     * Both parses run on every end tag and fall back to null. For example, "3000000000" gives only
     * a Long, and ratioAd takes intVal even when it is null.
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
            "typeAd" -> currentAd.type = cText
            "ratioAd" -> currentAd.ratio = intVal
            "nameAd" -> currentAd.title = cText
            "network" -> adNetworks.add(currentAd)
            "gap" -> if (longVal != null) {
                // Saving the gap and the time when this tag closes starts the throttle, even if
                // later parsing fails.
                activityBase.preferences.edit().putLong("adNetworksLastRequestGap", longVal).apply()
                activityBase.preferences.edit().putLong("adNetworksLastRequest", System.currentTimeMillis()).apply()
            }
            "useAdmobMediation" -> if (intVal != null) {
                activityBase.preferences.edit().putBoolean("useAdmobMediation", intVal == 1).apply()
                // Only 1 means true; the preference keeps the value for later reads, and the
                // singleton field holds it for the current run.
                SingletonForApp.useAdmobMediation = intVal == 1
            }
        }
    }
}
