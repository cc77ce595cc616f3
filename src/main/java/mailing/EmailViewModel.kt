package mailing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.PlanView
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Prescription
import ba.bilo.mc.ui.prescription.email.EmailAction
import ba.bilo.mc.ui.prescription.email.EmailList
import events.Event

/**
 * State of the pharmacist e-mail screens (entry and sending), shared through the activity.
 */
class EmailViewModel(app: Application) : AndroidViewModel(app) {
    lateinit var curentPrescription: Prescription

    /** The prescription to send (the layout binding reads it as curentPrescription). */
    var prescription: Prescription
        get() = curentPrescription
        set(value) {
            curentPrescription = value
        }

    /** Events of the e-mail screens: action (entry binding) and events (sending binding) are the same LiveData. */
    @JvmField
    var action: MutableLiveData<Event<EmailAction>> = MutableLiveData()
    @JvmField
    var events: MutableLiveData<Event<EmailAction>> = action

    /** Replaced by the entry screen on each creation, so no old event is delivered again. */
    var emailAction: MutableLiveData<Event<EmailAction>>
        get() = action
        set(value) {
            action = value
            events = value
        }

    /** The address typed (two-way bound) or picked from the history. */
    @JvmField
    var email: MutableLiveData<String> = MutableLiveData("")

    @JvmField
    val emailValid = MutableLiveData(false)

    /** The same validity, under the name the layout binding reads. */
    @JvmField
    val isValid = emailValid

    /** Stored pharmacist addresses of the account. */
    var emailList = EmailList()
    var reuseEnabled = false

    /** Whether the "reuse an address" button shows. */
    @JvmField
    val resultFlag = MutableLiveData(false)

    lateinit var prescriptionService: PlanView

    init {
        prescriptionService = (getApplication<BilobaMCApp>().injector as AppComponent).prescriptionServiceProvider.get()
    }
}
