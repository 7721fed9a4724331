/*
 * Adapter for the filter bar. Each row stands for one group of DepartmentTypeInfo options and
 * shows the name of that group's selected option, using StringAdapter.getName. A tap only reports
 * the row position to the listener. Opening the group's choices and changing checked flags is up
 * to the listener.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.DepartmentTypeInfo;

import java.util.List;

/**
 * 筛选条件栏:每一项显示一组条件中选中的那个,点击弹出该组条件
 */
public class SpinnerAdapter extends BaseAdapter<List<DepartmentTypeInfo>> {

    private OnItemClickLinstener mOnItemClickLinstener;

    public SpinnerAdapter(Context context, List<List<DepartmentTypeInfo>> list) {
        super(context, list);
    }

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.mOnItemClickLinstener = onItemClickLinstener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_type_name));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        List<DepartmentTypeInfo> infos = mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        // Example: for a group [A, B checked, C checked] the row shows B, the first checked
        // option. If none is checked it shows A, and an empty group shows empty text.
        DepartmentTypeInfo checked = infos.isEmpty() ? null : infos.get(0);
        for (DepartmentTypeInfo info : infos) {
            if (info.isChecked()) {
                checked = info;
                break;
            }
        }
        itemHolder.name.setText(checked == null ? "" : StringAdapter.getName(checked));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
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

    /**
     * position is the row index in this adapter's list as it was at bind time.
     */
    public interface OnItemClickLinstener {
        void onItemClicked(View view, int position);
    }
}
