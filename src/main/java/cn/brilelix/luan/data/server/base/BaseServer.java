/*
 * Wraps one Realm instance, taken from the default configuration in the constructor and released
 * by closeRealm. Queries turn a map of field name to value into equality filters through the
 * private where method. Every write wraps its Realm call in beginTransaction and commitTransaction
 * on that same instance. Because Realm instances are bound to their thread, each BaseServer must
 * be used and closed on the thread that created it.
 */
package cn.brilelix.luan.data.server.base;

import cn.brilelix.luan.util.Loger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * 本地数据库(realm)的基本操作
 */
public class BaseServer {

    protected Realm mRealm;

    /**
     * Needs Realm.init to have run first, as App.onCreate does; each BaseServer holds its own open
     * reference until closeRealm is called.
     */
    public BaseServer() {
        mRealm = Realm.getDefaultInstance();
    }

    public void closeRealm() {
        mRealm.close();
    }

    /**
     * 按字段值查询，params的key为字段名
     */
    private <E extends RealmObject> RealmQuery<E> where(Class<E> clazz, Map<String, Object> params) {
        RealmQuery<E> query = mRealm.where(clazz);
        // Each map entry adds one equalTo, so conditions are combined with AND, and an empty map
        // matches every object of the class. Example: {"id": 3, "checked": true} matches only rows
        // whose id is 3 and checked is true.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                query.equalTo(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                query.equalTo(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                query.equalTo(entry.getKey(), (Boolean) value);
            } else {
                // Any other value type, such as Short or Double, is compared as its toString text,
                // and a null value matches a null string field.
                query.equalTo(entry.getKey(), value == null ? null : value.toString());
            }
        }
        return query;
    }

    public <E extends RealmObject> List<E> queryRealmObjectFromRealm(Class<E> clazz, Map<String, Object> params) {
        // Returns Realm's live results typed as a List; they can be read only while this Realm
        // stays open.
        return where(clazz, params).findAll();
    }

    public <E extends RealmObject> List<E> queryRealmObjectFromRealm(Class<E> clazz) {
        return mRealm.where(clazz).findAll();
    }

    public void insertRealmObjects(List<? extends RealmObject> realmObjects) {
        mRealm.beginTransaction();
        // copyToRealm stores copies of the objects, so the list passed in is left unmanaged and
        // later edits to it are not saved.
        mRealm.copyToRealm(realmObjects);
        mRealm.commitTransaction();
    }

    public Boolean insertRealmObject(RealmObject realmObject) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(realmObject);
        mRealm.commitTransaction();
        // Returns true whenever it returns at all; a Realm failure shows up as an exception
        // instead of false.
        return true;
    }

    public <E extends RealmObject> void deleRealmObjectFromRealm(Class<E> clazz, Map<String, Object> params) {
        // The matches are fetched before the transaction opens and deleted inside it; with an
        // empty map every object of the class is removed.
        RealmResults<E> results = where(clazz, params).findAll();
        mRealm.beginTransaction();
        results.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    public void deleRealmObjectFromRealm(Class<? extends RealmObject> clazz) {
        mRealm.beginTransaction();
        // Removes every object of the class regardless of field values.
        mRealm.delete(clazz);
        mRealm.commitTransaction();
    }

    public <E extends RealmObject> Boolean existRealmObjectInRealm(Class<E> clazz, Map<String, Object> params) {
        // Uses count instead of fetching results, so nothing is loaded just to check for a match.
        return where(clazz, params).count() > 0;
    }

    public Boolean existRealmObjectInRealm(Class<? extends RealmObject> clazz) {
        return mRealm.where(clazz).count() > 0;
    }

    public Long queryRealmObjectsCount(Class<? extends RealmObject> clazz) {
        return mRealm.where(clazz).count();
    }

    /**
     * 修改符合条件的对象：通过反射调用其setter
     *
     * @param key        setter的方法名，如"setChecked"
     * @param value      新的值
     * @param valueClazz setter参数的类型，如boolean.class
     * @param params     查询条件
     */
    public <E extends RealmObject> void updateRealm(Class<E> clazz, String key, Object value, Class<?> valueClazz, Map<String, Object> params) {
        // The setter is looked up by exact name and parameter type, so getMethod("setChecked",
        // Boolean.class) fails where boolean.class works. Any lookup or invoke failure is only
        // logged, and the transaction is still committed, keeping whatever changes were made to
        // earlier results before the failure.
        RealmResults<E> results = where(clazz, params).findAll();
        mRealm.beginTransaction();
        try {
            Method method = clazz.getMethod(key, valueClazz);
            for (E result : results) {
                method.invoke(result, value);
            }
        } catch (Exception e) {
            Loger.e("update realm error-->>" + e.getMessage());
        }
        mRealm.commitTransaction();
    }

    /**
     * 只保存一个对象，原有的先删除
     */
    public void saveSingleRealmObject(Class<? extends RealmObject> clazz, RealmObject realmObject) {
        // Delete and copy share one transaction, so readers never see the class empty between the
        // two steps; when realmObject is of class clazz, exactly one object of that class remains
        // afterwards.
        mRealm.beginTransaction();
        mRealm.delete(clazz);
        mRealm.copyToRealm(realmObject);
        mRealm.commitTransaction();
    }

    public <E extends RealmObject> RealmObject findSingleResult(Class<E> clazz, Map<String, Object> params) {
        // Returns the first match, or null when there is none; the return type is RealmObject, so
        // callers must cast.
        return where(clazz, params).findFirst();
    }

    @SafeVarargs
    public final void deleteRealms(Class<? extends RealmObject>... clazzes) {
        // Clears every listed class inside one transaction; with no arguments it just opens and
        // commits an empty transaction.
        mRealm.beginTransaction();
        for (Class<? extends RealmObject> clazz : clazzes) {
            mRealm.delete(clazz);
        }
        mRealm.commitTransaction();
    }
}
