package app.account;

import android.util.Log;

import ba.bilo.mc.service.beans.Message;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import s0.Intrinsics;
import zg.Unit;

/**
 * One listener for three callers: each constructor fixes mode, and mode decides how callback is
 * cast. Phone auth is mode 0, message list is mode 1, UserRepository is mode 2.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final int mode;
    public final Object callback;

    @Override
    public final void onComplete(Task result) {
        switch (mode) {
            case 0: {
                PhoneAuthGateway.PhoneAuthCallback callback = (PhoneAuthGateway.PhoneAuthCallback) this.callback;
                Intrinsics.h(callback, "$callbacks");
                // A failed sign-in is ignored here, so onAutoVerified runs only on success.
                if (result.isSuccessful()) {
                    Log.d("smsverification", "signInWithCredential SUCCESS");
                    callback.onAutoVerified();
                }
                return;
            }
            case 1: {
                MedicalRecordApi.MessagesCallback callback2 = (MedicalRecordApi.MessagesCallback) this.callback;
                Intrinsics.h(callback2, "$callback");
                if (result.isSuccessful()) {
                    ArrayList<Message> messages = new ArrayList<>();
                    QuerySnapshot qs = (QuerySnapshot) result.getResult();
                    // A successful task with a null result still calls onMessages, with an empty
                    // list.
                    if (qs != null) {
                        List<DocumentSnapshot> docs = qs.c();
                        ArrayList<Object> outcomes = new ArrayList<>(ah.h_2.T(docs, 10));
                        for (DocumentSnapshot doc : docs) {
                            Object outcome;
                            // Any exception while converting one document skips only that
                            // document, so the rest of the list is still delivered.
                            try {
                                Object e2 = doc.toObject(Message.class);
                                Intrinsics.e(e2);
                                Message m = (Message) e2;
                                m.setId(doc.b());
                                outcome = messages.add(m);
                            } catch (Exception e3) {
                                outcome = Unit.a;
                            }
                            outcomes.add(outcome);
                        }
                    }
                    // This runs even when no document could be converted.
                    callback2.onMessages(messages);
                } else {
                    Exception e4 = result.getException();
                    if (e4 != null) {
                        // Log the non-fatal exception
                        sc.r_2 controller = oc.d_2.a().a.f;
                        Thread currentThread = Thread.currentThread();
                        Objects.requireNonNull(controller);
                        long timestamp = System.currentTimeMillis();
                        sc.f_2 worker = controller.e;
                        sc.t_2 logTask = new sc.t_2(controller, timestamp, e4, currentThread);
                        worker.b(new sc.g_2(worker, logTask));
                    }
                }
                return;
            }
            // Mode 2: a successful task runs TokenUploader as an authenticated action, handing it
            // the task result.
            default: {
                UserRepository this$0 = (UserRepository) this.callback;
                Intrinsics.h(this$0, "this$0");
                if (result.isSuccessful()) {
                    this$0.runAuthenticated(new TokenUploader(this$0, result), new ErrorLogger());
                } else {
                    Exception e6 = result.getException();
                    if (e6 != null) {
                        // Log the non-fatal exception
                        sc.r_2 controller = oc.d_2.a().a.f;
                        Thread currentThread = Thread.currentThread();
                        Objects.requireNonNull(controller);
                        long timestamp = System.currentTimeMillis();
                        sc.f_2 worker = controller.e;
                        sc.t_2 logTask = new sc.t_2(controller, timestamp, e6, currentThread);
                        worker.b(new sc.g_2(worker, logTask));
                    }
                }
                return;
            }
        }
    }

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
