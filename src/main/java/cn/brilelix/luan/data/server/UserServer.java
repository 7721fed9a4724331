/*
 * Saves, reads, checks, updates and clears the app's user record through BaseServer. Unlike the
 * other stores here, it hands the User model itself to BaseServer with no separate storage type,
 * saving with saveSingleRealmObject and reading with findSingleResult.
 */
package cn.brilelix.luan.data.server;

import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.base.BaseServer;
import cn.brilelix.luan.util.Loger;

import java.util.HashMap;
import java.util.Map;

/**
 * 此app的User用户
 */
public class UserServer extends BaseServer {
    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close UserServer");
    }
    public UserServer() {
        super();
        Loger.d("create UserServer");
    }

    public void addUserToRealm(User user){
        super.saveSingleRealmObject(User.class, user);
    }
    public void deleUserFromRealm(){
        // Class-only delete with no filter.
        super.deleRealmObjectFromRealm(User.class);
    }
    public User queryUserFromRealm(){
        // An empty params map means no filter is passed, and the result is cast to User.
        return (User)super.findSingleResult(User.class, new HashMap<String, Object>());
    }
    public Boolean existUserInRealm(){
        return super.existRealmObjectInRealm(User.class);
    }
    public void updateUser(String key,
                           Object value,
                           Class<?> valueClazz,
                           Map<String, Object> params){
        super.updateRealm(User.class, key, value, valueClazz, params);
    }


}
