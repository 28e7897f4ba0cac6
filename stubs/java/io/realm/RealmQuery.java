package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery over the in-memory {@link Realm}: conditions and a sort on
 * fields read by name.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Matches a String field (case-sensitive). */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        checkType(fieldName, String.class);
        conditions.add(row -> Objects.equals(Realm.fieldValue(row, fieldName), value));
        return this;
    }

    /** Matches a boolean field. */
    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        // Only a field declared as primitive boolean passes this check, so a boxed Boolean field
        // throws IllegalArgumentException here, while Realm's equalTo(String, Boolean) also
        // queries nullable Boolean fields.
        checkType(fieldName, boolean.class);
        conditions.add(row -> Objects.equals(Realm.fieldValue(row, fieldName), value));
        return this;
    }

    /** Sorts by one field; nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Realm.field(clazz, fieldName);
        Comparator<Object> ascending = Comparator.comparing(row -> (Comparable) Realm.fieldValue(row, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    /** Live results of the matching objects, sorted when a sort was given. */
    public RealmResults<E> findAll() {
        List<Predicate<Object>> where = new ArrayList<>(conditions);
        Comparator<Object> sort = order;
        return new RealmResults<>(realm, () -> find(where, sort));
    }

    /** The first matching object, or null when none matches. */
    public E findFirst() {
        List<E> rows = find(conditions, order);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<E> find(List<Predicate<Object>> where, Comparator<Object> sort) {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            if (where.stream().allMatch(condition -> condition.test(row))) {
                rows.add((E) row);
            }
        }
        if (sort != null) {
            rows.sort(sort);
        }
        return rows;
    }

    private void checkType(String fieldName, Class<?> type) {
        Class<?> fieldType = Realm.field(clazz, fieldName).getType();
        if (fieldType != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is of type " + fieldType.getSimpleName()
                    + ", not " + type.getSimpleName() + ".");
        }
    }
}
