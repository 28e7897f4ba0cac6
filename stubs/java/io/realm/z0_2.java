package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of Saved (decompiled name). Saved overrides
 * none of its accessors, so it declares none.
 */
public interface z0_2 {
}
