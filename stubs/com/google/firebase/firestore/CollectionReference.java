// Stand-in for Cloud Firestore's CollectionReference: a collection path in the stand-in store (also a query over all of it).
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    /** The document with this id in the collection (the stand-in takes ids, not longer paths). */
    public DocumentReference document(String id) {
        if (id == null || id.isEmpty() || id.contains("/")) {
            throw new IllegalArgumentException("The stand-in collection " + collectionPath
                    + " takes a document id, not \"" + id + "\"");
        }
        return new DocumentReference(firestore, collectionPath, id);
    }
}
