package development.ultimapp.footballnewsyeovil

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (start.sh): launches the app as a fresh install, plays the steps given in the
 * system property "steps" (separated by the unit separator) and prints each screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // The unit separator lets a step hold spaces or commas. Empty pieces, as from a trailing
        // separator, are dropped.
        val steps = System.getProperty("steps", "").split('\u001f').filter { it.isNotEmpty() }
        // Screens go to target/screens unless the screens property names another folder.
        Device(File(System.getProperty("screens", "target/screens"))).play(steps)
    }
}
