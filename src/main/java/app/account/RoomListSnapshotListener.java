/*
 * Live counterpart of RoomListCompleteListener: watches one of the two room list queries. On every
 * event it replaces that query's rooms in a shared Ref.ObjectRef and re-merges them with the other
 * query's latest rooms via mergeAndDedupeRooms, kid list rooms first. Because events repeat, the
 * callback receives a fresh merged list whenever either query changes. An error event calls
 * onFailure, records the error with Crashlytics and leaves both stored lists untouched, so the
 * next good event merges against the last known rooms.
 */
package app.account;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

// Snapshot listener for the two room list queries; kind selects which list is updated
public final class RoomListSnapshotListener implements EventListener<QuerySnapshot> {
    /**
     * 0 selects the kid list query; any other value runs the user id branch, unlike
     * RoomListCompleteListener, which ignores unknown kinds.
     */
    public final int kind;
    /**
     * The holder this listener overwrites on each good event.
     */
    public final Ref.ObjectRef first;
    public final FirestoreChatService owner;
    public final MedicalRecordApi.RoomListCallback callback;
    /**
     * The holder filled by the other query's listener, read at merge time.
     */
    public final Ref.ObjectRef second;

    @Override
    public final void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
        switch (kind) {
            case 0: {
                Ref.ObjectRef roomListFromKidList = this.first;
                FirestoreChatService service = this.owner;
                MedicalRecordApi.RoomListCallback callback = this.callback;
                Ref.ObjectRef roomListFromUserId = this.second;
                QuerySnapshot snapshotResult = snapshot;

                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");

                if (error == null) {
                    // Firestore delivers a snapshot whenever error is null; this check throws if
                    // that does not hold.
                    Intrinsics.checkNotNull(snapshotResult);
                    ArrayList rooms = service.filterActiveRooms(snapshotResult);
                    roomListFromKidList.element = rooms;
                    // Example: kid events K1 then K2 with user rooms U stored give two merges,
                    // (K1, U) then (K2, U); a later user event U2 then merges (K2, U2).
                    service.mergeAndDedupeRooms(callback, rooms, (ArrayList) roomListFromUserId.element);
                } else {
                    callback.onFailure();
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }

            default: {
                Ref.ObjectRef roomListFromUserId = this.first;
                FirestoreChatService service = this.owner;
                MedicalRecordApi.RoomListCallback callback = this.callback;
                Ref.ObjectRef roomListFromKidList = this.second;
                QuerySnapshot snapshotResult = snapshot;

                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");

                if (error == null) {
                    Intrinsics.checkNotNull(snapshotResult);
                    ArrayList rooms = service.filterActiveRooms(snapshotResult);
                    roomListFromUserId.element = rooms;
                    // The arguments are swapped relative to kind 0 so the kid list rooms come
                    // first.
                    service.mergeAndDedupeRooms(callback, (ArrayList) roomListFromKidList.element, rooms);
                } else {
                    callback.onFailure();
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }
        }
    }

    /**
     * Same argument order as RoomListCompleteListener: the list this listener writes comes first,
     * the other query's list fourth.
     */
    public RoomListSnapshotListener(
        Ref.ObjectRef ownRooms,
        FirestoreChatService service,
        MedicalRecordApi.RoomListCallback callback,
        Ref.ObjectRef otherRooms,
        int kind) {
        this.kind = kind;
        this.first = ownRooms;
        this.owner = service;
        this.callback = callback;
        this.second = otherRooms;
    }
}
