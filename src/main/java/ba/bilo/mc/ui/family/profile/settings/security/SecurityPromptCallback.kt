package ba.bilo.mc.ui.family.profile.settings.security

import auth.AuthFlow

/**
 * Only onSuccess enables biometrics. An error and a failed attempt both turn it off.
 */
class SecurityPromptCallback(val fragment: SecurityFragment): AuthFlow.Listener {

    override fun onError() {
        // The LiveData and the saved setting are both cleared, so the toggle shown returns to off.
        fragment.vm.biometricEnabled.value = false
        fragment.vm.saveBiometricEnabled(false)
    }

    override fun onSuccess() {
        fragment.vm.saveBiometricEnabled(true)
    }

    override fun onFailed() {
        fragment.vm.biometricEnabled.value = false
        fragment.vm.saveBiometricEnabled(false)
    }

}
