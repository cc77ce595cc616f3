// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): snapshot listener.
package com.google.firebase.firestore;

public interface EventListener<T> {
    /** Gets either a value or an error, never both. */
    void onEvent(T value, FirebaseFirestoreException error);
}
