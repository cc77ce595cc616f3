package app.account;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.StorageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import refs.MutableRef;
import runtime.Intrinsics;
import taskutil.CancelOnCanceled;
import taskutil.SetExceptionOnFailure;
import taskutil.SetResultOnSuccess;

// Complete listener for the two room list queries, or for chaining a storage task continuation
public final class RoomListCompleteListener implements OnCompleteListener {
    public final Object first;
    public final Object second;
    public final Object owner;
    public final Object callback;
    /**
     * 0 and 1 come from the first constructor and mark the kid list and user id room queries. Kind
     * 2 is set only by the storage task constructor.
     */
    public final int kind;

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: { // rooms from the kid list query
                MutableRef roomListFromKidList = (MutableRef) this.first;
                FirestoreChatService service = (FirestoreChatService) this.owner;
                MedicalRecordApi.RoomListCallback callback = (MedicalRecordApi.RoomListCallback) this.callback;
                // For kind 0, first is the kid list ref and second the user id ref. Kind 1 swaps
                // them, so each branch writes first and reads second.
                MutableRef roomListFromUserId = (MutableRef) this.second;

                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");

                QuerySnapshot snapshot = task.isSuccessful() ? (QuerySnapshot) task.getResult() : null;
                // Requires a successful task. A failed one leaves snapshot null, and this check
                // fails.
                Intrinsics.checkNotNull(snapshot);

                ArrayList rooms = service.filterActiveRooms(snapshot);
                // The ref is updated before merging, so when the other query completes later it
                // merges with this list. The other ref may still be unset if its query has not
                // finished.
                roomListFromKidList.value = rooms;
                service.mergeAndDedupeRooms(callback, rooms, (ArrayList) roomListFromUserId.value);
                return;
            }

            case 1: { // rooms from the user id query
                MutableRef roomListFromUserId = (MutableRef) this.first;
                FirestoreChatService service = (FirestoreChatService) this.owner;
                MedicalRecordApi.RoomListCallback callback = (MedicalRecordApi.RoomListCallback) this.callback;
                MutableRef roomListFromKidList = (MutableRef) this.second;

                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");

                QuerySnapshot snapshot = task.isSuccessful() ? (QuerySnapshot) task.getResult() : null;
                Intrinsics.checkNotNull(snapshot);

                ArrayList rooms = service.filterActiveRooms(snapshot);
                roomListFromUserId.value = rooms;
                service.mergeAndDedupeRooms(callback, (ArrayList) roomListFromKidList.value, rooms);
                return;
            }

            default: { // storage task continuation
                StorageTask storageTask = (StorageTask) this.first;
                Continuation continuation = (Continuation) this.second;
                TaskCompletionSource tcs = (TaskCompletionSource) this.owner;
                CancellationTokenSource cts = (CancellationTokenSource) this.callback;

                final HashMap<Integer, HashSet<Integer>> tasks =
                    StorageTask.j;
                Objects.requireNonNull(storageTask);

                Task continuationResult;
                try {
                    continuationResult = (Task) continuation.then(storageTask);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        Exception cause = (Exception) e.getCause();
                        tcs.setException(cause);
                    } else {
                        tcs.setException(e);
                    }
                    return;
                } catch (Exception e2) {
                    tcs.setException(e2);
                    return;
                }

                // If the result task is already complete, the continuation's task is ignored, so
                // the result is set at most once.
                if (!tcs.getTask().isComplete()) {
                    if (continuationResult == null) {
                        // A continuation must return a task. A null return fails the result with a
                        // NullPointerException.
                        tcs.setException(new NullPointerException("Continuation returned null"));
                    } else {
                        // The result task follows the continuation's task: success and failure
                        // pass through, and cancellation is forwarded through cts.
                        continuationResult.addOnSuccessListener(new SetResultOnSuccess(tcs, 1));
                        continuationResult.addOnFailureListener(new SetExceptionOnFailure(tcs, 1));
                        Objects.requireNonNull(cts);
                        continuationResult.addOnCanceledListener(new CancelOnCanceled(cts, 1));
                    }
                }
                return;
            }
        }
    }

    /**
     * kind must be 0 or 1 here. Kind 2 would make onComplete cast these fields to the storage
     * types.
     */
    public RoomListCompleteListener(
        MutableRef roomListFromKidList,
        FirestoreChatService service,
        MedicalRecordApi.RoomListCallback callback,
        MutableRef roomListFromUserId,
        int kind) {
        this.first = roomListFromKidList;
        this.owner = service;
        this.callback = callback;
        this.second = roomListFromUserId;
        this.kind = kind;
    }

    public RoomListCompleteListener(
        StorageTask task,
        Continuation continuation,
        TaskCompletionSource tcs,
        CancellationTokenSource cts) {
        this.first = task;
        this.second = continuation;
        this.owner = tcs;
        this.callback = cts;
        this.kind = 2;
    }
}
