package ba.bilo.mc.ui.messaging.chat.media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.webkit.MimeTypeMap
import android.widget.MediaController
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.R
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import databinding.CropMediaBinding
import androidx.appcompat.app.AppCompatActivity
import events.Event
import events.EventObserver
import app.media.listeners.CropCompleteListener
import app.media.listeners.MediaCompletionListener
import app.media.listeners.MediaPreparedListener
import app.capture.DispatchTask
import java.io.File

/**
 * Previews the file at the "MEDIA_PATH" extra. It returns RESULT_OK with the path under
 * "MEDIA_PATH", NO_RESULT on cancel, or 5 for an unknown format.
 */
class MediaValidationActivity : AppCompatActivity() {

    companion object {
        const val NO_RESULT = 0
    }

    lateinit var binding: CropMediaBinding
    lateinit var viewModel: MediaValidationViewModel

    private fun closeWithCancel() {
        setResult(NO_RESULT)
        // Calls the superclass directly, because the override below would only post CLOSE again.
        super.onBackPressed()
    }

    fun returnMediaPath(path: String) {
        val returnIntent = Intent().putExtra("MEDIA_PATH", path)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * The cropped copy becomes the media to validate, shown in the preview.
     */
    fun onImageCropped(path: String) {
        viewModel.mediaPath = path
        viewModel.resetToImage()
        viewModel.actionEvent.value = Event(MediaAction.LOAD_PIC)
    }

    override fun onBackPressed() {
        when (viewModel.currentState) {
            MediaValidationViewModel.MediaState.IMAGE -> viewModel.actionEvent.postValue(Event(MediaAction.CLOSE))
            // Back during cropping returns to the image view instead of closing.
            MediaValidationViewModel.MediaState.CROPPING_IMAGE -> viewModel.resetToImage()
            MediaValidationViewModel.MediaState.VIDEO -> viewModel.actionEvent.postValue(Event(MediaAction.CLOSE))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.media_validation_activity)
        viewModel = ViewModelProvider(this).get(MediaValidationViewModel::class.java)
        viewModel.mediaPath = intent.getStringExtra("MEDIA_PATH")!!

        val url = viewModel.mediaPath
        // For example, "/x/clip.mp4" gives "mp4" and then "video/mp4". No extension or an unmapped
        // one gives null. Every non-image type takes the video branch.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        if (mimeType == null) {
            // One event is posted before the observer exists. It must still be pending when the
            // observer below attaches.
            viewModel.actionEvent.postValue(Event(MediaAction.UNKNOWN_FORMAT_ERROR))
        } else if (mimeType.startsWith("image")) {
            viewModel.currentState = MediaValidationViewModel.MediaState.IMAGE
            viewModel.imageShown.postValue(true)
            viewModel.cropEnabled.postValue(true)
            viewModel.actionEvent.postValue(Event(MediaAction.LOAD_PIC))
        } else {
            viewModel.currentState = MediaValidationViewModel.MediaState.VIDEO
            viewModel.videoPlaying.postValue(true)
            viewModel.actionEvent.postValue(Event(MediaAction.PLAY_VIDEO))
        }

        // Sets the layout a second time through data binding, which replaces the unbound view set
        // above.
        binding = DataBindingUtil.setContentView(this, R.layout.media_validation_activity)
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel

        viewModel.events.observe(this, EventObserver {
            when (it) {
                MediaAction.CLOSE -> closeWithCancel()
                MediaAction.UNKNOWN_FORMAT_ERROR -> {
                    // 5 lets callers tell an unknown format apart from RESULT_OK (-1) and
                    // NO_RESULT (0).
                    setResult(5)
                    finish()
                }
                MediaAction.LOAD_PIC -> {
                    Glide.with(binding.imagePreview).load(viewModel.mediaPath).into(binding.imagePreview)
                    binding.imageCropView.setImageUriAsync(Uri.fromFile(File(viewModel.mediaPath)))
                    Handler().postDelayed(DispatchTask(this),1000)
                }
                // Returns the original path, not a cropped file.
                MediaAction.MEDIA_VALIDATION -> returnMediaPath(viewModel.mediaPath)
                MediaAction.SAVE_CROPPED_IMAGE -> {
                    val file = File(viewModel.mediaPath)
                    // For example, "/d/pic.png" becomes "pic_cropped.jpg" in cacheDir, matching the JPEG output.
                    val croppedFile = File(cacheDir, "${file.nameWithoutExtension}_cropped.jpg")
                    // The listener is set before the crop starts, so its completion is not missed.
                    binding.imageCropView.setOnCropImageCompleteListener(CropCompleteListener(this,croppedFile))
                    binding.imageCropView.croppedImageAsync(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        0,
                        0,
                        CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                        Uri.fromFile(croppedFile)
                    ) }
                MediaAction.PLAY_VIDEO -> {
                    val controller = MediaController(this)
                    binding.videoView.setMediaController(controller)
                    controller.setAnchorView(binding.videoView)
                    binding.videoView.setOnPreparedListener(MediaPreparedListener(this))
                    binding.videoView.setOnCompletionListener(MediaCompletionListener(this))
                    // The listeners are attached before the URI is set, so they are already in
                    // place when loading begins.
                    binding.videoView.setVideoURI(Uri.parse(viewModel.mediaPath))
                }
            }
        })
    }
}
