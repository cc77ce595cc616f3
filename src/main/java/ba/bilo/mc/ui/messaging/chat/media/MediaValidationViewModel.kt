package ba.bilo.mc.ui.messaging.chat.media

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import event.EventLiveData

class MediaValidationViewModel(app: Application) : AndroidViewModel(app) {

    enum class MediaState {
        IMAGE,
        VIDEO,
        CROPPING_IMAGE
    }

    val events = EventLiveData<MediaAction>()

    /**
     * Assigned in onCreate for recognised image and video types only.
     */
    lateinit var currentState: MediaState
    lateinit var mediaPath: String

    val imageShown = MutableLiveData(false)
    val videoShown = MutableLiveData(false)
    val cropEnabled = MutableLiveData(false)
    val controlsShown = MutableLiveData(false)
    val busy = MutableLiveData(false)
    val videoPlaying = MutableLiveData(false)
    /**
     * Starts true, and resetToImage sets it back to true.
     */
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
}
