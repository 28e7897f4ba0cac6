package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Products (decompiled name): the accessors
 * Products overrides from it.
 */
public interface v0_2 {
    RealmList realmGet$products();
}
