/*
 * Completion listener for room updates. Kind 0 ignores the result entirely; any other kind logs
 * under the messaging tag whether the room kid update succeeded and records a failure's exception
 * with Crashlytics. It keeps no state besides kind, so the two static instances are shared across
 * tasks.
 */
package app.account;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;


// Either ignores the result or logs the outcome of a room kid update
public final class RoomKidStatusListener implements OnCompleteListener {
    public final int kind;

    // Shared instances for the two listener kinds
    public static final RoomKidStatusListener noOp = new RoomKidStatusListener(0);
    public static final RoomKidStatusListener roomKidUpdate = new RoomKidStatusListener(1);

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: // no-op
                // Failures of tasks given this instance are neither logged nor recorded.
                return;

            default: // room kid update
                if (task.isSuccessful()) {
                    Log.d("messaging", "Room kid UPDATED");
                } else {
                    Log.d("messaging", "Room kid update FAILED");
                    Exception e = task.getException();
                    if (e != null) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return;
        }
    }

    public RoomKidStatusListener(int kind) {
        this.kind = kind;
    }
}
