// Stand-in for io.realm.RealmObject (Realm is not served here): the base of the objects a Realm keeps.
package io.realm;

public abstract class RealmObject {
}
