package development.ultimapp.footballnewsyeovil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 1 to 3: launch, consent and data collection. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun freshInstallWelcomesWithTheClubsName() {
        val device = Device().launch()
        assertEquals(ActivityLoadingScreen::class.java, device.top.javaClass)
        assertTrue(device.screen().contains("Follow Yeovil Town and up to 3 more clubs. Would you like to pick them now?"))
    }
}
