/*
 * Completes one of the two one-shot room list queries, by kid list or by user id, and feeds the
 * merged result to the room list callback. Two instances share a pair of Ref.ObjectRef holders.
 * Each stores its own filtered rooms in the first holder, reads the other query's latest rooms
 * from the second, and calls mergeAndDedupeRooms with the kid list rooms before the user id rooms.
 * The callback is therefore called once per completed query, and the second call combines both
 * lists.
 */
package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

// Complete listener for the two room list queries
public final class RoomListCompleteListener implements OnCompleteListener<QuerySnapshot> {
    /**
     * The holder this listener writes: kid list rooms for kind 0, user id rooms for kind 1.
     */
    public final Object first;
    /**
     * The holder the other query writes; it is read here but not changed.
     */
    public final Object second;
    public final Object owner;
    public final Object callback;
    /**
     * 0 and 1 mark the kid list and user id room queries.
     */
    public final int kind;

    @Override
    public final void onComplete(Task task) {
        // A kind other than 0 or 1 matches no case, so the task is ignored and the callback never
        // hears of it.
        switch (kind) {
            case 0: { // rooms from the kid list query
                Ref.ObjectRef roomListFromKidList = (Ref.ObjectRef) this.first;
                FirestoreChatService service = (FirestoreChatService) this.owner;
                MedicalRecordApi.RoomListCallback callback = (MedicalRecordApi.RoomListCallback) this.callback;
                Ref.ObjectRef roomListFromUserId = (Ref.ObjectRef) this.second;

                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");

                QuerySnapshot snapshot = task.isSuccessful() ? (QuerySnapshot) task.getResult() : null;
                // A failed query reports onFailure and leaves the stored list as it was.
                if (snapshot == null) {
                    callback.onFailure();
                    return;
                }

                ArrayList rooms = service.filterActiveRooms(snapshot);
                roomListFromKidList.element = rooms;
                // Example: if the user id query finished first with rooms U, the kid query with
                // rooms K calls mergeAndDedupeRooms(callback, K, U). If the kid query finishes
                // first, the third argument is whatever roomListFromUserId held initially.
                service.mergeAndDedupeRooms(callback, rooms, (ArrayList) roomListFromUserId.element);
                return;
            }

            case 1: { // rooms from the user id query
                Ref.ObjectRef roomListFromUserId = (Ref.ObjectRef) this.first;
                FirestoreChatService service = (FirestoreChatService) this.owner;
                MedicalRecordApi.RoomListCallback callback = (MedicalRecordApi.RoomListCallback) this.callback;
                Ref.ObjectRef roomListFromKidList = (Ref.ObjectRef) this.second;

                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");

                QuerySnapshot snapshot = task.isSuccessful() ? (QuerySnapshot) task.getResult() : null;
                // Unlike the snapshot listener, a failure here calls onFailure without recording
                // the task's exception.
                if (snapshot == null) {
                    callback.onFailure();
                    return;
                }

                ArrayList rooms = service.filterActiveRooms(snapshot);
                roomListFromUserId.element = rooms;
                // The arguments are swapped relative to kind 0 so the kid list rooms come first.
                service.mergeAndDedupeRooms(callback, (ArrayList) roomListFromKidList.element, rooms);
                return;
            }
        }
    }

    /**
     * kind must be 0 or 1.
     */
    public RoomListCompleteListener(
        Ref.ObjectRef ownRooms,
        FirestoreChatService service,
        MedicalRecordApi.RoomListCallback callback,
        Ref.ObjectRef otherRooms,
        int kind) {
        this.first = ownRooms;
        this.owner = service;
        this.callback = callback;
        this.second = otherRooms;
        this.kind = kind;
    }
}
