// Stand-in for Cloud Firestore's DocumentReference: one document path in the stand-in store; reads and writes answer with completed Tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.util.CustomClassMapper;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collectionPath + "/" + id;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, collectionPath);
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null) {
            throw new NullPointerException("Provided collection path must not be null.");
        }
        return firestore.collection(getPath() + "/" + collectionPath);
    }

    /**
     * Replaces the document with the data of a Map or an object (read through its getters).
     */
    public Task<Void> set(Object data) {
        final Map<String, Object> converted = convertDocumentData(data);
        firestore.writeDocument(collectionPath, id, converted);
        return Tasks.forResult(null);
    }

    /**
     * Updates fields of an existing document ("a.b" reaches into a nested map); fails with
     * NOT_FOUND when the document does not exist.
     */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of "
                    + "arguments that alternate between field names and values");
        }
        Map<String, Object> changes = new HashMap<>();
        changes.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            changes.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(changes);
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> converted = new HashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            converted.put(e.getKey(), CustomClassMapper.convertToPlainJavaTypes(e.getValue()));
        }
        synchronized (firestore) {
            Map<String, Object> current = firestore.readDocument(collectionPath, id);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
            }
            Map<String, Object> updated = new HashMap<>(current);
            for (Map.Entry<String, Object> e : converted.entrySet()) {
                setField(updated, e.getKey().split("\\."), 0, e.getValue());
            }
            firestore.writeDocument(collectionPath, id, updated);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.deleteDocument(collectionPath, id);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.readDocument(collectionPath, id)));
    }

    @SuppressWarnings("unchecked")
    private static void setField(Map<String, Object> map, String[] path, int index, Object value) {
        if (index == path.length - 1) {
            map.put(path[index], value);
            return;
        }
        Object child = map.get(path[index]);
        // maps in the store are never changed in place: copy the nested map before changing it
        Map<String, Object> copy = child instanceof Map ? new HashMap<>((Map<String, Object>) child) : new HashMap<>();
        setField(copy, path, index + 1, value);
        map.put(path[index], copy);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> convertDocumentData(Object data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        Object converted = CustomClassMapper.convertToPlainJavaTypes(data);
        if (!(converted instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO "
                    + "object, but it was of type: " + data.getClass().getName());
        }
        return (Map<String, Object>) converted;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).firestore == firestore
                && ((DocumentReference) o).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
