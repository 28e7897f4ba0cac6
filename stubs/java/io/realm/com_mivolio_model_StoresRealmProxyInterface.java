package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Stores. Stores overrides
 * none of its accessors, so it declares none.
 */
public interface com_mivolio_model_StoresRealmProxyInterface {
}
