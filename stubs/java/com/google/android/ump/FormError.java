package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's FormError: why loading a consent form failed.
 */
public final class FormError {
    /** Error codes, as the SDK's. */
    public @interface ErrorCode {
        int INTERNAL_ERROR = 1;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormError(" + errorCode + ", " + message + ")";
    }
}
