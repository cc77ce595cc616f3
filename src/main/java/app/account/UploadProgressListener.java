package app.account;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

import kotlin.jvm.internal.Intrinsics;

public final class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final MedicalRecordApi.ProgressCallback callback;
    public final DocumentReference document;

    public UploadProgressListener(MedicalRecordApi.ProgressCallback callback, DocumentReference document) {
        this.callback = callback;
        this.document = document;
    }

    @Override
    public final void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
        MedicalRecordApi.ProgressCallback progressCallback = this.callback;
        DocumentReference document2 = this.document;
        // Float division before scaling: 512 of 2048 gives 0.25, reported as 25. If the total is
        // 0, the ratio is NaN or infinity, and the int cast gives 0 or Integer.MAX_VALUE.
        float progress = (float) taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount();
        if (progressCallback != null) {
            String id2 = document2.getId();
            Intrinsics.checkNotNullExpressionValue(id2, "firestoreDocument.id");
            progressCallback.onProgress(id2, (int) (progress * 100));
        }
    }
}
