/*
 * Show listener that makes the bottom sheet container transparent once the dialog appears. Every
 * kind branch does the same thing: find the view with id design_bottom_sheet in the dialog given
 * to the constructor and set a transparent background.
 */
package app.chat

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import ba.bilo.mc.R

class BottomSheetShowListener(val dialog: Dialog, val kind: Int) :
    DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                // Uses the constructor's dialog, not the callback argument; the cast throws if the
                // view is missing.
                val bottomSheet = this.dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                bottomSheet.setBackgroundResource(android.R.color.transparent)
            }
            1 -> {
                val bottomSheet = this.dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                bottomSheet.setBackgroundResource(android.R.color.transparent)
            }
            else -> {
                val bottomSheet = this.dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                bottomSheet.setBackgroundResource(android.R.color.transparent)
            }
        }
    }
}
