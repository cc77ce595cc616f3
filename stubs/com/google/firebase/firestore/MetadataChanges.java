// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): whether snapshot
// listeners also hear of metadata-only changes.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
