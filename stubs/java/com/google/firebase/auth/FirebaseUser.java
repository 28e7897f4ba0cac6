package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Auth's FirebaseUser: a signed-in user of the stand-in {@link FirebaseAuth}.
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final boolean anonymous;
    private final String uid = UUID.randomUUID().toString();
    private boolean deleted;

    FirebaseUser(FirebaseAuth auth, boolean anonymous) {
        this.auth = auth;
        this.anonymous = anonymous;
    }

    /** Whether the user's email address is verified; an anonymous user has none. */
    public boolean isEmailVerified() {
        return false;
    }

    /** Refreshes the user's account data; fails once the user is deleted. */
    public Task<Void> reload() {
        if (deleted) {
            // Fails with IllegalStateException; the SDK fails calls for a deleted account with
            // FirebaseAuthInvalidUserException.
            return Tasks.forException(new IllegalStateException("The user " + uid + " no longer exists."));
        }
        return Tasks.forResult(null);
    }

    /** Whether the user signed in anonymously. */
    public boolean isAnonymous() {
        return anonymous;
    }

    /** Deletes the user's account and signs it out. */
    public Task<Void> delete() {
        if (deleted) {
            return Tasks.forException(new IllegalStateException("The user " + uid + " no longer exists."));
        }
        deleted = true;
        auth.removeUser(this);
        return Tasks.forResult(null);
    }
}
