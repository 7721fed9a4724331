/*
 * Keeps the local list of top-level categories in step with a list from the server. Categories are
 * converted to and from RootCategoryRealmObject for BaseServer's count, query, insert, delete and
 * update calls. Two categories count as the same when both name and url are equal. isInList
 * compares by that pair and deletion filters by the same pair, so updateRealmData can diff the two
 * lists and apply only the changes.
 */
package cn.brilelix.luan.data.server;

import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.data.proxy.RootCategoryRealmObject;
import cn.brilelix.luan.data.server.base.BaseServer;
import cn.brilelix.luan.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顶级分类栏目的本地数据库操作
 */
public class RootCategoryServer extends BaseServer {
    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close RootCategoryServer");
    }

    public RootCategoryServer() {
        super();
        Loger.d("create RootCategoryServer");
    }

    public List<RootCategory> queryRootCategorysFromRealm(){
        List<RootCategoryRealmObject> rootCategoryRealmObjects = super.queryRealmObjectFromRealm(RootCategoryRealmObject.class);
        List<RootCategory> rootCategorys = new ArrayList<>();
        for (RootCategoryRealmObject rootCategoryRealmObject : rootCategoryRealmObjects){
            rootCategorys.add(realmObjectToRootCategory(rootCategoryRealmObject));
        }
        return rootCategorys;
    }
    /**
     * Makes one insertRealmObjects call for the converted list. updateRealmData calls this even
     * when addList is empty.
     */
    public void addRootCategoryToRealms(List<RootCategory> rootCategorys){
        List<RootCategoryRealmObject> realmObjects = new ArrayList<>();
        for (RootCategory category : rootCategorys){
            realmObjects.add(rootCategoryToRealmObject(category));
        }
        super.insertRealmObjects(realmObjects);
    }
    /**
     * Filters by name and url only, the same pair isInList compares, so id, checked and type play
     * no part in choosing the record.
     */
    public void deleRootCategoryFromRealm(RootCategory category){
        Map<String,Object> params = new HashMap<>();
        params.put("name", category.getName());
        params.put("url", category.getUrl());
        super.deleRealmObjectFromRealm(RootCategoryRealmObject.class,params);
    }
    /**
     * Makes one BaseServer delete per category, each with its own name-and-url filter.
     */
    public void deleRootCategorysFromRealm(List<RootCategory> rootCategorys){
        for (RootCategory category : rootCategorys){
            deleRootCategoryFromRealm(category);
        }
    }
    public Long queryRootCategorysCount(){
       return super.queryRealmObjectsCount(RootCategoryRealmObject.class);
    }
    /**
     * 判断栏目是否存在于列表中(名称和url都相同)
     * @param list 要查找的列表
     * @param o 要判断的栏目
     * @return 存在返回true
     */
    public Boolean isInList(List<RootCategory> list, RootCategory o){
        for (RootCategory category : list){
            // Linear scan that ignores id, checked and type, so updateRealmData's two diff loops
            // cost about server size times local size comparisons; an empty list gives false.
            if (o.getName().equals(category.getName()) &&
                    o.getUrl().equals(category.getUrl())){
                return true;
            }
        }
        return false;
    }
    /**
     * key, value, valueClazz and params go to BaseServer's updateRealm unchanged, bound to
     * RootCategoryRealmObject.
     */
    public void updateRootCategory(String key, Object value, Class<?> valueClazz,Map<String, Object> params){
        super.updateRealm(RootCategoryRealmObject.class, key, value, valueClazz, params);
    }

    private RootCategoryRealmObject rootCategoryToRealmObject(RootCategory rootCategory){
        RootCategoryRealmObject o = new RootCategoryRealmObject();
        o.setName(rootCategory.getName());
        o.setId(rootCategory.getId());
        o.setChecked(rootCategory.isChecked());
        o.setUrl(rootCategory.getUrl());
        o.setType(rootCategory.getType());
        return o;
    }
    private RootCategory realmObjectToRootCategory(RootCategoryRealmObject realmObject){
        RootCategory a = new RootCategory();
        a.setName(realmObject.getName());
        a.setId(realmObject.getId());
        a.setChecked(realmObject.isChecked());
        a.setUrl(realmObject.getUrl());
        a.setType(realmObject.getType());
        return a;
    }

    /**
     * 同步服务器的栏目列表和本地数据库的所有栏目
     * @param serverList 服务器返回的栏目列表
     */
    public void updateRealmData(List<RootCategory> serverList){
        // An empty table takes the whole server list with no comparison.
        if (queryRootCategorysCount() == 0){
            addRootCategoryToRealms(serverList);
        }else {
            // localList is read once, before any insert, so categories added in this call are
            // never candidates for the deletion pass. Example: local {A, B} and server {B, C} give
            // addList {C} and deleList {A}, leaving {B, C}, and B keeps its stored id and checked
            // value.
            List<RootCategory> localList = queryRootCategorysFromRealm();
            List<RootCategory> addList = new ArrayList<>();
            for (RootCategory o : serverList){
                if (!isInList(localList,o)){
                    addList.add(o);
                }
            }
            addRootCategoryToRealms(addList);

            List<RootCategory> deleList = new ArrayList<>();
            for (RootCategory o : localList){
                if (!isInList(serverList, o)){
                    deleList.add(o);
                }
            }
            deleRootCategorysFromRealm(deleList);
            Loger.d("sever data with local diff and conbine");
            Loger.d(queryRootCategorysFromRealm());
        }
    }

}
