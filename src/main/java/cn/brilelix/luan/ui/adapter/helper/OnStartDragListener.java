/*
 * Callback asking for a drag to begin on a given view holder.
 */
package cn.brilelix.luan.ui.adapter.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 开始拖动的监听
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
