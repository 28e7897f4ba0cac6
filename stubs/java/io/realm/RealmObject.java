package io.realm;

/**
 * Stand-in for Realm's RealmObject (the Realm database cannot run on this host): the base class of
 * the models kept in the in-memory {@link Realm}. It holds no state of its own, so Gson sees only
 * the models' fields.
 */
public abstract class RealmObject {
}
