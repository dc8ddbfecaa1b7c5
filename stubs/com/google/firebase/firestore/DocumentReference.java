// Stand-in for Cloud Firestore's DocumentReference: one document path in the stand-in store; reads and writes answer with completed Tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String collectionPath;
    final String id;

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

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(getPath() + "/" + collectionPath);
    }

    /**
     * Replaces the document with the data of a Map or an object (read through its getters).
     */
    public Task<Void> set(Object data) {
        firestore.writeDocument(collectionPath, id, documentData(data));
        return Tasks.forResult(null);
    }

    /**
     * Updates fields of an existing document ("a.b" reaches into a nested map); fails when the
     * document does not exist.
     */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("update() takes field and value pairs; the last field has no value");
        }
        Map<String, Object> changes = new HashMap<>();
        changes.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            changes.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(changes);
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> converted = documentData(data);
        synchronized (firestore) {
            Map<String, Object> current = firestore.readDocument(collectionPath, id);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        getPath() + " cannot be updated: it does not exist"));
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
        return Tasks.forResult(new DocumentSnapshot(id, firestore.readDocument(collectionPath, id)));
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

    /** The data of a Map or an object as a stored document. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> documentData(Object data) {
        Object converted = StoredData.from(data);
        if (!(converted instanceof Map)) {
            throw new IllegalArgumentException("A document is stored from a map or an object, not from " + data);
        }
        return (Map<String, Object>) converted;
    }
}
