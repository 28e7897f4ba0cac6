package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore (a server this host cannot reach): documents are read from
 * firestore.json on the class path (stubs/resources), an object keyed by "collection/document"
 * whose values are the documents' fields. Tests use failNextRead to make the next read fail and
 * reset to drop it.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private Exception nextReadFailure;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Reads the document at path ("collection/document"); a missing one has no data. */
    synchronized Task<DocumentSnapshot> read(String path) {
        // Tasks here are complete when they are returned; the SDK's tasks complete later, after a
        // server round trip.
        if (nextReadFailure != null) {
            Exception failure = nextReadFailure;
            nextReadFailure = null;
            return Tasks.forException(failure);
        }
        // Every read parses firestore.json again, and the documents never change; the SDK reads
        // from the server or from its offline cache.
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore.json")) {
            if (in == null) {
                return Tasks.forException(new IllegalStateException("firestore.json is not on the class path"));
            }
            Map<String, Map<String, Object>> documents = new Gson().fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Map<String, Object>>>() { }.getType());
            return Tasks.forResult(new DocumentSnapshot(documents.get(path)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** For tests: the next document read fails with this exception. */
    public static synchronized void failNextRead(Exception failure) {
        INSTANCE.nextReadFailure = failure;
    }

    /** For tests: drops a pending read failure. */
    public static synchronized void reset() {
        INSTANCE.nextReadFailure = null;
    }
}
