/*
 * Listens to snapshots of a user document. Each error-free snapshot that maps to a User gets the
 * document id set, replaces the repository's cached user and is passed to the update callback.
 * Errors go to Crashlytics instead.
 */
package app.account;

import ba.bilo.mc.service.beans.User;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Feeds the user document's snapshots to the repository's cache and the update callback.
 */
public final class FirestoreEventListener implements EventListener<DocumentSnapshot> {
    /**
     * Both fields are typed Object and cast back to their constructor types in onEvent.
     */
    public final Object callback;
    public final Object owner;

    public FirestoreEventListener(UserRepository owner, BackendApi.CurrentUserCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
        UserRepository this$0 = (UserRepository) owner;
        BackendApi.CurrentUserCallback updateCallback = (BackendApi.CurrentUserCallback) callback;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(updateCallback, "$updateCallback");
        if (e == null) {
            Intrinsics.checkNotNull(snapshot);
            User user = snapshot.toObject(User.class);
            // A snapshot that maps to null, such as one for a missing document, leaves the cache
            // and the callback untouched.
            if (user != null) {
                user.setId(snapshot.getId());
                this$0.userCache.user = user;
                updateCallback.onUser(user);
            }
            return;
        }
        // Log the non-fatal exception
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
