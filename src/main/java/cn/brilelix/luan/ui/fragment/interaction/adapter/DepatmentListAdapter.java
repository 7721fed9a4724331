/*
 * Lists department requests, with each row showing a title, a creation date formatted through
 * DateUtil.getYD and a two-state handling label. Tapping a row checks the item's public flags and
 * then either opens the detail screen with the item's content id or shows a toast that points the
 * user to the PC member center. Row views are cached in a ViewHolder at creation and filled from
 * the inherited list at the bound position.
 */
package cn.brilelix.luan.ui.fragment.interaction.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.activity.DepartmentInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.model.Department;
import cn.brilelix.luan.util.DateUtil;
import cn.brilelix.luan.util.ToastUtils;

import java.util.List;

public class DepatmentListAdapter extends BaseAdapter {

    private Context mContext;

    public DepatmentListAdapter(Context context, List<Department> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_departmentlist));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Department mItem = (Department) mList.get(position);
        final ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.title.setText(mItem.getTitle());
        itemHolder.createDate.setText(DateUtil.getYD(mItem.getCreateDate()));
        // The null check comes first because calling equals on a null status would throw. Both
        // "handled" and "replyed" count as finished; any other value, and null, show the
        // in-progress label.
        if (mItem.getDealStatus() != null) {
            if (mItem.getDealStatus().equals("handled") || mItem.getDealStatus().equals("replyed")) {
                itemHolder.dealStatus.setText("[ 已办结 ]");
            } else {
                itemHolder.dealStatus.setText("[ 办理中 ]");
            }
        } else {
            itemHolder.dealStatus.setText("[ 办理中 ]");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否公开 isPublic 0是不公开，1是公开
                Log.e("请登录pc端会员中心查看","请登录pc端会员中心查看");
                // When the unit-level flag is present, both flags must be nonzero to open the
                // detail screen. When it is null, only isPublic decides. For example, isPublic 1
                // with unitPublic 0 shows the toast, and isPublic 1 with unitPublic null opens the
                // detail. The null check also keeps the boxed flag from being unboxed while null.
                if (mItem.getIsUnitPublic() != null) {
                    if (mItem.getIsPublic() == 0 || mItem.getIsUnitPublic() == 0) {//单位或局任一不公开则不让看
                        ToastUtils.showLong(mContext, "请登录pc端会员中心查看");
                    } else {//都公开才可以查看
                        Intent intent = new Intent(mContext, DepartmentInfoActivity_.class);
                        // Appending "" makes the id a String extra, which the detail screen reads
                        // under "_baseContentId".
                        intent.putExtra("_baseContentId", mItem.getBaseContentId() + "");
                        mContext.startActivity(intent);
                    }
                } else {
                    if (mItem.getIsPublic() == 0) {//公开可以看，不公开不给看
                        ToastUtils.showLong(mContext, "请登录pc端会员中心查看");
                    } else {
                        Intent intent = new Intent(mContext, DepartmentInfoActivity_.class);
                        intent.putExtra("_baseContentId", mItem.getBaseContentId() + "");
                        mContext.startActivity(intent);
                    }
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, dealStatus, createDate;

        public ViewHolder(View itemView) {
            super(itemView);
            title = ((TextView) itemView.findViewById(R.id.title));
            dealStatus = ((TextView) itemView.findViewById(R.id.dealStatus));
            createDate = ((TextView) itemView.findViewById(R.id.createDate));

        }
    }

}
