package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Reviews (decompiled name). Reviews overrides
 * none of its accessors, so it declares none.
 */
public interface x0_2 {
}
