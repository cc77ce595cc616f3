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
    lateinit var prescription: Prescription

    /** Replaced by the entry screen on each creation, so no old event is delivered again. */
    @JvmField
    var emailAction: MutableLiveData<Event<EmailAction>> = MutableLiveData()

    /** The address typed (two-way bound) or picked from the history. */
    @JvmField
    var email: MutableLiveData<String> = MutableLiveData("")

    @JvmField
    val emailValid = MutableLiveData(false)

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
