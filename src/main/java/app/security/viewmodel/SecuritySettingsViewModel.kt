package app.security.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.context.AppComponent
import app.util.PreferenceStore
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.ui.family.profile.settings.security.SecurityAction
import events.EventLiveData

/**
 * Security settings: the biometric unlock switch. Turning it on asks for a biometric check first
 * (PROMPT_BIOMETRIC_CHECK); only a passed check saves it as on.
 */
class SecuritySettingsViewModel(app: Application) : AndroidViewModel(app) {
    private val sharedPrefs: PreferenceStore =
        (getApplication<BilobaMCApp>().injector as AppComponent).sharedPrefsProvider.get()

    @JvmField val biometricEnabled = MutableLiveData(sharedPrefs.isBiometricCheck())
    @JvmField val events = EventLiveData<SecurityAction>()

    /**
     * Stores the setting read by the landing screen at app start.
     */
    fun saveBiometricEnabled(enabled: Boolean) {
        sharedPrefs.setBiometricCheck(enabled)
    }
}
