package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform's ConsentInformation: the consent status, kept in the
 * app's preferences like the SDK's. It starts as REQUIRED with a form available (a user in a
 * region that asks for consent); a shown form changes it to OBTAINED; reset starts over.
 */
public final class ConsentInformation {
    private static final String PREFS = "ump_stand_in";
    private static final String STATUS_KEY = "consent_status";

    /** Consent status values, as the SDK's. */
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        // With nothing stored this returns REQUIRED; the SDK reports UNKNOWN until
        // requestConsentInfoUpdate has succeeded.
        return preferences.getInt(STATUS_KEY, ConsentStatus.REQUIRED);
    }

    /** Users who are asked for consent have a form, also after giving consent. */
    public boolean isConsentFormAvailable() {
        int status = getConsentStatus();
        return status == ConsentStatus.REQUIRED || status == ConsentStatus.OBTAINED;
    }

    /** Brings the consent information up to date (the kept status) and calls back on the main thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        // Always succeeds, without a network request; params are ignored and failureListener is
        // never called. The SDK asks its server and can report a failure.
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    /** Forgets the user's consent: the status is REQUIRED again. */
    public void reset() {
        preferences.edit().remove(STATUS_KEY).commit();
    }

    void setConsentStatus(int status) {
        preferences.edit().putInt(STATUS_KEY, status).commit();
    }
}
