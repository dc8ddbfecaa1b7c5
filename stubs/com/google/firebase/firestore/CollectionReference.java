// Stand-in for Cloud Firestore's CollectionReference: a collection path in the stand-in store (also a query over all of it).
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        String path = getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null) {
            throw new NullPointerException("Provided document path must not be null.");
        }
        String[] segments = FirebaseFirestore.ResourcePath.split(documentPath);
        if (segments.length % 2 == 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even "
                    + "number of segments, but " + collectionPath + "/" + documentPath + " has "
                    + (FirebaseFirestore.ResourcePath.split(collectionPath).length + segments.length));
        }
        if (segments.length == 1) {
            return new DocumentReference(firestore, collectionPath, segments[0]);
        }
        // a relative path: the last segment is the document, the rest extends the collection
        String[] parent = new String[segments.length - 1];
        System.arraycopy(segments, 0, parent, 0, parent.length);
        return new DocumentReference(firestore,
                collectionPath + "/" + FirebaseFirestore.ResourcePath.join(parent), segments[segments.length - 1]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CollectionReference && ((CollectionReference) o).firestore == firestore
                && ((CollectionReference) o).collectionPath.equals(collectionPath);
    }

    @Override
    public int hashCode() {
        return collectionPath.hashCode();
    }
}
