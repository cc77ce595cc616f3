// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): metadata of a
// snapshot. The in-memory store is the server itself, so no snapshot comes from a cache or holds
// unsent writes.
package com.google.firebase.firestore;

public final class SnapshotMetadata {
    static final SnapshotMetadata SERVER = new SnapshotMetadata();

    private SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }

    public boolean isFromCache() {
        return false;
    }
}
