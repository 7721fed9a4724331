/*
 * Adapter that lists the options of one filter group. It names each option with getName and
 * colours checked ones with the current theme colour. Taps are reported through SpinnerAdapter's
 * listener type with the option's index. This adapter never changes checked, so a new choice only
 * shows after the listener updates the flags and the rows are rebound.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.DepartmentTypeInfo;

import java.util.List;

/**
 * 一组筛选条件的弹出列表
 */
public class StringAdapter extends BaseAdapter<DepartmentTypeInfo> {

    private SpinnerAdapter.OnItemClickLinstener mOnItemClickLinstener;

    public StringAdapter(Context context, List<DepartmentTypeInfo> list) {
        super(context, list);
    }

    public void setOnItemClickLinstener(SpinnerAdapter.OnItemClickLinstener onItemClickLinstener) {
        this.mOnItemClickLinstener = onItemClickLinstener;
    }

    /**
     * 条件名称:办理状态、受理单位或信件类型
     */
    static String getName(DepartmentTypeInfo info) {
        // Order: status name, then receiving-unit name, then class name. A non-null status wins
        // even when empty, and with all three null the result is an empty string. Package-private
        // so SpinnerAdapter can use it too.
        if (info.getStatusName() != null) {
            return info.getStatusName();
        } else if (info.getRecUnitName() != null) {
            return info.getRecUnitName();
        }
        return info.getClassName() == null ? "" : info.getClassName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_type_name));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DepartmentTypeInfo info = mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.name.setText(getName(info));
        // Both branches give a colour resource id, which getColor resolves with no theme. So
        // getCurrentThemeColor has to return a resource id, not a colour value.
        itemHolder.name.setTextColor(cxt.getResources().getColor(info.isChecked()
                ? ThemeHelper.getCurrentThemeColor(cxt) : R.color.tablayout_textcolor1, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLinstener != null) {
                    mOnItemClickLinstener.onItemClicked(v, position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
