package emailhistory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.PlanView
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.ui.prescription.email.history.PharmacistEmailAction
import events.EventLiveData

/**
 * State of the stored pharmacist addresses screen.
 */
class ActionItem(app: Application) : AndroidViewModel(app) {

    /** One row: its address, and whether its deletion is under way. */
    class ActionItemListener(@JvmField val email: String) {
        @JvmField
        var selected = false
    }

    @JvmField
    var items: List<ActionItemListener> = emptyList()

    /** The rows, pushed again when a row's state changes. */
    @JvmField
    val itemsLiveData = MutableLiveData<List<ActionItemListener>>()

    /** The addresses the list shows. */
    @JvmField
    val state = MutableLiveData<List<String>>()

    @JvmField
    val actions = EventLiveData<PharmacistEmailAction>()

    /** The same events, under the name the row binding posts to. */
    @JvmField
    val action = actions

    /** The row last tapped (picked or being deleted). */
    @JvmField
    var selectedItem: ActionItemListener? = null

    lateinit var prescriptionService: PlanView

    init {
        prescriptionService = (getApplication<BilobaMCApp>().injector as AppComponent).prescriptionServiceProvider.get()
    }

    fun setEmails(emails: List<String>) {
        items = emails.map { ActionItemListener(it) }
        selectedItem = null
        itemsLiveData.value = items
        state.value = emails
    }
}
