package app.account;

import com.google.firebase.firestore.DocumentReference;

import s0.Intrinsics;

public final class UploadProgressListener implements ie.f_2 {
    public final MedicalRecordApi.ProgressCallback callback;
    public final DocumentReference document;

    public UploadProgressListener(MedicalRecordApi.ProgressCallback callback, DocumentReference document) {
        this.callback = callback;
        this.document = document;
    }

    @Override
    public final void a(Object taskSnapshot) {
        MedicalRecordApi.ProgressCallback progressCallback = this.callback;
        DocumentReference document2 = this.document;
        com.google.firebase.storage.d_2.b_2 taskSnapshot2 = (com.google.firebase.storage.d_2.b_2) taskSnapshot;
        // Float division before scaling: 512 of 2048 gives 0.25, reported as 25. If n is 0, the
        // ratio is NaN or infinity, and the int cast gives 0 or Integer.MAX_VALUE.
        float progress = (float) taskSnapshot2.b / taskSnapshot2.this$0.n;
        if (progressCallback != null) {
            String id2 = document2.e();
            Intrinsics.f(id2, "firestoreDocument.id");
            progressCallback.onProgress(id2, (int) (progress * 100));
        }
    }
}
