package observers

import android.view.View
import ba.bilo.mc.ui.home.video.WelcomeVideoActivity

/**
 * Close button of the welcome video: closes it as the back key does, so the watched share is logged.
 */
class CloseClickListener(private val activity: WelcomeVideoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
