package nameflow

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import app.account.AnalyticsTracker
import app.account.BackendApi
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.ui.name.NameEvent
import events.Event
import events.EventLiveData
import pinentry.PinEntryViewModel

/**
 * Registration after the first sign-in: first name (step 1), last name (step 2), then e-mail (step 3), shared by
 * NameFragment and the onboarding EmailFragment (activity scope). The e-mail step registers the user.
 */
class NameViewModel(app: Application) : PinEntryViewModel(app) {

    var firstName = ""
    var lastName = ""
    var email = ""

    /** 1 = first name, 2 = last name, 3 = e-mail. Setting it refreshes the send button for that step's value. */
    var step = 1
        set(value) {
            field = value
            updateEnabled()
        }

    @JvmField
    val events = EventLiveData<NameEvent>()

    /** Send button of the name screens. */
    @JvmField
    val enabledLive = MutableLiveData(false)

    // submitEnabled (PinEntryViewModel) is the submit button of the e-mail screen.

    /** True while the registration runs: the name screens' loader. */
    val fragmentEvents = MutableLiveData(false)

    /** True while the registration runs: the e-mail screen's back-button loader. */
    val uiState = MutableLiveData(false)

    private val userService: BackendApi =
        (getApplication<BilobaMCApp>().injector as AppComponent).userServiceProvider.get()

    fun onValueChanged(value: String) {
        when (step) {
            1 -> firstName = value.trim()
            2 -> lastName = value.trim()
            else -> email = value.trim()
        }
        updateEnabled()
    }

    private fun updateEnabled() {
        when (step) {
            1 -> enabledLive.value = firstName.isNotBlank()
            2 -> enabledLive.value = lastName.isNotBlank()
            else -> submitEnabled.value = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

    fun onSendClick() {
        when (step) {
            1 -> if (firstName.isNotBlank()) events.value = Event(NameEvent.SHOW_LASTNAME_SCREEN)
            2 -> if (lastName.isNotBlank()) events.value = Event(NameEvent.SHOW_EMAIL_SCREEN)
            else -> onSubmitClick()
        }
    }

    override fun onSubmitClick() {
        if (submitEnabled.value != true || fragmentEvents.value == true) {
            return
        }
        setLoading(true)
        userService.register(firstName, lastName, email, RegistrationCallback())
    }

    override fun onBackClick() {
        events.value = Event(NameEvent.CLOSE)
    }

    private fun setLoading(loading: Boolean) {
        fragmentEvents.value = loading
        uiState.value = loading
    }

    private inner class RegistrationCallback : BackendApi.ResendCallback {
        override fun onResend() {
            setLoading(false)
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.userProfileFulfilled)
            events.value = Event(NameEvent.REGISTRATION_COMPLETE)
        }

        override fun onError(exception: Throwable) {
            setLoading(false)
            events.value = Event(NameEvent.REGISTRATION_FAIL)
        }
    }
}
