/*
 * Routes the completion of a Play services Task to one of four callback types, chosen by kind,
 * which each constructor fixes: creating a new kid document, loading the current user, deleting
 * the push token, and loading a chat room. Every branch casts owner and callback back to the types
 * its constructor stored and checks them for null. On failure, each branch except the room branch
 * records the task's exception with Crashlytics when there is one. The user branches write
 * UserRepository state (the user cache) or read it (the API client and user id), so the repository
 * must be set up before the task completes.
 */
package app.account;

import ba.bilo.mc.service.beans.POSTTokenBody;
import ba.bilo.mc.service.beans.User;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.security.InvalidParameterException;
import java.util.Objects;

import api.UserApi;
import kotlin.jvm.internal.Intrinsics;

// Complete listener whose kind selects the owner/callback pair it serves
public final class CompleteHandler<TResult> implements OnCompleteListener<TResult> {
    /**
     * Holds the second constructor argument: the new DocumentReference for kind 1, otherwise the
     * callback to notify.
     */
    public final Object callback;
    /**
     * Selects the onComplete branch; only the constructors set it, to 0, 1, 2 or 3.
     */
    public final int kind;
    /**
     * Holds the first constructor argument: the KidCallback for kind 1, otherwise the
     * FirestoreChatService or UserRepository that the branch works on.
     */
    public final Object owner;

    @Override
    public final void onComplete(Task task) {
        // Kind 3, set by the CurrentUserCallback constructor, has no case of its own and runs the
        // default branch.
        switch (kind) {
            case 1: { // MedicalRecordApi.KidCallback
                MedicalRecordApi.KidCallback callback = (MedicalRecordApi.KidCallback) this.owner;
                DocumentReference newDocument = (DocumentReference) this.callback;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(newDocument, "$newDocument");
                if (task.isSuccessful()) {
                    // The id comes from the reference stored at construction, not from the task
                    // result, so the callback gets the id of the document this task wrote.
                    String id = newDocument.getId();
                    Intrinsics.checkNotNullExpressionValue(id, "newDocument.id");
                    callback.onSuccess(id);
                } else {
                    callback.onFailure();
                    Exception e = task.getException();
                    if (e != null) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return;
            }

            default: { // BackendApi.CurrentUserCallback
                UserRepository userRepo = (UserRepository) this.owner;
                BackendApi.CurrentUserCallback callback = (BackendApi.CurrentUserCallback) this.callback;
                Intrinsics.checkNotNullParameter(userRepo, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                if (task.isSuccessful()) {
                    // toObject yields null when the snapshot has no data, and that case is
                    // reported as an error below rather than passed on.
                    User user = ((DocumentSnapshot) task.getResult()).toObject(User.class);
                    if (user != null) {
                        user.setId(((DocumentSnapshot) task.getResult()).getId());
                        // The cache is filled before onUser runs, so code reached from the
                        // callback that reads userCache already sees this user with its document
                        // id set.
                        userRepo.userCache.user = user;
                        callback.onUser(user);
                    } else {
                        callback.onError(new InvalidParameterException("Can't convert received document to User object"));
                    }
                } else {
                    Exception e2 = task.getException();
                    // The original exception's message is carried into a new
                    // InvalidParameterException; when the task holds no exception, the message is
                    // null.
                    callback.onError(new InvalidParameterException(e2 != null ? e2.getMessage() : null));
                    Exception e3 = task.getException();
                    if (e3 != null) {
                        FirebaseCrashlytics.getInstance().recordException(e3);
                    }
                }
                return;
            }

            case 2: { // BackendApi.DeletionCallback
                UserRepository userRepo = (UserRepository) this.owner;
                BackendApi.DeletionCallback callback = (BackendApi.DeletionCallback) this.callback;
                Intrinsics.checkNotNullParameter(userRepo, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                if (task.isSuccessful()) {
                    // The task result here is the push token string; the check throws if it is
                    // null.
                    String pushToken = (String) task.getResult();
                    Intrinsics.checkNotNullExpressionValue(pushToken, "pushToken");
                    new POSTTokenBody().setToken(pushToken);
                    UserApi api = userRepo.apiClient;
                    String userId = userRepo.userId;
                    // Deletion needs a known user id; a null userId throws here before any request
                    // is sent.
                    Intrinsics.checkNotNull(userId);
                    // The request runs asynchronously, and PushTokenDeleteCallback receives the
                    // repository, the caller's callback and this task, so the caller hears the
                    // outcome from there, not from this method.
                    api.deletePushToken(userId, pushToken).enqueue(new PushTokenDeleteCallback(userRepo, callback, task));
                } else {
                    callback.onError(new InvalidParameterException("Unable to get push token"));
                    Exception e3 = task.getException();
                    if (e3 != null) {
                        FirebaseCrashlytics.getInstance().recordException(e3);
                    }
                }
                return;
            }

            case 0: { // FirestoreChatService with MedicalRecordApi.RoomCallback
                FirestoreChatService service = (FirestoreChatService) this.owner;
                MedicalRecordApi.RoomCallback callback = (MedicalRecordApi.RoomCallback) this.callback;
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                // The snapshot is passed only on success, otherwise null, together with whatever
                // exception the task holds; handleRoomSnapshot decides what the callback receives.
                service.handleRoomSnapshot(
                    task.isSuccessful() ? (DocumentSnapshot) task.getResult() : null,
                    task.getException(),
                    callback,
                    null);
                return;
            }
        }
    }

    public CompleteHandler(MedicalRecordApi.KidCallback callback, DocumentReference newDocument) {
        this.owner = callback;
        this.callback = newDocument;
        this.kind = 1;
    }

    public CompleteHandler(FirestoreChatService service, MedicalRecordApi.RoomCallback callback) {
        this.owner = service;
        this.callback = callback;
        this.kind = 0;
    }

    public CompleteHandler(UserRepository userRepo, BackendApi.DeletionCallback callback) {
        this.owner = userRepo;
        this.callback = callback;
        this.kind = 2;
    }

    public CompleteHandler(UserRepository userRepo, BackendApi.CurrentUserCallback callback) {
        this.owner = userRepo;
        this.callback = callback;
        this.kind = 3;
    }
}
