// Stand-in for Cloud Firestore's FirebaseFirestoreException: the error a failed stand-in Firestore task carries.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
