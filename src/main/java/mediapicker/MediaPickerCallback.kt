package mediapicker

import android.view.View

/**
 * Runs once the media permissions are held: the permission card gives way to the grid, which
 * loads the device's media.
 */
class MediaPickerCallback(private val fragment: MediaPickerFragment) : Runnable {

    override fun run() {
        val binding = fragment.loadingDialog ?: return
        binding.permissionsLayout.permissionsLayout.visibility = View.GONE
        binding.gridLayout.gridLayout.visibility = View.VISIBLE
        fragment.loadMedia(fragment.requireActivity())
    }
}
