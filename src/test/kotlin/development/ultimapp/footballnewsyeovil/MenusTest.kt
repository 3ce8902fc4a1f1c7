/*
 * Robolectric tests that drive the app through a Device by steps: text to tap, "@id/…" for a view,
 * "@wait:…" to let time pass. They check the screen lines each step returns, the activity on top,
 * the preferences and the database. Most tests start from Device().home(). The pick-clubs tests
 * walk the first run by hand, and withExtraClubs does the same for the switcher test. The last
 * test calls SingletonForApp.setTeamInformation directly.
 */
package development.ultimapp.footballnewsyeovil

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Jobs 10 to 15: the drawer, the team switcher, Pick clubs, Settings, Sources and Rate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenusTest {
    /**
     * Filtering a screen down to these names and comparing the result with this list checks
     * presence and order at once. The drawer is expected to hold all ten while ads are shown and
     * nine once showAds is false.
     */
    private val sections = listOf("Home", "News", "Scores", "Fixtures", "Standings", "Settings", "Manage clubs", "Rate app", "Sources", "Remove ads")

    /** A first run that picks extra clubs on the way. */
    private fun withExtraClubs(vararg clubs: String): Device {
        val device = Device().launch()
        device.step("Go")
        clubs.forEach { device.step(it) }
        device.step("Go")
        device.step("Go")
        device.step("Yes")
        return device
    }

    @Test
    fun drawerListsTheSectionsAndClosesOrOpensAScreen() {
        val device = Device().home()
        assertEquals(sections, device.step("@id/hamburgerBlock").filter { it in sections })
        // Tapping the section already shown, or the background_dark view, closes the drawer.
        assertTrue(device.step("Home").none { it in sections })
        assertEquals(ActivityHome::class.java, device.top.javaClass)
        device.step("@id/hamburgerBlock")
        assertTrue(device.step("@id/background_dark").none { it in sections })
        // AdapterDrawer is built straight on the top activity, so its entry count can be read
        // before and after showAds is turned off.
        assertEquals(10, AdapterDrawer(device.top as ToolbarActivity).itemCount)
        device.preferences.edit().putBoolean("showAds", false).commit()
        assertEquals(9, AdapterDrawer(device.top as ToolbarActivity).itemCount)
        device.step("@id/hamburgerBlock")
        device.step("Manage clubs")
        assertEquals(ActivityPickMoreTeams::class.java, device.top.javaClass)
    }

    @Test
    fun teamSwitcherReloadsTheScreenForTheChosenClub() {
        val device = withExtraClubs("Swindon Town", "Leeds United")
        // The switcher lists the extra clubs and a Manage clubs entry.
        val list = device.step("@id/shirt_block")
        assertTrue(list.toString(), list.containsAll(listOf("Swindon Town", "Leeds United", "Manage clubs")))
        val leeds = device.step("Leeds United")
        assertEquals("Leeds United", leeds.last())
        assertTrue(leeds.contains("Leeds United news 1: Manager speaks before the weekend"))
        device.step("@id/hamburgerBlock")
        // Standings follow the active club: Leeds gives Championship and Swindon gives League Two.
        // screen() reads the current lines without taking a step.
        assertEquals("Championship", device.step("Standings")[1])
        device.step("@id/shirt_block")
        device.step("Swindon Town")
        assertEquals("League Two", device.screen()[1])
        device.step("@id/shirt_block")
        device.step("Manage clubs")
        assertEquals(ActivityPickMoreTeams::class.java, device.top.javaClass)
    }

    @Test
    fun pickClubsMarksUpToThreeExtraClubsAndCollectsTheirData() {
        val device = Device().launch()
        device.step("Go")
        val grid = device.top.findViewById<RecyclerView>(R.id.pick_team_recycler_view)
        // After a 0.3 wait, finds the attached card whose name matches and returns its background
        // colour. first throws if that card is not attached.
        fun colour(club: String) = device.step("@wait:0.3").let {
            (0 until grid.childCount).map { grid.getChildAt(it) }.first { card -> card.findViewById<android.widget.TextView>(R.id.view_holder_pick_team_club_name).text == club }
                .let { card -> (card as CardView).cardBackgroundColor.defaultColor }
        }
        // Three extras fill the allowance. A fourth is refused with a toast, and tapping a marked
        // club again clears it.
        for (club in listOf("Swindon Town", "Leeds United", "Arsenal")) device.step(club)
        assertEquals(ContextCompat.getColor(device.app, R.color.additionalClubSelectedRecyclerView), colour("Arsenal"))
        assertTrue(device.step("Chelsea").contains("toast: Only 3 additional clubs allowed!"))
        device.step("Arsenal")
        assertEquals(ContextCompat.getColor(device.app, R.color.cardViewBackground), colour("Arsenal"))
        // Tapping the main club gives it its own colour and does not count as an extra.
        device.step("Yeovil Town")
        assertEquals(ContextCompat.getColor(device.app, R.color.mainClubSelectedRecyclerView), colour("Yeovil Town"))
        assertTrue(device.step("Go").contains("Clubs chosen"))
        device.step("Go")
        device.step("Yes")
        assertEquals(ActivityHome::class.java, device.top.javaClass)
        val database = DatabaseHandler(device.app)
        // Only Swindon (3902) and Leeds (201) remain, in the order picked, because Arsenal was
        // cleared.
        assertEquals(listOf(3902, 201), database.getAdditionalTeams())
        assertEquals(3, database.getAllNewsArticlesByTeamId(201)!!.size)
        assertEquals(14, database.getFixturesByTeamId(3902).size)
    }

    @Test
    fun pickClubsCancelGoesOnWithoutChanges() {
        val device = Device().launch()
        device.step("Go")
        device.step("Swindon Town")
        // Cancel returns to the data-collection screen and stores no extra club, even though
        // Swindon was marked.
        device.step("Cancel")
        assertEquals(ActivityCollectData::class.java, device.top.javaClass)
        assertEquals(listOf<Int>(), DatabaseHandler(device.app).getAdditionalTeams())
    }

    @Test
    fun settingsOpenThePolicyStoreTheAdsChoiceAndContactUs() {
        val device = Device().home()
        device.step("@id/hamburgerBlock")
        assertTrue(device.step("Settings").contains("Personalised ads [on]"))
        assertTrue(device.step("Privacy policy").contains("intent: android.intent.action.VIEW https://example.com/privacy"))
        assertTrue(device.step("Personalised ads").contains("Personalised ads [off]"))
        assertFalse(device.preferences.getBoolean("personalisedAds", true))
        // Without a mail app, contact only shows a toast. Once one is installed, it goes out as a
        // chooser around a SENDTO mailto intent.
        assertTrue(device.step("Contact us").contains("toast: There are no email clients installed."))
        device.installMailApp()
        assertTrue(device.step("Contact us").contains("intent: android.intent.action.CHOOSER (android.intent.action.SENDTO mailto:contact@example.com)"))
        assertTrue(device.step("Close").none { it == "Privacy policy" })
        assertTrue(device.step("@id/hamburgerBlock").contains("Settings"))
    }

    @Test
    fun sourcesListTheNewsSourcesAndOpenOne() {
        val device = Device().home()
        device.step("@id/hamburgerBlock")
        val dialog = device.step("Sources")
        // The three hosts and Close follow the first Sources line, which is the one indexOf finds.
        assertEquals(listOf("club.example.net", "news.example.org", "sport.example.com", "Close"), dialog.subList(dialog.indexOf("Sources") + 1, dialog.indexOf("Sources") + 5))
        assertEquals(listOf("web: https://club.example.net"), device.step("club.example.net"))
    }

    @Test
    fun rateOpensTheStorePageAndClosesTheDrawer() {
        val device = Device().home()
        device.step("@id/hamburgerBlock")
        val screen = device.step("Rate app")
        assertTrue(screen.contains("intent: android.intent.action.VIEW market://details?id=development.ultimapp.footballnewsyeovil"))
        // The store intent carries the app's package id, and no drawer entry stays on screen.
        assertTrue(screen.none { it in sections })
    }

    @Test
    fun teamInformationPutsTheMainClubFirstAndSkipsItAmongTheExtras() {
        val device = Device().home()
        // The main club 3901 is among the extras here, yet it is put first and the others keep
        // their order, giving [3901, 3902, 201]. otherTeams holds only Swindon and Leeds, and
        // standingsId is the main club's league, 39.
        SingletonForApp.additionalTeams = arrayListOf(3902, 3901, 201)
        SingletonForApp.setTeamInformation(device.app, (device.top as ActivityBase).databaseHandler)
        assertEquals(listOf(3901, 3902, 201), SingletonForApp.allTeamIds)
        assertEquals(listOf("Swindon Town", "Leeds United"), SingletonForApp.otherTeams.map { it.teamName })
        assertEquals(39, SingletonForApp.standingsId)
    }
}
