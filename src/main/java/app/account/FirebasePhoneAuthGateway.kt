package app.account

import android.app.Activity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zztk
import com.google.android.gms.internal.firebase_auth_api.zzvh
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.a_2
import lc.r0_2
import lc.u_2
import java.util.concurrent.TimeUnit

class FirebasePhoneAuthGateway(private val auth: FirebaseAuth): PhoneAuthGateway {

    override fun hasCurrentUser(): Boolean {
        return auth.f != null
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
        Preconditions.checkNotNull(firebaseAuth, "FirebaseAuth instance cannot be null")
        Preconditions.checkNotNull(timeoutSeconds, "You must specify an auto-retrieval timeout; please call #setTimeout()")
        Preconditions.checkNotNull(callbacks,
            "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()")
        Preconditions.checkNotNull(activity,
            "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()")
        // The verification callbacks are delivered on the main thread.
        val executor = TaskExecutors.MAIN_THREAD
        // A timeout outside 0..120 seconds throws here. With the current 4 seconds it passes.
        if (timeoutSeconds < 0L || timeoutSeconds > 120L) {
            throw IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout")
        }
        // A non-null but empty number gets past the earlier null check and throws here instead of
        // calling onVerificationFailed.
        Preconditions.checkNotEmpty(phoneNumber,
            "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()")
        Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.")
        Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.")
        val options = u_2(firebaseAuth, timeoutSeconds, callbacks, executor, phoneNumber, activity, null, null, null, false)
        Preconditions.checkNotNull(options)

        // Starts the phone number verification
        val number = Preconditions.checkNotEmpty(options.e)
        val timeoutValue = options.b
        val verificationCallbacks = options.c
        val optionsActivity = Preconditions.checkNotNull(options.f)
        val optionsExecutor = options.d
        // The request is only sent when zzvh.zzd returns false.
        if (!zzvh.zzd(number, verificationCallbacks, optionsActivity, optionsExecutor)) {
            // The completion listener gets the same timeout, unit, callbacks, activity and
            // executor as the options.
            firebaseAuth.m.a(firebaseAuth, number, optionsActivity, zztk.zzb())
                .addOnCompleteListener(r0_2(firebaseAuth, number, timeoutValue, unit, verificationCallbacks, optionsActivity, optionsExecutor, false))
        }
    }

    override fun verifyCode(verificationId: String, code: String, callback: PhoneAuthGateway.PhoneAuthCallback) {
        val credential = a_2.a1(verificationId, code)

        // A failed task triggers both the complete and the failure listener, so both see the same
        // failure.
        auth.d(credential)
            .addOnCompleteListener(TaskCompleteListener(callback))
            .addOnFailureListener(TaskFailureListener(callback))
    }
}
