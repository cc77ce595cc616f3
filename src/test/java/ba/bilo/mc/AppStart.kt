package ba.bilo.mc

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (build/start.sh) runs this: the app starts as on a device, then the texts shown on the
 * current screen are printed and the window is written to target/start.png. Not a test: surefire's default
 * includes leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = AppRun.launch()
        AppRun.settle(3000)
        val window = activity.window.decorView
        println("Screen: " + AppRun.screen(activity)?.javaClass?.simpleName)
        AppRun.texts(window).forEach { println("  " + it) }
        AppRun.png(window, File("target/start.png"))
        println("Window written to target/start.png")
    }
}
