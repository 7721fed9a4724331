/*
 * Labels message-type spinner rows with each type's class name, while the base spinner adapter
 * supplies the holder.
 */
package cn.brilelix.luan.ui.adapter.interaction;

import android.content.Context;

import cn.brilelix.luan.data.model.MsgClassCodeType;
import cn.brilelix.luan.ui.adapter.base.BaseSpinnerAdapter;

import java.util.List;

public class MsgTypeSpinnerAdapter extends BaseSpinnerAdapter<MsgClassCodeType> {
    public MsgTypeSpinnerAdapter(Context context, List<MsgClassCodeType> mList) {
        super(context, mList);
    }

    @Override
    protected void setHolderView(int position, ViewHolder holder) {
        MsgClassCodeType item = mList.get(position);
        // No check is made here, so a null class name is handed straight to setText.
        holder.getTitle().setText(item.getClassName());
    }

}
