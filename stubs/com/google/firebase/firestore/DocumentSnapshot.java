// Stand-in for the unserved Firebase Firestore SDK (in-memory replacement): the data of one
// document at one moment (no data when the document does not exist).
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return data != null;
    }

    public SnapshotMetadata getMetadata() {
        return SnapshotMetadata.SERVER;
    }

    /** The document as a bean of the given class, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : BeanMapper.toBean(data, valueType, getId());
    }

    public boolean contains(String field) {
        return data != null && Query.fieldValue(data, FieldPath.fromDotSeparatedPath(field)) != Query.MISSING;
    }

    /** The field's value, or null when it is missing; a non-boolean value throws. */
    public Boolean getBoolean(String field) {
        Object value = data == null ? null : Query.fieldValue(data, FieldPath.fromDotSeparatedPath(field));
        if (value == Query.MISSING || value == null) {
            return null;
        }
        if (!(value instanceof Boolean)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Boolean");
        }
        return (Boolean) value;
    }

    Map<String, Object> data() {
        return data;
    }

    Object content() {
        return Arrays.asList(path, data);
    }
}
