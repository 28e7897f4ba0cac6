package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Stores (decompiled name). Stores overrides
 * none of its accessors, so it declares none.
 */
public interface d1_2 {
}
