package mediapicker

import android.net.Uri

/**
 * One photo or video of the device's media store.
 */
data class MediaItem(val uri: Uri, val isVideo: Boolean)
