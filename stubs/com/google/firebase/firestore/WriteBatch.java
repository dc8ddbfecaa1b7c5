// Stand-in for Cloud Firestore's WriteBatch: sets collected, then written to the stand-in store together on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Runnable> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(final DocumentReference documentRef, Object data) {
        verifyNotCommitted();
        if (documentRef.firestore != firestore) {
            throw new IllegalArgumentException(documentRef.getPath() + " belongs to another store than this batch");
        }
        // converted now, as Firestore does: later changes to the object do not reach the batch
        final Map<String, Object> converted = DocumentReference.documentData(data);
        writes.add(new Runnable() {
            @Override
            public void run() {
                firestore.writeDocument(documentRef.collectionPath, documentRef.id, converted);
            }
        });
        return this;
    }

    public Task<Void> commit() {
        verifyNotCommitted();
        committed = true;
        firestore.runAtomically(writes);
        return Tasks.forResult(null);
    }

    private void verifyNotCommitted() {
        if (committed) {
            throw new IllegalStateException("This batch has been committed; start a new one for more writes");
        }
    }
}
