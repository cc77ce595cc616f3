/*
 * Reports a failed task to one of three callback types, chosen by kind, which each constructor
 * fixes: an authenticated action's error callback, the static remote config callback, or the kids
 * callback. Every branch records the exception with Crashlytics. The static config branch also
 * logs the exception and requires a non-null callback, while the other two accept a null callback
 * and then only record.
 */
package app.account;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

// Failure listener whose kind selects the callback type held in target
public final class FailureHandler implements OnFailureListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onFailure(Exception exception) {
        // Kind 2, set by the KidsCallback constructor, has no case of its own and runs the default
        // branch.
        switch (kind) {
            case 0: { // AuthenticatedAction.ErrorCallback
                AuthenticatedAction.ErrorCallback callback = (AuthenticatedAction.ErrorCallback) this.target;
                if (exception != null) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
                if (callback != null) {
                    // A null exception with a non-null callback makes this check throw before
                    // onError is called.
                    Intrinsics.checkNotNullExpressionValue(exception, "exception");
                    callback.onError(exception);
                    return;
                }
                return;
            }

            case 1: { // RemoteConfigSource.StaticConfigCallback
                RemoteConfigSource.StaticConfigCallback callback =
                    (RemoteConfigSource.StaticConfigCallback) this.target;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Log.d("users", Intrinsics.stringPlus("getStaticConfig FAILED :", exception.getMessage()));
                // The callback is told before the exception is recorded; getMessage on the line
                // above throws if the exception is null.
                callback.onConfigError(exception);
                FirebaseCrashlytics.getInstance().recordException(exception);
                return;
            }

            default: { // BackendApi.KidsCallback
                BackendApi.KidsCallback callback = (BackendApi.KidsCallback) this.target;
                if (exception != null) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
                if (callback != null) {
                    Intrinsics.checkNotNullExpressionValue(exception, "it");
                    callback.onError(exception);
                    return;
                }
                return;
            }
        }
    }

    public FailureHandler(AuthenticatedAction.ErrorCallback target) {
        this.target = target;
        this.kind = 0;
    }

    public FailureHandler(RemoteConfigSource.StaticConfigCallback target) {
        this.target = target;
        this.kind = 1;
    }

    public FailureHandler(BackendApi.KidsCallback target) {
        this.target = target;
        this.kind = 2;
    }
}
