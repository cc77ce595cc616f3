package login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.AnalyticsTracker
import app.account.BackendApi
import app.account.PhoneAuthGateway
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.phonelogin.PhoneLoginEvent
import events.Event
import events.EventLiveData

/**
 * Phone sign-in, shared by PhoneLoginFragment and CodeVerifFragment (activity scope). Sends the SMS code, checks
 * the code, then asks the backend for the user to choose the next screen.
 */
class PhoneLoginViewModel(app: Application) : AndroidViewModel(app) {

    /** The SMS code typed on the verification screen (two-way bound). A six-character value starts the check. */
    @JvmField
    val codeText = MutableLiveData("")
    val code: MutableLiveData<String> get() = codeText
    val errorMessage: MutableLiveData<String> get() = codeText

    /** True while a code is sent or checked. */
    @JvmField
    val loading = MutableLiveData(false)
    val uiState: MutableLiveData<Boolean> get() = loading

    /** True while a code is sent again from the verification screen. */
    @JvmField
    val messages = MutableLiveData(false)

    @JvmField
    val events = EventLiveData<PhoneLoginEvent>()

    /** Region of the country picker, e.g. "FR". */
    var countryCode: String = ""

    /** The number in E.164 form, set when the code is requested. */
    @JvmField
    var phoneNumber: String? = null
    var formattedPhone: String?
        get() = phoneNumber
        set(value) {
            phoneNumber = value
        }

    /** Id of the verification the code belongs to, given when the code was sent. */
    var verificationRequestId: String = ""

    @JvmField
    var fbAuthService: PhoneAuthGateway
    var userService: BackendApi

    init {
        val appComponent = getApplication<BilobaMCApp>().injector as AppComponent
        fbAuthService = appComponent.dataServiceProvider.get()
        userService = appComponent.userServiceProvider.get()
    }

    fun onCodeSent(verificationId: String) {
        verificationRequestId = verificationId
        loading.value = false
        messages.value = false
    }

    /** Signed in: the backend tells whether the user is registered with a full name. */
    fun onSignedIn() {
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.signInSucceed)
        userService.loadUser(UserCheck())
    }

    private inner class UserCheck : BackendApi.UserCallback {
        override fun onUserChecked(loggedIn: Boolean, user: User?) {
            loading.value = false
            if (!loggedIn || user?.firstName.isNullOrBlank() || user?.lastName.isNullOrBlank()) {
                events.value = Event(PhoneLoginEvent.GO_TO_NAME)
            } else {
                // Registered: the success animation plays, then home opens.
                events.value = Event(PhoneLoginEvent.LOGIN_SUCCESS)
            }
        }

        override fun onError(exception: Throwable) {
            loading.value = false
            events.value = Event(PhoneLoginEvent.LOGIN_FAIL)
        }
    }
}
