package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of History (decompiled name): the accessors
 * History overrides from it.
 */
public interface r0_2 {
    String realmGet$barcode();
    boolean realmGet$isCheckboxShown();
    boolean realmGet$isChecked();
    boolean realmGet$isScanned();
    long realmGet$realmId();
    long realmGet$timeStamp();
    String realmGet$title();
}
