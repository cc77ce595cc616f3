/*
 * Reports the outcome of kid-related Firestore tasks to one of two callback types, chosen by kind,
 * which each constructor fixes. For a plain result callback it maps success or failure to
 * onSuccess or onFailure. For the kids callback it turns the query result into Kid objects that
 * carry their document ids, sorts them with SortOrder.KIDS_BY_BIRTHDATE and delivers the sorted
 * list. Failures are recorded with Crashlytics when the task holds an exception.
 */
package app.account;

import ba.bilo.mc.service.beans.Kid;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Complete listener whose kind selects the callback type held in target
public final class KidsCompleteHandler<TResult> implements OnCompleteListener<TResult> {
    public final Object target;
    public final int kind;

    @Override
    public final void onComplete(Task task) {
        // Kind 1, set by the KidsCallback constructor, has no case of its own and runs the default
        // branch.
        switch (kind) {
            case 0: { // MedicalRecordApi.ResultCallback
                MedicalRecordApi.ResultCallback callback = (MedicalRecordApi.ResultCallback) this.target;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                if (task.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                    Exception e = task.getException();
                    if (e != null) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                return;
            }

            default: { // BackendApi.KidsCallback
                BackendApi.KidsCallback callback = (BackendApi.KidsCallback) this.target;
                if (task.isSuccessful()) {
                    ArrayList arrayList = new ArrayList();
                    int size = ((QuerySnapshot) task.getResult()).size();
                    // An empty query gives a size of 0, so the callback receives an empty list.
                    for (int i = 0; i < size; i++) {
                        DocumentSnapshot doc = (DocumentSnapshot) ((QuerySnapshot) task.getResult()).getDocuments().get(i);
                        Object obj = doc.toObject(Kid.class);
                        // A document that does not convert to Kid throws here and aborts the whole
                        // list, so the callback gets neither onKids nor onError.
                        Intrinsics.checkNotNull(obj);
                        Kid kid = (Kid) obj;
                        kid.setId(((DocumentSnapshot) ((QuerySnapshot) task.getResult()).getDocuments().get(i)).getId());
                        arrayList.add(kid);
                    }
                    // sortedWith returns a new list, which leaves arrayList in query order.
                    List<Kid> sorted = CollectionsKt.sortedWith(arrayList, SortOrder.KIDS_BY_BIRTHDATE);
                    if (callback != null) {
                        callback.onKids(sorted);
                    }
                } else {
                    Exception e = task.getException();
                    if (e != null) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    if (callback != null) {
                        // In this branch the callback sees only this fixed NullPointerException;
                        // the task's own exception goes only to Crashlytics.
                        callback.onError(new NullPointerException("Fail to do getKids request"));
                    }
                }
                return;
            }
        }
    }

    public KidsCompleteHandler(MedicalRecordApi.ResultCallback target) {
        this.target = target;
        this.kind = 0;
    }

    public KidsCompleteHandler(BackendApi.KidsCallback target) {
        this.target = target;
        this.kind = 1;
    }
}
