// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): writes that are
// applied all together, or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference document, Object data) {
        checkNotCommitted();
        writes.add(FirebaseFirestore.Write.set(document.getPath(), BeanMapper.toDocument(data)));
        return this;
    }

    public WriteBatch update(DocumentReference document, String field, Object value) {
        checkNotCommitted();
        writes.add(FirebaseFirestore.Write.update(document.getPath(), field, value));
        return this;
    }

    public Task<Void> commit() {
        checkNotCommitted();
        committed = true;
        return firestore.commit(writes);
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
