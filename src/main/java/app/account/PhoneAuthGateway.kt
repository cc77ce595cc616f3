/*
 * Contract for phone-number sign-in: sendVerificationCode starts verification, and the
 * verificationId passed to onCodeSent is later given with the typed code to verifyCode.
 */
package app.account

import android.app.Activity

interface PhoneAuthGateway {

    fun sendVerificationCode(phoneNumber: String?, activity: Activity, callback: PhoneAuthCallback)
    fun verifyCode(verificationId: String, code: String, callback: PhoneAuthCallback)

    fun hasCurrentUser(): Boolean

    interface PhoneAuthCallback {
        fun onCodeSent(verificationId: String)
        fun onAutoVerified()
        fun onVerificationFailed()
    }
}
