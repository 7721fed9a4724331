// Stand-in for io.realm.RealmResults (Realm is not served here): the objects a query found.
package io.realm;

import java.util.ArrayList;

/**
 * Unlike Realm's, add works here instead of throwing.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    public boolean deleteAllFromRealm() {
        synchronized (Realm.class) {
            Realm.table(clazz).removeAll(this);
        }
        clear();
        return true;
    }
}
