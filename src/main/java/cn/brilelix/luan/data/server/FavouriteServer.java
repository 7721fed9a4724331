/*
 * Keeps favourites through BaseServer, converting Favourite to FavouriteRealmObject on the way in
 * and back on the way out. Deletion and the existence check each build a one-entry params map
 * keyed by "url", so the url is what picks the record for those calls. The query takes no filter
 * and returns every favourite BaseServer gives back for the class.
 */
package cn.brilelix.luan.data.server;

import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.data.proxy.FavouriteRealmObject;
import cn.brilelix.luan.data.server.base.BaseServer;
import cn.brilelix.luan.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏数据的本地数据库操作
 */
public class FavouriteServer extends BaseServer {
    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close FavouriteServer");
    }

    public FavouriteServer() {
        super();
        Loger.d("create FavouriteServer");
    }

    /**
     * Builds a new Favourite for each record returned, keeping BaseServer's order.
     */
    public List<Favourite> queryFavouritesFromRealm(){
        List<FavouriteRealmObject> favouriteRealmObjects = super.queryRealmObjectFromRealm(FavouriteRealmObject.class);
        List<Favourite> favourites = new ArrayList<>();
        for (FavouriteRealmObject favouriteRealmObject : favouriteRealmObjects){
            favourites.add(realmObjectToFavourite(favouriteRealmObject));
        }
        return favourites;
    }
    /**
     * Returns exactly the Boolean that BaseServer's insertRealmObject gives for the single
     * converted record.
     */
    public Boolean addFavouriteToRealm(Favourite favourite){
        FavouriteRealmObject favouriteRealmObject = favouriteToRealmObject(favourite);
        return super.insertRealmObject(favouriteRealmObject);
    }
    /**
     * Builds the same {"url": url} filter as existFavouriteInRealm, so keep the two keys in step
     * if the field is renamed.
     */
    public void deleFavouriteFromRealm(String url){
        Map<String ,Object> params = new HashMap<>();
        params.put("url", url);
        super.deleRealmObjectFromRealm(FavouriteRealmObject.class, params);
    }
    public Boolean existFavouriteInRealm(String url){
        Map<String ,Object> params = new HashMap<>();
        params.put("url", url);
        return super.existRealmObjectInRealm(FavouriteRealmObject.class, params);
    }

    /**
     * Copies url, saveTime, date, img and title. The reverse copy below must list the same five
     * fields, or a value is lost when a favourite is read back.
     */
    private FavouriteRealmObject favouriteToRealmObject(Favourite favourite){
        FavouriteRealmObject o = new FavouriteRealmObject();
        o.setUrl(favourite.getUrl());
        o.setSaveTime(favourite.getSaveTime());
        o.setDate(favourite.getDate());
        o.setImg(favourite.getImg());
        o.setTitle(favourite.getTitle());
        return o;
    }
    private Favourite realmObjectToFavourite(FavouriteRealmObject realmObject){
        Favourite a = new Favourite();
        a.setUrl(realmObject.getUrl());
        a.setSaveTime(realmObject.getSaveTime());
        a.setDate(realmObject.getDate());
        a.setImg(realmObject.getImg());
        a.setTitle(realmObject.getTitle());
        return a;
    }


}
