/*
 * Keeps app-wide state in one object: leagues, teams, the main and extra followed teams, ad and
 * purchase flags, billing handles and frame sizes. setTeamInformation needs mainTeam and
 * additionalTeams set first, and then rebuilds otherTeams and allTeamIds through the database
 * handler. The lookups scan teams or leagues in order and fall back to a default team, blank shirt
 * or empty name. Also checks network reachability and flashes a view when tapped.
 */
package development.ultimapp.footballnewsyeovil

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.core.content.ContextCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsResult

import java.util.ArrayList

object SingletonForApp {

    var appLoaded = false
    var firstRun = true

    private const val flashAnimationLength = 100

    var leagues = ArrayList<ClassLeague>()
    var teams: ArrayList<ClassTeam> = ArrayList()
    var link: String = ""
    var personalisedAds: Boolean = true
    var useAdmobMediation: Boolean = true
    var showAds: Boolean = false
    var otherTeams: ArrayList<ClassTeam> = ArrayList()
    var mainTeam: ClassTeam = ClassTeam()
    var additionalTeams: ArrayList<Int> = ArrayList()
    var allTeamIds: ArrayList<Int> = ArrayList()
    var iapPurchased: Boolean = true
    var subPurchased: Boolean = true
    var standingsId: Int = 0
    var activeId = 0
    var frameWidth = 0
    var frameHeight = 0
    var currentActivity = 0
    var showInterFragmentInterstitialTime = System.currentTimeMillis()             // Time when interstitial was last shown
    var gapBetweenShowFragmentInterstitial = 45000                                  // Min gap between subsequent fragment ad calls
    var billingClient: BillingClient? = null
    var skuDetailsSubs: SkuDetailsResult? = null
    var skuDetailsIAP: SkuDetailsResult? = null


    /**
     * Callers never get null: an unknown id yields a fresh default ClassTeam.
     */
    fun getTeamByTeamId(teamId: Int): ClassTeam {
        var result = ClassTeam()
        for (team in teams) {
            if (team.teamId == teamId) {
                result = team
                break
            }
        }
        return result
    }

    /**
     * Both lists are cleared first, so repeated calls don't pile up entries. The team_id resource
     * always leads allTeamIds, and any copy of it in additionalTeams is skipped. Example: team_id
     * 5 with additionalTeams [5, 9] gives allTeamIds [5, 9] and otherTeams holding only team 9.
     */
    fun setTeamInformation(context: Context, databaseHandler: DatabaseHandler) {
        otherTeams.clear()
        allTeamIds.clear()

        allTeamIds.add(context.resources.getInteger(R.integer.team_id))
        standingsId = mainTeam.leagueId

        for (team_id in additionalTeams) {

            if (team_id != context.resources.getInteger(R.integer.team_id)) {
                otherTeams.add(databaseHandler.getTeamById(team_id))
                allTeamIds.add(team_id)

            }

        }

    }

    /**
     * Names shorter than two characters skip the lookup; a name with no matching drawable
     * (identifier 0) also gets the blank shirt.
     */
    fun getShirt(context: Context, filename: String): Drawable? {
        return if (filename.length > 1) {
            val resourceId = context.resources.getIdentifier(filename, "drawable", context.packageName)
            if (resourceId != 0) {
                ContextCompat.getDrawable(context, resourceId)
            } else {
                ContextCompat.getDrawable(context, R.drawable.blank_shirt)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.blank_shirt)
        }
    }

    /**
     * A matched team with a null shirt name goes straight to the blank shirt; otherwise the name
     * is looked up, and a missing drawable falls back the same way.
     */
    fun getShirtByTeamId(context: Context, teamId: Int): Drawable? {
        var shirtFilename: String? = ""
        for (team in teams) {
            if (team.teamId == teamId) {
                shirtFilename = team.shirtFilename
                break
            }
        }
        return if (shirtFilename != null) {
            val resourceId = context.resources.getIdentifier(shirtFilename, "drawable", context.packageName)
            if (resourceId != 0) {
                ContextCompat.getDrawable(context, resourceId)
            } else {
                ContextCompat.getDrawable(context, R.drawable.blank_shirt)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.blank_shirt)
        }
    }

    /**
     * Keeps the name of the last league under 100000 seen up to and including the match. Example:
     * leagues [(1, "A"), (100001, "B")] and id 100001 give "A". With no match, the last such
     * league in the list wins.
     */
    fun getLeagueNameByLeagueId(leagueId: Int): String {
        var leagueName = ""
        for (league in leagues) {
            if (league.leagueId < 100000) {
                leagueName = league.leagueName
            }
            if (league.leagueId == leagueId) {
                break
            }
        }
        return leagueName

    }

    fun isNetworkAvailable(context: Context): Boolean {

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        // From API 23, only Wi-Fi, cellular, Ethernet or Bluetooth transports count, and a missing
        // network or capabilities gives false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val network = connectivityManager.activeNetwork ?: return false

            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

            when {

                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true

                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true

                else -> false

            }

        } else {

            // Older versions rely on the deprecated NetworkInfo; no active network gives false.
            connectivityManager.activeNetworkInfo?.run {

                isConnected

            } ?: false

        }

    }

    /**
     * Fades to 0.6 alpha over 100 ms, then back to full in the end callback; fillAfter holds each
     * end state so the view doesn't snap back between phases.
     */
    fun animateButton(v: View) {

        val fadeOutAnimation = AlphaAnimation(1.0f, 0.6f)
        fadeOutAnimation.duration = flashAnimationLength.toLong()
        fadeOutAnimation.fillAfter = true
        fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                val fadeInAnimation = AlphaAnimation(0.6f, 1.0f)
                fadeInAnimation.duration = flashAnimationLength.toLong()
                fadeInAnimation.fillAfter = true
                v.startAnimation(fadeInAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        v.startAnimation(fadeOutAnimation)


    }
}
