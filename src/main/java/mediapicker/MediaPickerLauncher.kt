package mediapicker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Reading permissions of the media picker. Android 13 splits photos and videos; older versions
 * read both with the storage permission.
 */
object MediaPickerLauncher {

    @JvmStatic
    fun permissions(options: MediaPickerOptions): Array<String> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        return when (options.mode) {
            MediaPickerOptions.Mode.PICTURE -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            MediaPickerOptions.Mode.VIDEO -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            MediaPickerOptions.Mode.ALL -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        }
    }

    @JvmStatic
    fun isGranted(context: Context, options: MediaPickerOptions): Boolean = permissions(options).all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs [onGranted] at once when every permission is held; otherwise asks for them through
     * [launcher], whose callback handles the answer.
     */
    @JvmStatic
    fun launch(
        launcher: ActivityResultLauncher<Array<String>>,
        activity: FragmentActivity,
        options: MediaPickerOptions,
        onGranted: Runnable
    ) {
        if (isGranted(activity, options)) {
            onGranted.run()
        } else {
            launcher.launch(permissions(options))
        }
    }
}
