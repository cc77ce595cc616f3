package observers

import android.view.View
import ba.bilo.mc.ui.family.profile.settings.security.SecurityFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Closes what was opened: the given bottom sheet (log-out sheet's cancel button), or the security
 * screen (toolbar back), the way the back key does.
 */
class DismissClickListener private constructor(private val target: Any) : View.OnClickListener {
    constructor(dialog: BottomSheetDialog) : this(dialog as Any)
    constructor(fragment: SecurityFragment) : this(fragment as Any)

    override fun onClick(v: View) {
        when (target) {
            is BottomSheetDialog -> target.dismiss()
            is SecurityFragment -> target.requireActivity().onBackPressed()
        }
    }
}
