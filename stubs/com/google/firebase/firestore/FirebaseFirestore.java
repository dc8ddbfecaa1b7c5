// Stand-in for Cloud Firestore's FirebaseFirestore: a small in-memory document store, one per FirebaseApp of this process.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseFirestore {
    private static final WeakHashMap<FirebaseApp, FirebaseFirestore> INSTANCES = new WeakHashMap<>();

    /**
     * Collection path -> (document id -> stored data). Stored maps are plain data (maps, lists,
     * Long, Double, Boolean, String, Date, GeoPoint) and are never changed in place: every write
     * stores a new map, so a snapshot may keep the map it read.
     */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseFirestore instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseFirestore();
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    /** A collection by its path: collection id, or collection/document/.../collection. */
    public CollectionReference collection(String collectionPath) {
        String[] segments = collectionPath.split("/", -1);
        if (segments.length % 2 == 0 || Arrays.asList(segments).contains("")) {
            throw new IllegalArgumentException("\"" + collectionPath
                    + "\" is no collection path: it names a document or has an empty part");
        }
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- the store (package-private; reached through the references above) ----

    synchronized Map<String, Object> readDocument(String collectionPath, String id) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        return docs == null ? null : docs.get(id);
    }

    synchronized void writeDocument(String collectionPath, String id, Map<String, Object> data) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            docs = new TreeMap<>();
            collections.put(collectionPath, docs);
        }
        docs.put(id, data);
    }

    synchronized void deleteDocument(String collectionPath, String id) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs != null) {
            docs.remove(id);
        }
    }

    /**
     * Runs several writes under one lock, so other readers see all of them or none.
     */
    synchronized void runAtomically(List<Runnable> writes) {
        for (Runnable write : writes) {
            write.run();
        }
    }

    /**
     * The documents of one collection, ordered by id: each entry is {id, data}.
     */
    synchronized List<Object[]> readCollection(String collectionPath) {
        List<Object[]> out = new ArrayList<>();
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                out.add(new Object[]{e.getKey(), e.getValue()});
            }
        }
        return out;
    }
}
