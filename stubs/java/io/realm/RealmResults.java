package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for Realm's RealmResults: the objects a RealmQuery finds in the in-memory
 * {@link Realm}, as a read-only List. As Realm's, the results are live: each read runs the query
 * on the store as it is now, and an iterator walks the rows found when it was made.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Supplier<List<E>> query;

    RealmResults(Realm realm, Supplier<List<E>> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.get().get(index);
    }

    @Override
    public int size() {
        return query.get().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(query.get()).iterator();
    }

    /**
     * Removes the matching objects from the store (inside a write transaction); false when there
     * was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> rows = query.get();
        for (E row : rows) {
            realm.table(row.getClass()).removeIf(stored -> stored == row);
        }
        return !rows.isEmpty();
    }
}
