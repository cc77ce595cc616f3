/*
 * Starts the app's activity under Robolectric and checks that AppRun.screen reports a
 * LandingFragment in two cases: after a plain launch, and after the activity is paused, stopped,
 * started and resumed while the SplashFragment can still be found by its class-name tag.
 */
package ba.bilo.mc

import ba.bilo.mc.ui.landing.LandingFragment
import splash.SplashFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun `with no signed-in user the app starts on the landing screen`() {
        val activity = AppRun.launch()
        AppRun.settle(3000)
        assertTrue(AppRun.screen(activity) is LandingFragment)
    }

    @Test
    fun `leaving the app while the splash fades out and coming back shows the landing screen`() {
        AppRun.reset()
        val app = AppRun.build().setup()
        AppRun.settle(3000) { SplashFragment.dismissed }
        // The splash must still be attached at this point, so that the stop and restart below
        // happen before it is removed.
        assertNotNull(app.get().supportFragmentManager.findFragmentByTag(SplashFragment::class.java.name))
        app.pause().stop()
        AppRun.settle(3000)
        app.start().resume()
        AppRun.settle(1000)
        assertNull(app.get().supportFragmentManager.findFragmentByTag(SplashFragment::class.java.name))
        assertTrue(AppRun.screen(app.get()) is LandingFragment)
    }
}
