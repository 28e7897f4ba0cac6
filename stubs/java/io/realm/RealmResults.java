package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: the objects a RealmQuery found in the in-memory
 * {@link Realm}, as a read-only List. c = deleteAllFromRealm (decompiled name).
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * deleteAllFromRealm: removes these objects from the store (inside a write transaction) and
     * empties this list; false when there was nothing to delete.
     */
    public boolean c() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            realm.table(row.getClass()).removeIf(stored -> stored == row);
        }
        rows.clear();
        return true;
    }
}
