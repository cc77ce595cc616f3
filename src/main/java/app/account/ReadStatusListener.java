/*
 * Completion listener whose behaviour is chosen by id. Only READ_STATUS, with id 1, acts: it logs
 * whether a read-status update succeeded and sends a failure's exception to Crashlytics. Ids 0 and
 * 2 ignore the result.
 */
package app.account;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

public final class ReadStatusListener implements OnCompleteListener {
    public static final ReadStatusListener NO_OP;
    public static final ReadStatusListener NO_OP_ALT;
    public static final ReadStatusListener READ_STATUS;
    /**
     * Set by the constructor; any id other than 1 makes onComplete do nothing.
     */
    public final int id;

    static {
        NO_OP = new ReadStatusListener(0);
        READ_STATUS = new ReadStatusListener(1);
        NO_OP_ALT = new ReadStatusListener(2);
    }

    public ReadStatusListener(int i2) {
        this.id = i2;
    }

    @Override
    public final void onComplete(Task result) {
        int i = this.id;
        if (i == 1) {
            if (result.isSuccessful()) {
                Log.d("messaging", "READ status UPDATED");
                return;
            }
            Log.d("messaging", "READ status update FAILED");
            // A failed or cancelled task may carry no exception, so the null check guards the
            // Crashlytics call.
            Exception e = result.getException();
            if (e != null) {
                // Log the non-fatal exception
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
