/*
 * Keeps the application as a static context, reachable through getContext, and initialises Realm
 * when the process starts. Getting a token is two steps that can loop. requestToken reads the
 * token from Firestore and saves it with AppHelper. showRetry asks the user, and Retry runs
 * requestToken again, so a caller can chain them until a token arrives or the user cancels.
 */
package com.mivolio.util;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.FirebaseFirestore;

import callbacks.RetryCallback;
import helpers.AppHelper;
import io.realm.Realm;

import java.util.Map;

/**
 * Sets up the local store, and fetches the product API token from the app/auth document when
 * a screen needs one.
 */
public class BarcodeApplication extends Application {

    /**
     * Null until onCreate runs, so anything that reads it earlier, such as ProductApi.instance,
     * gets null.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Realm must be initialised before any Realm instance is opened, and Application.onCreate
        // runs before any activity.
        Realm.init(this);
    }

    /**
     * Reads bl-token from app/auth and saves it under "token", then calls back onRetry; a failed
     * read or a missing document calls back onError.
     */
    public void requestToken(RetryCallback callback, Context context) {
        // Firestore runs these listeners on the main thread by default, so the callback may touch
        // views.
        FirebaseFirestore.getInstance().collection("app").document("auth").get()
                .addOnSuccessListener(snapshot -> {
                    Map<String, Object> data = snapshot.getData();
                    // getData is null when the document does not exist; that case is reported as
                    // an error instead of saved.
                    if (data == null) {
                        if (callback != null) {
                            callback.onError("No token");
                        }
                        return;
                    }
                    // A document without the bl-token field still saves: String.valueOf turns the
                    // missing value into the text null.
                    AppHelper.saveString(context, String.valueOf(data.get("bl-token")), "token");
                    if (callback != null) {
                        callback.onRetry();
                    }
                })
                .addOnFailureListener(e -> {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                });
    }

    /** Asks whether to try again: Retry fetches a new token, Cancel calls back onError. */
    public void showRetry(RetryCallback callback, Context context) {
        // Not cancelable, so back or an outside tap cannot close it; the user must pick one of the
        // two buttons, and both end in a callback.
        new AlertDialog.Builder(context)
                .setMessage("The product could not be loaded. Try again?")
                .setCancelable(false)
                .setPositiveButton("Retry", (dialog, which) -> requestToken(callback, context))
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (callback != null) {
                        callback.onError("Cancelled");
                    }
                })
                .show();
    }
}
