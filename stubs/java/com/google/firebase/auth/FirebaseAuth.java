package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth (the sign-in service cannot be reached from this host): anonymous
 * sign-in that makes a new user and keeps it as the current user until it is deleted.
 * Tests use failNextSignIn to make the next sign-in fail and reset to sign out between tests.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;
    private Exception nextSignInFailure;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a new anonymous user, who becomes the current user; the task gives the user. */
    public synchronized Task<FirebaseUser> signInAnonymously() {
        if (nextSignInFailure != null) {
            Exception failure = nextSignInFailure;
            nextSignInFailure = null;
            return Tasks.forException(failure);
        }
        // This always makes a new user, even while one is signed in; the SDK returns the anonymous
        // user who is already signed in. The task is complete when it is returned.
        currentUser = new FirebaseUser(this, true);
        return Tasks.forResult(currentUser);
    }

    synchronized void removeUser(FirebaseUser user) {
        if (currentUser == user) {
            currentUser = null;
        }
    }

    /** For tests: the next signInAnonymously fails with this exception. */
    public static synchronized void failNextSignIn(Exception failure) {
        INSTANCE.nextSignInFailure = failure;
    }

    /** For tests: signs the current user out and drops a pending failure. */
    public static synchronized void reset() {
        INSTANCE.currentUser = null;
        INSTANCE.nextSignInFailure = null;
    }
}
