package app.account;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import s0.Intrinsics;

/**
 * Mode 0 serves phone auth and mode 1 serves the metadata applier; the constructor fixes which.
 */
public final class TaskFailureListener implements OnFailureListener {
    public final int mode;
    public final Object callback;

    @Override
    public final void onFailure(Exception exception) {
        switch (mode) {
            case 0: {
                PhoneAuthGateway.PhoneAuthCallback callback = (PhoneAuthGateway.PhoneAuthCallback) this.callback;
                Intrinsics.h(callback, "$callbacks");
                Log.d("smsverification", "signInWithCredential FAIL");
                // The callback is notified before the exception is reported, and it runs even when
                // the exception is null.
                callback.onVerificationFailed();
                if (exception != null) {
                    // Log the non-fatal exception
                    sc.r_2 controller = oc.d_2.a().a.f;
                    Thread currentThread = Thread.currentThread();
                    Objects.requireNonNull(controller);
                    long timestamp = System.currentTimeMillis();
                    sc.f_2 worker = controller.e;
                    sc.t_2 logTask = new sc.t_2(controller, timestamp, exception, currentThread);
                    worker.b(new sc.g_2(worker, logTask));
                }
                return;
            }
            default: {
                mg.b_2.a_2 metadataApplier = (mg.b_2.a_2) this.callback;
                mg.o0_2.f_2<String> metadataKey = sd.h_2.b;
                // A missing auth API and a missing signed-in user both let the call go ahead with
                // empty metadata. Any other error fails the call with a status built from the
                // exception.
                if (exception instanceof dc.b_2) {
                    td.l_2.a(1, "FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.");
                    metadataApplier.a(new mg.o0_2());
                } else if (exception instanceof ce.a_2) {
                    td.l_2.a(1, "FirestoreCallCredentials", "No user signed in, not using authentication.");
                    metadataApplier.a(new mg.o0_2());
                } else {
                    td.l_2.a(2, "FirestoreCallCredentials", "Failed to get token: %s.", exception);
                    metadataApplier.b(mg.c1_2.j.f(exception));
                }
                return;
            }
        }
    }

    public TaskFailureListener(mg.b_2.a_2 callback) {
        this.mode = 1;
        this.callback = callback;
    }

    public TaskFailureListener(PhoneAuthGateway.PhoneAuthCallback callback) {
        this.mode = 0;
        this.callback = callback;
    }
}
