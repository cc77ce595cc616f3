package observers

import android.view.View
import ba.bilo.mc.ui.family.profile.settings.security.SecurityFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Closes what it was made for: a bottom sheet (dismissed), or the security screen (its toolbar back acts as
 * a back press, as on the settings screen).
 */
class DismissClickListener : View.OnClickListener {
    private val kind: Int
    private val target: Any

    constructor(dialog: BottomSheetDialog) {
        kind = 0
        target = dialog
    }

    constructor(fragment: SecurityFragment) {
        kind = 1
        target = fragment
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as BottomSheetDialog).dismiss()
            else -> (target as SecurityFragment).requireActivity().onBackPressed()
        }
    }
}
