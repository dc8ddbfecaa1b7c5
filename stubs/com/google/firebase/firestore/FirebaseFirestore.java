// Stand-in for Cloud Firestore's FirebaseFirestore: a small in-memory document store, one per FirebaseApp of this process.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseFirestore {
    private static final WeakHashMap<FirebaseApp, FirebaseFirestore> INSTANCES = new WeakHashMap<>();

    private final FirebaseApp app;
    /**
     * Collection path -> (document id -> stored data). Stored maps are plain data (maps, lists,
     * Long, Double, Boolean, String, Date, GeoPoint) and are never changed in place: every write
     * stores a new map, so a snapshot may keep the map it read.
     */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseFirestore instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseFirestore(app);
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    public FirebaseApp getApp() {
        return app;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null) {
            throw new NullPointerException("Provided collection path must not be null.");
        }
        String[] segments = ResourcePath.split(collectionPath);
        if (segments.length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd "
                    + "number of segments, but " + collectionPath + " has " + segments.length);
        }
        return new CollectionReference(this, ResourcePath.join(segments));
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

    /**
     * Path helpers.
     */
    static final class ResourcePath {
        static String[] split(String path) {
            List<String> parts = new ArrayList<>();
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            if (parts.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not be empty.");
            }
            return parts.toArray(new String[0]);
        }

        static String join(String[] segments) {
            StringBuilder sb = new StringBuilder();
            for (String s : segments) {
                if (sb.length() > 0) sb.append('/');
                sb.append(s);
            }
            return sb.toString();
        }
    }
}
