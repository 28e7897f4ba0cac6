package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Realm database, which cannot run on this host: an in-memory store that keeps
 * the objects of each model class, written inside write transactions; copyToRealmOrUpdate goes by
 * the models' primary key realmId.
 * Like Realm's file in the app's files folder, the store belongs to the Application given to
 * init: a new Application starts with an empty store.
 */
public final class Realm {
    private static Context owner;
    private static Realm defaultInstance;

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private boolean inTransaction;

    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application != owner) {
            owner = application;
            defaultInstance = new Realm();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return defaultInstance;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /** Ends the write transaction. */
    public void commitTransaction() {
        checkInTransaction();
        // Nothing is persisted here; Realm's commit writes the transaction to its file.
        inTransaction = false;
    }

    /** Whether a write transaction is open. */
    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Stores a copy of the object and returns that stored copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        E copy = copyOf(object);
        // The copy is added even when a stored object has the same realmId; Realm throws
        // RealmPrimaryKeyConstraintException for a duplicate primary key.
        table(object.getClass()).add(copy);
        return copy;
    }

    /**
     * A stored object is kept as it is; otherwise the stored object with the same realmId takes
     * the given object's values, or a copy is stored when there is none.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        List<RealmObject> rows = table(object.getClass());
        for (RealmObject row : rows) {
            if (row == object) {
                return object;
            }
        }
        Object key = fieldValue(object, "realmId");
        for (RealmObject row : rows) {
            if (Objects.equals(fieldValue(row, "realmId"), key)) {
                copyFields(object, row);
                return (E) row;
            }
        }
        E copy = copyOf(object);
        rows.add(copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The field of that name, private ones included, declared by the class or a superclass. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object fieldValue(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The models stored here (Saved, History) hold strings, numbers and flags, copied by value. */
    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Class<?> c = from.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // Each field's reference is copied, so lists and other objects stay shared
                        // with the original; Realm copies linked objects and lists into the store
                        // as well.
                        field.set(to, field.get(from));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
