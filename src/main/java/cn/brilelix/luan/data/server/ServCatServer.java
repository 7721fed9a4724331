/*
 * Stores service directory categories through BaseServer, converting ServCat to ServCatRealmObject
 * and back with two copy methods. Queries and deletes take a caller-built params map that goes to
 * BaseServer unchanged. Inserts come in a batch form that returns nothing and a single form that
 * returns BaseServer's Boolean.
 */
package cn.brilelix.luan.data.server;

import cn.brilelix.luan.data.model.ServCat;
import cn.brilelix.luan.data.proxy.ServCatRealmObject;
import cn.brilelix.luan.data.server.base.BaseServer;
import cn.brilelix.luan.util.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务目录分类
 */
public class ServCatServer extends BaseServer {
    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close ServCatServer");
    }

    public ServCatServer() {
        super();
        Loger.d("create ServCatServer");
    }

    /**
     * Returns new ServCat objects, one per record that BaseServer returns for the params filter,
     * in its order.
     */
    public List<ServCat> queryServCatsFromRealm(Map<String, Object> params){
        List<ServCatRealmObject> servCatRealmObjects = super.queryRealmObjectFromRealm(ServCatRealmObject.class, params);
        List<ServCat> servCats = new ArrayList<>();
        for (ServCatRealmObject servCatRealmObject : servCatRealmObjects){
            servCats.add(realmObjectToServCat(servCatRealmObject));
        }
        return servCats;
    }
    /**
     * Converts the whole list before a single insertRealmObjects call.
     */
    public void addServCatsToRealms(List<ServCat> servCats){
        List<ServCatRealmObject> realmObjects = new ArrayList<>();
        for (ServCat servCat : servCats){
            realmObjects.add(servCatToRealmObject(servCat));
        }
        super.insertRealmObjects(realmObjects);
    }
    /**
     * Single-record insert. Its Boolean comes straight from insertRealmObject, whereas
     * addServCatsToRealms reports nothing.
     */
    public Boolean addServCatToRealm(ServCat data){
        ServCatRealmObject servCatRealmObject = servCatToRealmObject(data);
        return super.insertRealmObject(servCatRealmObject);
    }
    public void deleServCatsFromRealm(Map<String, Object> params){
        super.deleRealmObjectFromRealm(ServCatRealmObject.class, params);
    }

    /**
     * Copies seven fields, including parentId, imgRes and the middle flag. realmObjectToServCat
     * must copy the same set, or a field is lost on the round trip.
     */
    private ServCatRealmObject servCatToRealmObject(ServCat servCat){
        ServCatRealmObject o = new ServCatRealmObject();
        o.setUrl(servCat.getUrl());
        o.setDate(servCat.getDate());
        o.setId(servCat.getId());
        o.setTitle(servCat.getTitle());
        o.setParentId(servCat.getParentId());
        o.setImgRes(servCat.getImgRes());
        o.setMiddle(servCat.isMiddle());
        return o;
    }
    private ServCat realmObjectToServCat(ServCatRealmObject realmObject){
        ServCat a = new ServCat();
        a.setUrl(realmObject.getUrl());
        a.setDate(realmObject.getDate());
        a.setId(realmObject.getId());
        a.setTitle(realmObject.getTitle());
        a.setParentId(realmObject.getParentId());
        a.setImgRes(realmObject.getImgRes());
        a.setMiddle(realmObject.isMiddle());
        return a;
    }



}
