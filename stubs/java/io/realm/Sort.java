package io.realm;

/**
 * Stand-in for Realm's Sort: the order RealmQuery sorts a field in.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
