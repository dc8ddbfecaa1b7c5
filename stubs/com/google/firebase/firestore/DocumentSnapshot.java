// Stand-in for Cloud Firestore's DocumentSnapshot: the data one document held when it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    /** The stored map as read (never changed in place), or null when the document does not exist. */
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /**
     * A copy of one field ("a.b" reaches into a nested map), or null when absent.
     */
    public Object get(String field) {
        return StoredData.from(field(data, field));
    }

    /**
     * The document as an object of the given class (filled through its setters or fields), or null
     * when the document does not exist.
     */
    public <T> T toObject(Class<T> valueType) {
        return valueType.cast(StoredData.to(data, valueType));
    }

    /** The value at a field path ("a.b" reaches into a nested map) of stored data, or null. */
    static Object field(Map<String, Object> data, String path) {
        Object value = data;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }
}
