package ba.bilo.mc.ui.family.profile.settings.email

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.account.BackendApi
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import events.Event
import events.EventLiveData
import pinentry.PinEntryViewModel

/**
 * Change of the account e-mail. EmailFragment writes email and emailValid as the user types; the
 * submit button sends the address (PATCH user) and ends with CLOSE, or ERROR on failure.
 */
class EmailViewModel(app: Application) : PinEntryViewModel(app) {
    private val userService: BackendApi =
        (getApplication<BilobaMCApp>().injector as AppComponent).userServiceProvider.get()

    var email = ""
    /** The submit button is enabled while the typed address is valid (the same LiveData). */
    val emailValid: MutableLiveData<Boolean> = submitEnabled
    /** True while the address is being sent. */
    val state = MutableLiveData(false)
    val events = EventLiveData<EmailAction>()

    override fun onBackClick() {
        events.value = Event(EmailAction.CLOSE)
    }

    /**
     * Ignored while the address is invalid or a request is already running.
     */
    override fun onSubmitClick() {
        if (emailValid.value != true || state.value == true) return
        state.value = true
        userService.updateEmail(email, object : BackendApi.EmailUpdateCallback {
            override fun onSuccess() {
                state.value = false
                events.value = Event(EmailAction.CLOSE)
            }

            override fun onError(exception: Throwable) {
                state.value = false
                events.value = Event(EmailAction.ERROR)
            }
        })
    }
}
