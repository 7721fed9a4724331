/*
 * Notified when its item starts being dragged or swiped and when released.
 */
package cn.brilelix.luan.ui.adapter.helper;

/**
 * item被拖动时和拖动结束时的回调
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
