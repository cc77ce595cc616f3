package app.account

import android.app.Activity
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit

class FirebasePhoneAuthGateway(private val auth: FirebaseAuth): PhoneAuthGateway {

    override fun hasCurrentUser(): Boolean {
        return auth.currentUser != null
    }

    override fun sendVerificationCode(
        phoneNumber: String?,
        activity: Activity,
        callback: PhoneAuthGateway.PhoneAuthCallback
    ) {
        if (phoneNumber == null) {
            callback.onVerificationFailed()
            return
        }

        val callbacks = SmsVerificationCallbacks(callback)
        // This uses the FirebaseAuth singleton, not the injected auth, for sending the code.
        // verifyCode and hasCurrentUser use the injected instance.
        val firebaseAuth = Preconditions.checkNotNull(FirebaseAuth.getInstance())
        val timeout = 4L
        val unit = TimeUnit.SECONDS
        // Converting seconds to seconds leaves the value unchanged, so timeoutSeconds is 4.
        val timeoutSeconds = unit.convert(timeout, unit)

        // Validates and builds the phone auth options
        // The verification callbacks are delivered on the main thread.
        // A timeout outside 0..120 seconds throws here. With the current 4 seconds it passes.
        // A non-null but empty number gets past the earlier null check and throws here instead of
        // calling onVerificationFailed.
        val options = PhoneAuthOptions.newBuilder(firebaseAuth)
            .setPhoneNumber(phoneNumber)
            .setTimeout(timeoutSeconds, unit)
            .setActivity(activity)
            .setCallbacks(callbacks)
            .build()

        // Starts the phone number verification
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    override fun verifyCode(verificationId: String, code: String, callback: PhoneAuthGateway.PhoneAuthCallback) {
        val credential = PhoneAuthProvider.getCredential(verificationId, code)

        // A failed task triggers both the complete and the failure listener, so both see the same
        // failure.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(TaskCompleteListener(callback))
            .addOnFailureListener(TaskFailureListener(callback))
    }
}
