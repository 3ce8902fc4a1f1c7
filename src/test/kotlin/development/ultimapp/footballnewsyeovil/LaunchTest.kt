/*
 * Launches the app on a new Device and checks each way to the Home screen: the welcome dialog and
 * its Go button, the personalised-ads consent answered Yes or No, a screen sleep during
 * collection, later launches, and both offline cases. Each step names an on-screen text or an @
 * command that Device carries out, and returns the screen once it settles, so the assertions read
 * visible texts, toasts and the top activity.
 */
package development.ultimapp.footballnewsyeovil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Jobs 1 to 3: launch, consent and data collection. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {
    @Test
    fun freshInstallWelcomesWithTheClubsNameAndGoOpensPickClubs() {
        val device = Device().launch()
        assertEquals(ActivityLoadingScreen::class.java, device.top.javaClass)
        assertTrue(device.screen().contains("Follow Yeovil Town and up to 3 more clubs. Would you like to pick them now?"))
        // The team list is already stored when the welcome shows: 28 clubs.
        assertEquals(28, DatabaseHandler(device.app).getAllTeams().size)
        assertTrue(device.step("Go").contains("Pick up to 3 extra clubs"))
        assertEquals(ActivityPickMoreTeams::class.java, device.top.javaClass)
    }

    @Test
    fun consentYesStoresItAndTheFeedsBringHome() {
        val device = Device().launch()
        // Not now skips picking clubs and opens the consent dialog on ActivityCollectData.
        assertEquals(listOf("Your privacy", "May we show you personalised ads?", "No", "Yes"), device.step("Not now"))
        assertEquals(ActivityCollectData::class.java, device.top.javaClass)
        val home = device.step("Yes")
        assertEquals(ActivityHome::class.java, device.top.javaClass)
        assertTrue(device.preferences.getBoolean("personalisedAds", false))
        assertTrue(home.containsAll(listOf("Walsall", "Yeovil Town news 1: Manager speaks before the weekend", "Cheltenham Town")))
        val database = DatabaseHandler(device.app)
        assertEquals(14, database.getFixturesByTeamId(3901).size)
        assertEquals(14, database.getAllLiveScores().size)
        assertEquals(8, database.getLeagueStandings(39)!!.size)
        assertEquals(9, database.getAllAdverts().size)
    }

    @Test
    fun consentNoStoresItAndCollectionGoesOn() {
        val device = Device().launch()
        device.step("Not now")
        device.step("No")
        assertFalse(device.preferences.getBoolean("personalisedAds", true))
        assertEquals(ActivityHome::class.java, device.top.javaClass)
        // Showing the loaded AdMob interstitial directly shows that a No answer makes it
        // non-personalised.
        MethodsAds.admobInterstitial!!.show(device.top)
        assertEquals(listOf("Ad", "AdMob (non-personalised)", "Close"), device.step("@wait:0.5"))
    }

    @Test
    fun turningTheScreenOffAndOnWhileCollectingAsksNothingAgain() {
        val device = Device().launch()
        device.step("Not now")
        // Going offline before Yes holds collection back, so the sleep happens while it is still
        // collecting.
        device.step("@offline")
        device.step("Yes")
        // Pausing, stopping and resuming the collecting screen must not bring the consent dialog
        // back.
        assertFalse(device.step("@sleep").contains("Your privacy"))
        device.step("@online")
        assertEquals(ActivityHome::class.java, device.top.javaClass)
    }

    @Test
    fun laterRunsGoStraightToCollection() {
        val device = Device().home()
        val screen = device.step("@relaunch")
        assertFalse(screen.contains("Go"))
        assertEquals(ActivityHome::class.java, device.top.javaClass)
    }

    @Test
    fun offlineFirstRunWarnsAndRetriesUntilTheNetworkIsBack() {
        val device = Device().launch()
        device.step("Not now")
        device.step("@offline")
        device.step("Yes")
        // Six seconds offline are long enough for the connection toast, and the app stays on
        // ActivityCollectData until the network returns.
        val waiting = device.step("@wait:6")
        assertTrue(waiting.toString(), waiting.containsAll(listOf("Collecting clubs…", "toast: Please check your internet connection.")))
        assertEquals(ActivityCollectData::class.java, device.top.javaClass)
        device.step("@online")
        assertEquals(ActivityHome::class.java, device.top.javaClass)
    }

    @Test
    fun offlineLaterRunShowsTheStoredDataAfterFiveSeconds() {
        val device = Device().home()
        device.step("@offline")
        // Device.settle waits up to ten seconds, long enough for the five-second fallback to the
        // stored data and its toast.
        val screen = device.step("@relaunch")
        assertTrue(screen.contains("toast: No internet connection, showing the last stored data."))
        assertEquals(ActivityHome::class.java, device.top.javaClass)
        assertTrue(screen.contains("Walsall"))
    }
}
