package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's User Messaging Platform (consent; its service cannot be reached from this
 * host): consent information kept in the app's preferences, and a consent form that, once shown,
 * records the user's consent. Callbacks arrive on the main thread, as with the real SDK.
 */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** Loads the consent form; fails when no form is available. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        ConsentInformation information = getConsentInformation(context);
        Handler main = new Handler(Looper.getMainLooper());
        // Decides from the stored status alone, with no download; the SDK fetches the form from
        // its server.
        if (information.isConsentFormAvailable()) {
            main.post(() -> successListener.onConsentFormLoadSuccess(new ConsentForm(information)));
        } else {
            main.post(() -> failureListener.onConsentFormLoadFailure(
                    new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No available form can be built.")));
        }
    }
}
