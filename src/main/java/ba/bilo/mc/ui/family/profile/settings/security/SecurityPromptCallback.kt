package ba.bilo.mc.ui.family.profile.settings.security

import biometric.BiometricAuthenticator

/**
 * Only onSuccess enables biometrics. An error and a failed attempt both turn it off.
 */
class SecurityPromptCallback(val fragment: SecurityFragment): BiometricAuthenticator.Callback {

    override fun onError() {
        // The LiveData and the setter are both cleared, so the toggle shown returns to off.
        fragment.vm.biometricEnabled.value = false
        fragment.vm.setBiometricEnabled(false)
    }

    override fun onSuccess() {
        fragment.vm.setBiometricEnabled(true)
    }

    override fun onFailed() {
        fragment.vm.biometricEnabled.value = false
        fragment.vm.setBiometricEnabled(false)
    }

}
