/*
 * Checks for enrolled strong biometrics and, if they are present, runs one BiometricPrompt whose
 * callbacks arrive on the main thread. Each callback goes to the listener: a recognised biometric
 * to onSuccess, a rejected attempt to onFailed, and every prompt error to onError, the same call
 * the missing-biometrics check makes.
 */
package app.chat2

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import auth.AuthFlow

/**
 * Biometric app lock: shows the system prompt over the given fragment and reports to an AuthFlow.Listener.
 */
object BiometricHelper {

    /**
     * True only for BIOMETRIC_SUCCESS; every other status, such as no hardware or nothing
     * enrolled, gives false.
     */
    @JvmStatic
    fun canAuthenticate(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS

    @JvmStatic
    fun authenticate(context: Context, fragment: Fragment, listener: AuthFlow.Listener) {
        // Without enrolled strong biometrics the lock cannot be passed: reported as an error.
        if (!canAuthenticate(context)) {
            listener.onError()
            return
        }
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(context), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                listener.onSuccess()
            }

            // A rejected attempt leaves the prompt open, so onFailed can come several times before
            // a success or an error.
            override fun onAuthenticationFailed() {
                listener.onFailed()
            }

            // Tapping the cancel button also ends here.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                listener.onError()
            }
        })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(ba.bilo.mc.R.string.biometric_prompt_title))
            .setNegativeButtonText(context.getString(android.R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
        prompt.authenticate(info)
    }
}
