/*
 * Realm's generated proxy interface also declares a realmSet$ setter for each field, and this one
 * declares getters only.
 */
package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Contributors: the accessors
 * Contributors overrides from it.
 */
public interface com_mivolio_model_ContributorsRealmProxyInterface {
    String realmGet$name();
    String realmGet$role();
}
