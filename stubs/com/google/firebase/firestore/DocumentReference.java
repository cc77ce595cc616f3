// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): reference to one
// document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        FirebaseFirestore.checkPath(path, 0);
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.read(path));
    }

    /** Replaces the document with the bean's or map's data. */
    public Task<Void> set(Object data) {
        return firestore.commit(Collections.singletonList(FirebaseFirestore.Write.set(path, BeanMapper.toDocument(data))));
    }

    /** Sets one field (dots separate nested fields); fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        return firestore.commit(Collections.singletonList(FirebaseFirestore.Write.update(path, field, value)));
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonList(FirebaseFirestore.Write.delete(path)));
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<? super DocumentSnapshot> listener) {
        return firestore.watch(() -> firestore.read(path), listener);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path)
                && ((DocumentReference) other).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
