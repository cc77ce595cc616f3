// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): handle of a snapshot
// listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; no event is delivered after this call. */
    void remove();
}
