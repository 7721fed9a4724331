/*
 * Reads, adds and clears leader records through BaseServer, converting between Leader and
 * LeaderRealmObject with two field-by-field copy methods. Neither the query nor the delete takes a
 * filter: both pass only LeaderRealmObject.class to BaseServer.
 */
package cn.brilelix.luan.data.server;

import cn.brilelix.luan.data.model.Leader;
import cn.brilelix.luan.data.proxy.LeaderRealmObject;
import cn.brilelix.luan.data.server.base.BaseServer;
import cn.brilelix.luan.util.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导数据的本地数据库操作
 */
public class LeaderServer extends BaseServer {
    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close LeaderServer");
    }

    public LeaderServer() {
        super();
        Loger.d("create LeaderServer");
    }

    /**
     * Builds a new Leader for each LeaderRealmObject returned for the class, keeping BaseServer's
     * order.
     */
    public List<Leader> queryLeadersFromRealm(){
        List<LeaderRealmObject> leaderRealmObjects = super.queryRealmObjectFromRealm(LeaderRealmObject.class);
        List<Leader> leaders = new ArrayList<>();
        for (LeaderRealmObject leaderRealmObject : leaderRealmObjects){
            leaders.add(realmObjectToLeader(leaderRealmObject));
        }
        return leaders;
    }
    /**
     * Converts every leader first, then hands the whole list to one insertRealmObjects call.
     */
    public void addLeadersToRealms(List<Leader> leaders){
        List<LeaderRealmObject> realmObjects = new ArrayList<>();
        for (Leader leader : leaders){
            realmObjects.add(leaderToRealmObject(leader));
        }
        super.insertRealmObjects(realmObjects);
    }
    /**
     * Passes only the class, with no params map, to BaseServer's delete.
     */
    public void deleLeadersFromRealm(){
        super.deleRealmObjectFromRealm(LeaderRealmObject.class);
    }


    /**
     * Copies five fields, including leaderInfoId and typeId. Keep this list and
     * realmObjectToLeader's in step, or a field is lost on the round trip.
     */
    private LeaderRealmObject leaderToRealmObject(Leader leader){
        LeaderRealmObject o = new LeaderRealmObject();
        o.setLeaderInfoId(leader.getLeaderInfoId());
        o.setName(leader.getName());
        o.setPicUrl(leader.getPicUrl());
        o.setPositions(leader.getPositions());
        o.setTypeId(leader.getTypeId());
        return o;
    }
    private Leader realmObjectToLeader(LeaderRealmObject realmObject){
        Leader a = new Leader();
        a.setLeaderInfoId(realmObject.getLeaderInfoId());
        a.setName(realmObject.getName());
        a.setPicUrl(realmObject.getPicUrl());
        a.setPositions(realmObject.getPositions());
        a.setTypeId(realmObject.getTypeId());
        return a;
    }
}
