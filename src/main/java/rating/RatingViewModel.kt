package rating

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.MedicalRecordApi
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.ui.messaging.rating.RatingEvent
import events.EventLiveData

/**
 * State of the rating screen of one finished room.
 */
class RatingViewModel(app: Application) : AndroidViewModel(app) {
    @JvmField
    var roomId: String? = null

    @JvmField
    val medicalRecordApi: MedicalRecordApi = getApplication<BilobaMCApp>().injector.medicalRecordApiProvider.get()

    /**
     * The room once loaded; it gives the agent's photo and name.
     */
    val ratingStatus = MutableLiveData<Room>()

    @JvmField
    val events = EventLiveData<RatingEvent>()

    /**
     * True once the user has picked at least one star.
     */
    @JvmField
    val canSubmit = MutableLiveData(false)

    @JvmField
    var rating: Int = 0
}
