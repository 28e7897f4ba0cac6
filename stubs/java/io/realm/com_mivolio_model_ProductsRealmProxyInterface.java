/*
 * Realm's generated interface also declares realmSet$products, and this one declares the getter
 * only.
 */
package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Products: the accessors
 * Products overrides from it.
 */
public interface com_mivolio_model_ProductsRealmProxyInterface {
    RealmList realmGet$products();
}
