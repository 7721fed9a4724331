/*
 * Copy-on-write list whose bulk add strips null entries after adding.
 */
package cn.brilelix.luan.util;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于CopyOnWriteArrayList扩展，线程安全，addAll时过滤null元素
 */
public class MSaveList<E> extends CopyOnWriteArrayList<E> {

    @Override
    public void clear() {
        super.clear();
    }


    @Override
    public synchronized boolean addAll(Collection<? extends E> c) {
        // removeAll runs over the whole list, so every null is dropped, not only those in c. The
        // result is super's: adding [a, null] leaves [a] and returns true, and adding only nulls
        // also returns true.
        boolean b = super.addAll(c);
        removeAll(Collections.singleton(null));
        return b;
    }
}
