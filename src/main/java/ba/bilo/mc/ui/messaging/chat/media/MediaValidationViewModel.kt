package ba.bilo.mc.ui.messaging.chat.media

import android.app.Application
import events.Event
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import events.EventLiveData

class MediaValidationViewModel(app: Application) : AndroidViewModel(app) {

    enum class MediaState {
        IMAGE,
        VIDEO,
        CROPPING_IMAGE
    }

    val events = EventLiveData<MediaAction>()
    // Read as actionEvent by the crop-media binding.
    @JvmField
    val actionEvent = events

    /**
     * Assigned in onCreate for recognised image and video types only.
     */
    lateinit var currentState: MediaState
    lateinit var mediaPath: String

    @JvmField
    val imageShown = MutableLiveData(false)
    @JvmField
    val videoShown = MutableLiveData(false)
    @JvmField
    val cropEnabled = MutableLiveData(false)
    @JvmField
    val controlsShown = MutableLiveData(false)
    @JvmField
    val busy = MutableLiveData(false)
    @JvmField
    val videoPlaying = MutableLiveData(false)
    /**
     * Starts true, and resetToImage sets it back to true.
     */
    @JvmField
    val loadingVisible = MutableLiveData(true)

    /**
     * Leaves cropping and returns to the image preview. videoPlaying and mediaPath are left
     * unchanged.
     */
    fun resetToImage() {
        currentState = MediaState.IMAGE
        imageShown.postValue(true)
        videoShown.postValue(false)
        cropEnabled.postValue(true)
        controlsShown.postValue(false)
        busy.postValue(false)
        loadingVisible.postValue(true)
    }

    /**
     * The back button on screen: leaves cropping, or closes like the back key.
     */
    fun onBackClick() {
        if (currentState == MediaState.CROPPING_IMAGE) {
            resetToImage()
        } else {
            actionEvent.value = Event(MediaAction.CLOSE)
        }
    }
}
