package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Tax (decompiled name). Tax overrides
 * none of its accessors, so it declares none.
 */
public interface f1_2 {
}
