/*
 * One completion listener serves three flows, chosen by the constructor that set mode and
 * callback. A successful phone sign-in notifies the auth callback. A message query is turned into
 * Message objects for the messages callback. A third kind of task, on success, starts a token
 * upload through the user repository. Failures in the last two flows go to Crashlytics, while a
 * failed sign-in does nothing here.
 */
package app.account;

import android.util.Log;

import ba.bilo.mc.service.beans.Message;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TaskCompleteListener<TResult> implements OnCompleteListener<TResult> {
    public final int mode;
    /**
     * Typed Object and cast back in onComplete according to mode, so mode and callback must stay
     * the pair a constructor set.
     */
    public final Object callback;

    @Override
    public final void onComplete(Task result) {
        switch (mode) {
            case 0: {
                PhoneAuthGateway.PhoneAuthCallback callback = (PhoneAuthGateway.PhoneAuthCallback) this.callback;
                Intrinsics.checkNotNullParameter(callback, "$callbacks");
                if (result.isSuccessful()) {
                    Log.d("smsverification", "signInWithCredential SUCCESS");
                    callback.onAutoVerified();
                }
                return;
            }
            case 1: {
                MedicalRecordApi.MessagesCallback callback2 = (MedicalRecordApi.MessagesCallback) this.callback;
                Intrinsics.checkNotNullParameter(callback2, "$callback");
                if (result.isSuccessful()) {
                    ArrayList<Message> messages = new ArrayList<>();
                    QuerySnapshot qs = (QuerySnapshot) result.getResult();
                    // A null result leaves the list empty, and the callback is still called with
                    // it.
                    if (qs != null) {
                        List<DocumentSnapshot> docs = qs.getDocuments();
                        ArrayList<Object> outcomes = new ArrayList<>(docs.size());
                        for (DocumentSnapshot doc : docs) {
                            Object outcome;
                            // Each document is mapped on its own: one that fails to map, or maps
                            // to null and trips checkNotNull, is skipped by the catch, and the
                            // others are still delivered.
                            try {
                                Object e2 = doc.toObject(Message.class);
                                Intrinsics.checkNotNull(e2);
                                Message m = (Message) e2;
                                m.setId(doc.getId());
                                outcome = messages.add(m);
                            } catch (Exception e3) {
                                outcome = Unit.INSTANCE;
                            }
                            // outcomes records true for each added message and Unit for each
                            // skipped document.
                            outcomes.add(outcome);
                        }
                    }
                    // Called on every successful query, even when no documents mapped; on failure
                    // the callback is never called.
                    callback2.onMessages(messages);
                } else {
                    Exception e4 = result.getException();
                    if (e4 != null) {
                        // Log the non-fatal exception
                        FirebaseCrashlytics.getInstance().recordException(e4);
                    }
                }
                return;
            }
            // Mode 2: a successful task runs TokenUploader as an authenticated action, handing it
            // the task result.
            default: {
                UserRepository this$0 = (UserRepository) this.callback;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (result.isSuccessful()) {
                    // Only successful tasks reach runAuthenticated; a failed task is logged and
                    // nothing else runs.
                    this$0.runAuthenticated(new TokenUploader(this$0, result), new ErrorLogger());
                } else {
                    Exception e6 = result.getException();
                    if (e6 != null) {
                        // Log the non-fatal exception
                        FirebaseCrashlytics.getInstance().recordException(e6);
                    }
                }
                return;
            }
        }
    }

    /**
     * Each constructor fixes the mode; this one selects message-query handling, mode 1.
     */
    public TaskCompleteListener(MedicalRecordApi.MessagesCallback callback) {
        this.mode = 1;
        this.callback = callback;
    }

    public TaskCompleteListener(PhoneAuthGateway.PhoneAuthCallback callback) {
        this.mode = 0;
        this.callback = callback;
    }

    public TaskCompleteListener(UserRepository callback) {
        this.mode = 2;
        this.callback = callback;
    }
}
