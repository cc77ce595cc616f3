/*
 * Failure listener for phone sign-in: it logs the failure, tells the auth callback that
 * verification failed, then records the exception in Crashlytics.
 */
package app.account;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 serves phone auth; the constructor fixes it.
 */
public final class TaskFailureListener implements OnFailureListener {
    public final int mode;
    /**
     * Held as Object and cast by mode in onFailure; the only constructor stores a
     * PhoneAuthCallback with mode 0.
     */
    public final Object callback;

    @Override
    public final void onFailure(Exception exception) {
        // Any other mode falls out of the switch and does nothing.
        switch (mode) {
            case 0: {
                PhoneAuthGateway.PhoneAuthCallback callback = (PhoneAuthGateway.PhoneAuthCallback) this.callback;
                Intrinsics.checkNotNullParameter(callback, "$callbacks");
                Log.d("smsverification", "signInWithCredential FAIL");
                // The callback is told before the null check, so it runs even when the exception
                // is null.
                callback.onVerificationFailed();
                if (exception != null) {
                    // Log the non-fatal exception
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
                return;
            }
        }
    }

    public TaskFailureListener(PhoneAuthGateway.PhoneAuthCallback callback) {
        this.mode = 0;
        this.callback = callback;
    }
}
