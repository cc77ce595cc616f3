// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): reference to a
// collection; as a query it matches all its documents.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
        FirebaseFirestore.checkPath(path, 1);
    }

    /** A new document with an id made on the device. */
    public DocumentReference document() {
        return document(FirebaseFirestore.newId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + documentPath);
    }
}
