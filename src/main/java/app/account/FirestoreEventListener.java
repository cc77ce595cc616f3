package app.account;

import ba.bilo.mc.service.beans.User;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import xa.a_2;

/**
 * id is set by the constructor: 0 for the user document feed, 1 for a single document reference, 2
 * for a query.
 */
public final class FirestoreEventListener implements ld.e_2 {
    public final Object callback;
    public final int id;
    public final Object owner;

    public FirestoreEventListener(DocumentReference owner, ld.e_2 callback) {
        this.id = 1;
        this.owner = owner;
        this.callback = callback;
    }

    public FirestoreEventListener(Query owner, ld.e_2 callback) {
        this.id = 2;
        this.owner = owner;
        this.callback = callback;
    }

    public FirestoreEventListener(UserRepository owner, UserService.UserCallback callback) {
        this.id = 0;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void a(Object data, FirebaseFirestoreException e) {
        int i = 1;
        boolean value = false;
        switch (id) {
            case 0: {
                UserRepository this$0 = (UserRepository) owner;
                UserService.UserCallback updateCallback = (UserService.UserCallback) callback;
                DocumentSnapshot snapshot = (DocumentSnapshot) data;
                Intrinsics.h(this$0, "this$0");
                Intrinsics.h(updateCallback, "$updateCallback");
                // A snapshot that converts to a null User is dropped: the cache and the callback
                // are left untouched.
                if (e == null) {
                    Intrinsics.e(snapshot);
                    User user = snapshot.toObject(User.class);
                    if (user != null) {
                        user.setId(snapshot.b());
                        // The cache is updated before the callback, so code run from the callback
                        // reads the new user.
                        this$0.userCache.user = user;
                        updateCallback.onUserUpdated(user);
                    }
                    return;
                }
                // Log the non-fatal exception
                sc.r_2 controller = oc.d_2.a().a.f;
                Thread thread = Thread.currentThread();
                Objects.requireNonNull(controller);
                long timestamp = System.currentTimeMillis();
                sc.f_2 worker = controller.e;
                sc.t_2 logTask = new sc.t_2(controller, timestamp, e, thread);
                worker.b(new sc.g_2(worker, logTask));
                return;
            }
            case 1: {
                DocumentReference query = (DocumentReference) owner;
                ld.e_2 callback2 = (ld.e_2) callback;
                nd.i0_2 snapshot2 = (nd.i0_2) data;
                Objects.requireNonNull(query);
                // Errors are passed on with a null value, so value and error are never both set.
                if (e != null) {
                    FirebaseFirestoreException firestoreError = e;
                    callback2.a((Object) null, firestoreError);
                    return;
                }
                if (snapshot2 != null) {
                    value = true;
                }
                a_2.E(value, "Got event without value or error set");

                // i is 1, so more than one document in the snapshot makes the next check receive
                // false.
                if (snapshot2.b.size() > i) {
                    value = false;
                }
                a_2.E(value, "Too many documents returned on a document query");
                pd.d_2 document = snapshot2.b.a(query.a);
                // A key missing from the snapshot still yields a DocumentSnapshot, holding a null
                // document at the queried key. On success the callback never gets null.
                DocumentSnapshot result = document != null
                        ? new DocumentSnapshot(query.b, document.getKey(), document, snapshot2.e, snapshot2.f.contains(document.getKey()))
                        : new DocumentSnapshot(query.b, query.a, null, snapshot2.e, false);
                callback2.a((Object) result, (FirebaseFirestoreException) null);
                return;
            }
            default: {
                Query query2 = (Query) owner;
                ld.e_2 callback3 = (ld.e_2) callback;
                nd.i0_2 snapshot3 = (nd.i0_2) data;
                Objects.requireNonNull(query2);
                if (e != null) {
                    FirebaseFirestoreException firestoreError2 = e;
                    callback3.a((Object) null, firestoreError2);
                    return;
                }

                boolean value2 = false;
                if (snapshot3 != null) {
                    value2 = true;
                }

                a_2.E(value2, "Got event without value or error set");
                // Unlike the document case, there is no limit on how many documents pass through.
                callback3.a((Object) new QuerySnapshot(query2, snapshot3, query2.b), (FirebaseFirestoreException) null);
                return;
            }
        }
    }
}
