package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy, the interface of the generated proxy subclasses of the
 * models. The in-memory Realm keeps plain model objects, so nothing here implements it and the
 * models' "this instanceof RealmObjectProxy" branches are not taken.
 */
public interface RealmObjectProxy {
    /** Sets up the proxy's object context before any field is written. */
    void realm$injectObjectContext();
}
