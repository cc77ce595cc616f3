package utils

import android.view.View
import ba.bilo.mc.ui.home.HomeFragment

/**
 * Close button of the home welcome-video card: remembers the dismissal and refreshes the flags,
 * which hides the card.
 */
class CloseListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.sharedPrefs.setWelcomeVideoDismissed(true)
        fragment.viewModel.updateFlags()
    }
}
