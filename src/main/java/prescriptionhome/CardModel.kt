package prescriptionhome

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import ba.bilo.mc.service.beans.Agent
import ba.bilo.mc.service.beans.Prescription
import ba.bilo.mc.service.beans.PrescriptionItem
import ba.bilo.mc.service.beans.RoomPrescription
import ba.bilo.mc.ui.prescription.home.PrescriptionHomeAction
import events.Event
import events.EventLiveData

/**
 * State of the prescription home screen, shared through the activity with its bottom sheets and
 * the molecule list.
 */
class CardModel(app: Application) : AndroidViewModel(app) {
    lateinit var prescription: Prescription
    lateinit var roomId: String
    var agent: Agent? = null

    /** Application context, for the labels the fragment picks. */
    val context: Context
        get() = getApplication()

    /** Text of the "see instructions" link. */
    @JvmField
    val seeInstructionsLabel = MutableLiveData<String>()

    /** Title of the instructions sheet. */
    @JvmField
    val instructionsLabel = MutableLiveData<String>()

    @JvmField
    val actions = EventLiveData<PrescriptionHomeAction>()

    /** The same events, under the name the layout binding posts to. */
    @JvmField
    val clickEvents = actions

    /** The molecule whose details sheet opens on OPEN_MOLECULE_DETAILS. */
    var selectedItem: PrescriptionItem? = null

    /**
     * Bound to both the "transmit" and the "delivered" button; only the one matching the status is
     * shown, so the status picks the action.
     */
    fun onClick() {
        when (prescription.status) {
            RoomPrescription.STATUS.CREATED -> actions.value = Event(PrescriptionHomeAction.TRANSMIT_PRESCRIPTION)
            RoomPrescription.STATUS.DELIVERED -> actions.value = Event(PrescriptionHomeAction.PRESCRIPTION_DELIVERED)
            else -> {}
        }
    }
}
