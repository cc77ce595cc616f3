/*
 * Logs under the messaging tag whether a message send or a typing status update succeeded, and
 * records a failure's exception with Crashlytics. Kind 0 selects the message send lines and any
 * other value the typing update lines. The listener holds no state besides kind, so the two static
 * instances can be attached to any number of tasks.
 */
package app.account;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;


// Logs the outcome of message sending and typing status updates
public final class MessageStatusListener implements OnCompleteListener {
    public final int kind;

    // Shared instances for the two listener kinds
    public static final MessageStatusListener messageSent = new MessageStatusListener(0);
    public static final MessageStatusListener typingUpdate = new MessageStatusListener(1);

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: { // message sending
                if (task.isSuccessful()) {
                    Log.d("messaging", "message SENT");
                } else {
                    Log.d("messaging", "message sending FAILED");
                    // A failed task may carry no exception, in which case only the log line is
                    // written.
                    Exception e = task.getException();
                    if (e != null) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return;
            }

            default: { // typing status update
                if (task.isSuccessful()) {
                    Log.d("messaging", "isUserTyping status UPDATED");
                } else {
                    Log.d("messaging", "isUserTyping status update FAILED");
                    Exception e = task.getException();
                    if (e != null) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return;
            }
        }
    }

    /**
     * The constructor is public and accepts any int; values other than 0 behave like the typing
     * update instance.
     */
    public MessageStatusListener(int kind) {
        this.kind = kind;
    }
}
