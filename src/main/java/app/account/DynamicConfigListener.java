/*
 * Passes the dynamic remote config to its callback each time the watched Firestore document
 * produces a usable snapshot. An event with an error, a null snapshot, or a document that does not
 * convert to DynamicRemoteConfig is dropped without notifying the callback, so the caller hears
 * nothing on failure.
 */
package app.account;

import ba.bilo.mc.service.beans.DynamicRemoteConfig;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicConfigListener implements EventListener<DocumentSnapshot> {
    /**
     * Must be non-null; onEvent checks it on every event.
     */
    public final RemoteConfigSource.DynamicConfigCallback callback;

    @Override
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        RemoteConfigSource.DynamicConfigCallback callback = this.callback;
        DocumentSnapshot document = (DocumentSnapshot) snapshot;
        Intrinsics.checkNotNullParameter(callback, "$callback");

        if (error == null && document != null) {
            DynamicRemoteConfig dynamicConfig = document.toObject(DynamicRemoteConfig.class);
            if (dynamicConfig != null) {
                callback.onDynamicConfig(dynamicConfig);
            }
        }
    }

    public DynamicConfigListener(RemoteConfigSource.DynamicConfigCallback callback) {
        this.callback = callback;
    }
}
