/*
 * Callbacks through which drag and swipe gestures reach the adapter by position.
 */
package cn.brilelix.luan.ui.adapter.helper;

/**
 * 拖动排序和滑动删除的回调
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
