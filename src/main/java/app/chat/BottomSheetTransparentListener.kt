/*
 * Makes a bottom sheet dialog's frame see-through when the dialog is shown, by finding the
 * material bottom sheet container and giving it a transparent background; each of the three
 * branches does the same lookup and change.
 */
package app.chat

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import ba.bilo.mc.R

internal class BottomSheetTransparentListener(
  val dialog: Dialog,
  val kind: Int
) : DialogInterface.OnShowListener {

  override fun onShow(dialogInterface: DialogInterface) {
    when (kind) {
      LETTER -> {
        // The !! throws if the dialog has no view with the bottom sheet id, for example when it is
        // not a bottom sheet dialog.
        val sheet = dialog
          .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        sheet
          .setBackgroundResource(android.R.color.transparent)
      }
      1 -> {
        val sheet2 = dialog
          .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        sheet2
          .setBackgroundResource(android.R.color.transparent)
      }
      else -> {
        val sheet3 = dialog
          .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        sheet3
          .setBackgroundResource(android.R.color.transparent)
      }
    }
  }

  companion object {
    /**
     * LETTER is 0, so it takes the first branch of onShow.
     */
    const val LETTER = 0
  }
}
