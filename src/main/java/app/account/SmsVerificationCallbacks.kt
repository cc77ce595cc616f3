package app.account

import android.util.Log
import com.google.firebase.auth.a_2
import dc.g_2
import lc.v_2
import lc.w_2
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SmsVerificationCallbacks(private val callback: PhoneAuthGateway.PhoneAuthCallback): w_2() {

    /**
     * An automatically completed verification is only logged here. onAutoVerified is never called
     * from this class.
     */
    override fun onVerificationCompleted(phoneCredential: a_2) {
        Log.d("smsverification", "onVerificationCompleted")
    }

    override fun onVerificationFailed(error: g_2) {
        Log.d("smsverification", "onVerificationFailed: " + error.message)
        callback.onVerificationFailed()

        // After the caller is notified, the error is also passed on, stamped with the current time
        // and thread.
        val reporter = d_2.a().a.f
        val thread: Thread = Thread.currentThread()

        p.t_2.a(reporter.e, sc.t_2(reporter, System.currentTimeMillis(), error, thread))
    }

    /**
     * The resend token is dropped; only the verification id is forwarded.
     */
    override fun onCodeSent(verificationId: String, token: v_2) {
        Log.d("smsverification", "onCodeSent")
        callback.onCodeSent(verificationId)
    }
}
