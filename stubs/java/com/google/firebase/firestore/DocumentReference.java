package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firestore's DocumentReference: one document of the stand-in
 * {@link FirebaseFirestore}.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Reads the document; the snapshot of a missing document has null data. */
    public Task<DocumentSnapshot> get() {
        return firestore.read(path);
    }
}
