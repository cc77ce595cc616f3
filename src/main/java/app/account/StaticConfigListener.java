/*
 * Converts a successfully fetched static config document to StaticRemoteConfig, logs it under the
 * users tag and passes it to the callback. A document with no data converts to null, and that null
 * is passed on rather than treated as an error.
 */
package app.account;

import android.util.Log;

import ba.bilo.mc.service.beans.StaticRemoteConfig;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.jvm.internal.Intrinsics;

// Converts the static config document and passes it to the callback
public final class StaticConfigListener implements OnSuccessListener<DocumentSnapshot> {
    /**
     * Must be non-null; onSuccess checks it before converting.
     */
    public final RemoteConfigSource.StaticConfigCallback callback;

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        RemoteConfigSource.StaticConfigCallback callback = this.callback;
        DocumentSnapshot document = (DocumentSnapshot) snapshot;
        Intrinsics.checkNotNullParameter(callback, "$callback");

        Object staticConfig = document.toObject(StaticRemoteConfig.class);
        Log.d("users", Intrinsics.stringPlus("getStaticConfig SUCCESS :", staticConfig));
        callback.onStaticConfig((StaticRemoteConfig) staticConfig);
    }

    public StaticConfigListener(RemoteConfigSource.StaticConfigCallback callback) {
        this.callback = callback;
    }
}
