/*
 * Labels government-unit spinner rows by recipient type: type 0 shows the unit name and type 1
 * shows the user name.
 */
package cn.brilelix.luan.ui.adapter.interaction;

import android.content.Context;

import cn.brilelix.luan.data.model.MsgGovernmentUnit;
import cn.brilelix.luan.ui.adapter.base.BaseSpinnerAdapter;

import java.util.List;

public class MsgGoveSpinnerAdapter extends BaseSpinnerAdapter<MsgGovernmentUnit> {
    public MsgGoveSpinnerAdapter(Context context, List<MsgGovernmentUnit> mList) {
        super(context, mList);
    }

    @Override
    protected void setHolderView(int position, ViewHolder holder) {
        MsgGovernmentUnit item = mList.get(position);
        // Any recType other than 0 or 1 leaves the title text as it already was.
        if (item.getRecType()==0){
            holder.getTitle().setText(item.getRecUnitName());
        }else if (1 == item.getRecType()){
            holder.getTitle().setText(item.getRecUserName());
        }

    }

}
