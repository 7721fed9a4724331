// Stand-in for io.realm.Realm (Realm is not served here): keeps the objects in memory, for the app that init() was given.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static Context sContext;

    /** A new app (a new process under Robolectric) starts with an empty store. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != sContext) {
            sContext = app;
            STORE.clear();
        }
    }

    public static Realm getDefaultInstance() {
        if (sContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    static synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = STORE.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            STORE.put(clazz, table);
        }
        return table;
    }

    /**
     * Unlike Realm, no write lock is taken here, and writes outside a transaction do not throw.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (Realm.class) {
            // Stores and returns the object itself, where Realm returns a managed copy.
            table(object.getClass()).add(object);
        }
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealm(object));
        }
        return copied;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (Realm.class) {
            table(clazz).clear();
        }
    }

    public void close() {
    }
}
