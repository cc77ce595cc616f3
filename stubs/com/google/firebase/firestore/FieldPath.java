// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): path of a field,
// nested fields included.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldPath {
    final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        for (String name : fieldNames) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Invalid field name in path. Field names must not be null or empty.");
            }
        }
        return new FieldPath(Arrays.asList(fieldNames.clone()));
    }

    /**
     * Unlike Firestore, this does not reject the characters ~ * / [ ]. Empty segments still fail
     * in of().
     */
    static FieldPath fromDotSeparatedPath(String path) {
        return of(path.split("\\.", -1));
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
