package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Shipping (decompiled name). Shipping overrides
 * none of its accessors, so it declares none.
 */
public interface b1_2 {
}
