package ba.bilo.mc

import ba.bilo.mc.ui.landing.LandingFragment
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
}
