/*
 * Implemented by callers of BarcodeApplication.requestToken and showRetry to learn the outcome.
 */
package callbacks;

/**
 * Told how a token request or a retry prompt ended.
 */
public interface RetryCallback {

    void onRetry();

    /**
     * Receives the failure text, or "Cancelled" when the retry prompt is declined.
     */
    void onError(String message);
}
