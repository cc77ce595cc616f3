package dialog

import android.app.Activity
import ba.bilo.mc.R
import mediapicker.databinding.MediaPickerBinding

object DialogUtils {

    /**
     * Writes the media picker's header: its title while nothing is selected, else the count.
     */
    @JvmStatic
    fun showSelectedCount(binding: MediaPickerBinding, activity: Activity, count: Int) {
        binding.gridLayout.selectionCountText.text = if (count == 0) {
            activity.getString(R.string.media_picker_title)
        } else {
            activity.resources.getQuantityString(R.plurals.media_picker_selected_count, count, count)
        }
    }
}
