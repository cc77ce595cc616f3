package listeners

import android.view.View
import ba.bilo.mc.ui.family.profile.ProfileFragment

/**
 * Toolbar back of the profile screen: goes back the way the back key does.
 */
class ProfileNavigationListener(private val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requireActivity().onBackPressed()
    }
}
