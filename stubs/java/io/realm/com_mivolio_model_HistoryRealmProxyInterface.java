/*
 * Realm's generated proxy interface also declares a realmSet$ setter for each field, and this one
 * declares getters only.
 */
package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of History: the accessors
 * History overrides from it.
 */
public interface com_mivolio_model_HistoryRealmProxyInterface {
    String realmGet$barcode();
    boolean realmGet$isCheckboxShown();
    boolean realmGet$isChecked();
    boolean realmGet$isScanned();
    long realmGet$realmId();
    long realmGet$timeStamp();
    String realmGet$title();
}
