/*
 * Holds settings-screen state, taking its services from the application's injector and checking at
 * creation whether strong biometric authentication can be used, then publishing the answer through
 * biometricAvailable. Other objects fill the remaining outputs: SubscriptionStateCallback posts to
 * neverSubscribed, SettingsNavigationCallback posts navigation actions to events, and the settings
 * screen reads the version fields. The services are lateinit, but init sets all of them, so they
 * are ready once construction finishes.
 */
package observers

import android.app.Application
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.BackendApi
import app.account.GiftCardApi
import app.account.MedicalRecordApi
import app.account.PaywallManager
import app.account.RemoteConfigSource
import app.chat2.ChatService
import app.context.AppComponent
import events.EventLiveData
import app.util.PreferenceStore
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.ui.family.profile.settings.SettingsAction

class SettingsViewModel(val app: Application) : AndroidViewModel(app) {
    @JvmField
    val events = EventLiveData<SettingsAction>()

    @JvmField
    val biometricAvailable: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField
    val neverSubscribed: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Assigned in init from the provider of the same type, so each is initialized before any
     * caller can reach the instance.
     */
    lateinit var accountService: BackendApi
    lateinit var inAppService: PaywallManager
    lateinit var subscriptionService: MedicalRecordApi
    lateinit var profileRepository: PreferenceStore
    lateinit var settingsRepository: ChatService
    lateinit var userRepository: GiftCardApi
    lateinit var authState: RemoteConfigSource

    /**
     * App version name and build number shown in the settings
     */
    val appVersion = "1.31.3"
    val appBuildNumber = "13103"

    init {
        // Requires the application to be BilobaMCApp with an AppComponent injector; otherwise
        // these casts throw and the view model cannot be created.
        val b = getApplication<BilobaMCApp>().injector as AppComponent
        accountService = b.backendApiProvider.get()
        inAppService = b.paywallManagerProvider.get()
        subscriptionService = b.medicalRecordApiProvider.get()
        profileRepository = b.preferenceStoreProvider.get()
        settingsRepository = b.chatServiceProvider.get()
        userRepository = b.giftCardApiProvider.get()
        authState = b.remoteConfigSourceProvider.get()

        var biometricAuthAvailable = false

        /**
         * Check if biometric is available
         */
        when (BiometricManager.from(app).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS ->  {
                Log.d("BIOMETRICS", "App can authenticate using biometrics.")
                biometricAuthAvailable = true
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Log.d("BIOMETRICS", "Biometric features are currently unavailable.")
                biometricAuthAvailable = false
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Log.d("BIOMETRICS", "No biometric features available on this device.")
                biometricAuthAvailable = false
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                Log.d("BIOMETRICS", "No biometric saved.")
                biometricAuthAvailable = false
            }

            else -> biometricAuthAvailable = false
        }

        // postValue hands the result to the main thread later, so observers receive it after
        // construction rather than synchronously, and it is posted once.
        biometricAvailable.postValue(biometricAuthAvailable)

    }
}
