package app.account;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Objects;

import crash.AppComponent;
import crashcore.CrashReportExecutor;
import crashcore.CrashReportRunnable;
import crashcore.CrashReportTask;
import crashcore.CrashReporter;
import listeners.SnapshotListener;
import refs.MutableRef;
import runtime.Intrinsics;

// Snapshot listener for the two room list queries; kind selects which list is updated
public final class RoomListSnapshotListener implements SnapshotListener {
    /**
     * 0 updates the kid list ref, and any other value updates the user id ref. first always holds
     * the ref this listener writes, and second holds the other query's list.
     */
    public final int kind;
    public final MutableRef first;
    public final FirestoreChatService owner;
    public final MedicalRecordApi.RoomListCallback callback;
    public final MutableRef second;

    @Override
    public final void onEvent(Object snapshot, FirebaseFirestoreException error) {
        switch (kind) {
            case 0: {
                MutableRef roomListFromKidList = this.first;
                FirestoreChatService service = this.owner;
                MedicalRecordApi.RoomListCallback callback = this.callback;
                MutableRef roomListFromUserId = this.second;
                QuerySnapshot snapshotResult = (QuerySnapshot) snapshot;

                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");

                // Each event replaces this query's list and merges it with the latest list from
                // the other query, so the callback gets a new merged result after every change.
                if (error == null) {
                    // With no error, the snapshot is expected to be non-null.
                    Intrinsics.checkNotNull(snapshotResult);
                    ArrayList rooms = service.filterActiveRooms(snapshotResult);
                    roomListFromKidList.value = rooms;
                    service.mergeAndDedupeRooms(callback, rooms, (ArrayList) roomListFromUserId.value);
                } else {
                    // On error the callback is told first, and the stored list keeps its previous
                    // value. The error is then submitted to the crash reporter.
                    callback.onFailure();
                    CrashReporter reporter = AppComponent.getAppContainer().app.crashReporter;
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(reporter);
                    long currentTimeMillis = System.currentTimeMillis();
                    CrashReportExecutor executor = reporter.executor;
                    CrashReportTask reportTask = new CrashReportTask(reporter, currentTimeMillis, error, thread);
                    executor.submit(new CrashReportRunnable(executor, reportTask));
                }
                return;
            }

            // Mirror of kind 0 with the refs swapped. The merge still takes the kid list first and
            // the user id list second.
            default: {
                MutableRef roomListFromUserId = this.first;
                FirestoreChatService service = this.owner;
                MedicalRecordApi.RoomListCallback callback = this.callback;
                MutableRef roomListFromKidList = this.second;
                QuerySnapshot snapshotResult = (QuerySnapshot) snapshot;

                Intrinsics.checkNotNullParameter(roomListFromUserId, "$roomListFromUserId");
                Intrinsics.checkNotNullParameter(service, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(roomListFromKidList, "$roomListFromKidList");

                if (error == null) {
                    Intrinsics.checkNotNull(snapshotResult);
                    ArrayList rooms = service.filterActiveRooms(snapshotResult);
                    roomListFromUserId.value = rooms;
                    service.mergeAndDedupeRooms(callback, (ArrayList) roomListFromKidList.value, rooms);
                } else {
                    callback.onFailure();
                    CrashReporter reporter = AppComponent.getAppContainer().app.crashReporter;
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(reporter);
                    long currentTimeMillis = System.currentTimeMillis();
                    CrashReportExecutor executor = reporter.executor;
                    CrashReportTask reportTask = new CrashReportTask(reporter, currentTimeMillis, error, thread);
                    executor.submit(new CrashReportRunnable(executor, reportTask));
                }
                return;
            }
        }
    }

    /**
     * Same argument order as RoomListCompleteListener. kind decides only which ref is written, not
     * the order they are passed in.
     */
    public RoomListSnapshotListener(
        MutableRef roomListFromKidList,
        FirestoreChatService service,
        MedicalRecordApi.RoomListCallback callback,
        MutableRef roomListFromUserId,
        int kind) {
        this.kind = kind;
        this.first = roomListFromKidList;
        this.owner = service;
        this.callback = callback;
        this.second = roomListFromUserId;
    }
}
