package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Contributors (decompiled name): the accessors
 * Contributors overrides from it.
 */
public interface p0_2 {
    String realmGet$name();
    String realmGet$role();
}
