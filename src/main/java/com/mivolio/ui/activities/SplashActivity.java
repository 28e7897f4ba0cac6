/*
 * Shows a full-screen splash and decides where the app goes next. When offline, or with a token
 * already saved, it waits 300 ms and opens MainActivity. When online without a token it reads the
 * Firestore app/auth document, first signing in anonymously if nobody is signed in, and lets
 * AuthDocumentHandler store the token and route. The branches end by finishing this activity and
 * starting MainActivity with NEW_TASK and CLEAR_TASK, so the splash leaves the back stack.
 */
package com.mivolio.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mivolio.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import helpers.AppHelper;

import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SplashActivity extends AppCompatActivity {
    public Runnable runnable;
    private Handler handler;
    public FirebaseAuth firebaseAuth;
    private FirebaseUser currentUser;

    private final void checkSessionAndRoute() {
        String tags = Build.TAGS;
        if (tags != null) {
            StringsKt.contains(tags, "test-keys", false);
        }

        // Without a network none of the Firebase steps run, and control falls through to the
        // timer.
        if (AppHelper.isNetworkAvailable(this)) {
            this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (this.currentUser != null) {
                Intrinsics.checkNotNull(this.currentUser);
                // The reload refreshes the user from the server but is not awaited, and the checks
                // below do not depend on it.
                if (!this.currentUser.isEmailVerified() && this.currentUser != null) {
                    this.currentUser.reload().addOnCompleteListener(new OnCompleteListener() {
                        public final void onComplete(@NonNull Task task) {
                            task.isSuccessful();
                        }
                    });
                }
            }

            boolean hasToken = false;
            CharSequence token = (CharSequence) AppHelper.getSavedString(this, "token");
            // A null saved value throws here, so a missing token has to come back as an empty
            // string for the sign-in branches to run.
            Intrinsics.checkNotNullExpressionValue(token, "getSavedString(this, Helper.TOKEN_KEY)");
            if (token.length() != 0) {
                hasToken = true;
            }

            // A saved token skips Firebase and goes to the timer, so the auth document is read
            // only until a token has been stored.
            if (!hasToken) {
                if (this.currentUser == null) {
                    this.signInAnonymouslyAndRoute();
                    return;
                }

                // The document read routes to MainActivity, so the timer must not start too.
                this.loadAuthConfig();
                return;
            }
        }

        this.startSplashTimer();
    }

    /**
     * Sets firebaseAuth before getFirebaseAuth reads it, because the getter would otherwise throw.
     * The current user is captured now so the handler can delete it if it is anonymous. Any
     * exception thrown while starting the request still routes to MainActivity.
     */
    private final void loadAuthConfig() {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            Intrinsics.checkNotNullExpressionValue(auth, "getInstance()");
            this.setFirebaseAuth(auth);
            final FirebaseUser user = this.getFirebaseAuth().getCurrentUser();
            final Function1 authDocumentHandler = new AuthDocumentHandler(user, this);
            // A failed read logs the error and routes without saving a token, so the next online
            // launch tries the read again.
            FirebaseFirestore.getInstance().collection("app").document("auth").get().addOnSuccessListener(snapshot -> authDocumentHandler.invoke(snapshot)).addOnFailureListener(new OnFailureListener() {
               public final void onFailure(@NonNull Exception failure) {
                  Intrinsics.checkNotNullParameter(failure, "failure");
                  failure.printStackTrace();
                  SplashActivity.this.finish();
                  SplashActivity.this.startActivity((new Intent(SplashActivity.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
               }
            });
         } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            this.startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
         }

   }

    /**
     * Passing the activity scopes the listener to it. On success, loadAuthConfig sees the new
     * anonymous user, so AuthDocumentHandler deletes that user after the read. On failure the app
     * routes with no token.
     */
    private final void signInAnonymouslyAndRoute() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(auth, "getInstance()");
        this.setFirebaseAuth(auth);
        this.getFirebaseAuth().signInAnonymously().addOnCompleteListener(this, new OnCompleteListener() {
            public final void onComplete(@NonNull Task task) {
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    SplashActivity.this.finish();
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    SplashActivity.this.loadAuthConfig();
                }

            }
        });
    }

    /**
     * The runnable is kept in a field so onDestroy can remove it before the 300 ms delay runs out.
     */
    private final void startSplashTimer() {
        this.handler = new Handler(Looper.getMainLooper());
        this.setRunnable(() -> {
            finish();
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
        Handler splashHandler = this.handler;
        Intrinsics.checkNotNull(splashHandler);
        splashHandler.postDelayed(this.getRunnable(), 300L);
    }

    /**
     * Throws UninitializedPropertyAccessException until setFirebaseAuth has been called, which
     * loadAuthConfig and signInAnonymouslyAndRoute both do first.
     */
    public final FirebaseAuth getFirebaseAuth() {
        FirebaseAuth auth = this.firebaseAuth;
        if (auth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAuth");
        }

        return auth;
    }

    public final void setFirebaseAuth(FirebaseAuth auth) {
        Intrinsics.checkNotNullParameter(auth, "<set-?>");
        this.firebaseAuth = auth;
    }

    /**
     * Throws the same way until startSplashTimer has set it. onDestroy calls this only when
     * handler is set, and startSplashTimer sets both.
     */
    public final Runnable getRunnable() {
        Runnable splashRunnable = this.runnable;
        if (splashRunnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
        }

        return splashRunnable;
    }

    public final void setRunnable(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "<set-?>");
        this.runnable = runnable;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_splash);
        String device_unique_id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(device_unique_id, "randomUUID().toString()");
        this.checkSessionAndRoute();
    }

    /**
     * Removes a pending timer so a destroyed splash cannot later finish itself or start
     * MainActivity. Handler stays null on the Firebase branches, which skip this.
     */
    @Override
    protected void onDestroy() {
        if (this.handler != null) {
            Handler splashHandler = this.handler;
            Intrinsics.checkNotNull(splashHandler);
            splashHandler.removeCallbacks(this.getRunnable());
        }

        super.onDestroy();
    }
}
