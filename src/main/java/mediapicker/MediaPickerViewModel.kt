/*
 * Holds the picker state as LiveData that the fragment observes. load fills media from the media
 * store on a background thread. toggle and clearSelection replace selectionList with a new
 * immutable set, so each change reaches observers, and clearSelection also ends selection mode.
 * isSelected and isSendEnabled read the current values, treating a null as an empty set or as
 * false.
 */
package mediapicker

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.Executors

/**
 * State of the media picker: the device's media, the selected Uris, selection mode and whether
 * sending is possible.
 */
class MediaPickerViewModel : ViewModel() {

    val media = MutableLiveData<List<MediaItem>>(emptyList())
    val selectionList = MutableLiveData<Set<Uri>>(emptySet())
    val selectionMode = MutableLiveData(false)
    val canSendObservableBoolean = MutableLiveData(false)

    /**
     * One thread runs the queries one at a time, in call order. onCleared shuts it down.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun isSendEnabled(): Boolean = canSendObservableBoolean.value == true

    fun isSelected(uri: Uri): Boolean = selectionList.value.orEmpty().contains(uri)

    /**
     * Adds or removes [uri]; an addition past [max] items is refused. Returns whether it changed.
     */
    fun toggle(uri: Uri, max: Int): Boolean {
        val selection = selectionList.value.orEmpty()
        // Removing is always allowed; adding needs room. With max 3 and three Uris selected, a
        // fourth is refused and false is returned. A max of 0 or less refuses every addition.
        if (uri !in selection && selection.size >= max) return false
        // Set minus and plus return new sets, so the LiveData value is replaced, never changed in
        // place. setValue here expects the main thread, where the adapter's clicks run.
        selectionList.value = if (uri in selection) selection - uri else selection + uri
        return true
    }

    fun clearSelection() {
        selectionList.value = emptySet()
        selectionMode.value = false
    }

    /**
     * Lists the media store's photos and/or videos, newest first, off the main thread.
     */
    fun load(resolver: ContentResolver, options: MediaPickerOptions) {
        // postValue is used because the query runs on the executor's thread, not the main thread.
        executor.execute { media.postValue(query(resolver, options)) }
    }

    private fun query(resolver: ContentResolver, options: MediaPickerOptions): List<MediaItem> {
        val image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
        val video = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        val types = when (options.mode) {
            MediaPickerOptions.Mode.PICTURE -> arrayOf(image)
            MediaPickerOptions.Mode.VIDEO -> arrayOf(video)
            MediaPickerOptions.Mode.ALL -> arrayOf(image, video)
        }
        // One MEDIA_TYPE=? term per listed type, joined by OR. ALL gives two terms, matched by
        // order to the image and video type numbers passed as string arguments.
        val selection = types.joinToString(" OR ") { "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" }
        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE)
        val items = ArrayList<MediaItem>()
        // A null cursor returns the empty list.
        resolver.query(
            MediaStore.Files.getContentUri("external"), projection, selection, types,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val typeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            while (cursor.moveToNext()) {
                val isVideo = cursor.getInt(typeColumn) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                // The Uri is built on the images or videos collection, chosen by the row's type,
                // with the row id appended.
                val base = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                items.add(MediaItem(ContentUris.withAppendedId(base, cursor.getLong(idColumn)), isVideo))
            }
        }
        return items
    }

    override fun onCleared() {
        // Stops the executor from taking new loads once the view model is cleared.
        executor.shutdown()
    }
}
