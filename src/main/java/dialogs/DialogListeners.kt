package dialogs

import android.content.DialogInterface

/**
 * Shared dialog button listeners.
 */
object DialogListeners {

    /** Closes the dialog. */
    @JvmField
    val DISMISS_LISTENER = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
