/*
 * Lists directly affiliated departments in a RecyclerView, showing only each department's name.
 */
package cn.brilelix.luan.ui.adapter.information;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.InfoDirectlyDepartment;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class InfoDirectlyDepartmentsAdapter  extends BaseAdapter {
    public InfoDirectlyDepartmentsAdapter(Context context, List<InfoDirectlyDepartment> objects) {
        super(context, objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout; viewType is ignored.
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_info_directlydepartment));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item comes from BaseAdapter's mList; the constructor's list must hold
        // InfoDirectlyDepartment items, or this cast fails.
        InfoDirectlyDepartment department = (InfoDirectlyDepartment) mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;

        itemHolder.name.setText(department.getName());

    }

    /**
     * Caches the single name view so that binding avoids a lookup on each call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
