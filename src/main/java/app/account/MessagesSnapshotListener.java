/*
 * Turns each message query snapshot into a list of Message objects, in the snapshot's document
 * order, and hands the list to the messages callback. Each message gets its document id, and a
 * missing creation time is filled with the current time. A document that fails to convert is
 * skipped rather than failing the whole snapshot, and an error event is recorded with Crashlytics.
 */
package app.account;

import ba.bilo.mc.service.beans.Message;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// Converts message snapshots to Message objects and passes them to the callback
public final class MessagesSnapshotListener implements EventListener<QuerySnapshot> {
    public final MedicalRecordApi.MessagesCallback callback;

    @Override
    public final void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
        MedicalRecordApi.MessagesCallback callback = this.callback;
        QuerySnapshot snapshotResult = snapshot;
        Intrinsics.checkNotNullParameter(callback, "$callback");

        ArrayList<Message> messages = new ArrayList<Message>();
        if (snapshotResult != null) {
            Iterable<DocumentSnapshot> documents = snapshotResult.getDocuments();
            ArrayList<Object> mappedResults = new ArrayList<Object>(
                CollectionsKt.collectionSizeOrDefault(documents, 10));

            Iterator<DocumentSnapshot> iterator = documents.iterator();
            while (iterator.hasNext()) {
                DocumentSnapshot document = iterator.next();
                Object result;
                try {
                    Object messageObj = document.toObject(Message.class);
                    // A null conversion throws here and is caught below, which drops just that
                    // document.
                    Intrinsics.checkNotNull(messageObj);
                    Message message = (Message) messageObj;
                    message.setId(document.getId());
                    if (message.getCreatedAt() == null) {
                        // Messages with no createdAt are stamped with the local time at which this
                        // event is handled, so the callback never sees a null date.
                        message.setCreatedAt(new Date());
                    }
                    result = Boolean.valueOf(messages.add(message));
                } catch (Exception e) {
                    result = Unit.INSTANCE;
                }
                mappedResults.add(result);
            }
        }

        // Every non-null snapshot is delivered, including an empty one, so deletions reach the callback.
        if (snapshotResult != null) {
            callback.onMessages(messages);
        }

        // On an error Firestore delivers a null snapshot, so the callback is not called and only
        // the error is recorded.
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }

    public MessagesSnapshotListener(MedicalRecordApi.MessagesCallback callback) {
        this.callback = callback;
    }
}
