package app.account

import android.util.Log
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SmsVerificationCallbacks(private val callback: PhoneAuthGateway.PhoneAuthCallback): PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

    /**
     * An automatically completed verification is logged and its credential signs in, as a typed
     * code does, so onAutoVerified follows a successful sign-in.
     */
    override fun onVerificationCompleted(phoneCredential: PhoneAuthCredential) {
        Log.d("smsverification", "onVerificationCompleted")
        FirebaseAuth.getInstance().signInWithCredential(phoneCredential)
            .addOnCompleteListener(TaskCompleteListener(callback))
            .addOnFailureListener(TaskFailureListener(callback))
    }

    override fun onVerificationFailed(error: FirebaseException) {
        Log.d("smsverification", "onVerificationFailed: " + error.message)
        callback.onVerificationFailed()

        // After the caller is notified, the error is also recorded as a non-fatal report.
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    /**
     * The resend token is dropped; only the verification id is forwarded.
     */
    override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
        Log.d("smsverification", "onCodeSent")
        callback.onCodeSent(verificationId)
    }
}
