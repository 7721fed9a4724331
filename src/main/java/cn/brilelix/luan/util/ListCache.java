/*
 * Thin holder around a mutable list, with bulk adding, clearing and a destroy step that drops the
 * list.
 */
package cn.brilelix.luan.util;

import java.util.ArrayList;
import java.util.List;

public class ListCache<E> {

    private List<E> mLists = new ArrayList<>();

    public List<E> getLists() {
        return mLists;
    }

    /**
     * Keeps the caller's list, so later changes made through either reference are seen by both.
     */
    public void setLists(List<E> lists) {
        mLists = lists;
    }

    public void addList(E list){
        mLists.add(list);
    }
    public void addLists(List<E> list){
        mLists.addAll(list);
    }
    public int size(){
         return mLists.size();
     }

    //清除list所有数据
    public void clean(){
        mLists.clear();
    }

    /**
     * After destroy the field is null, so every method except setLists throws NullPointerException
     * until a new list is set.
     */
    public void destroy(){
        mLists.clear();
        mLists = null;
        System.gc();
    }

}
