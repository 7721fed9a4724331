/*
 * Lists annual reports in a RecyclerView, one row per InfoAnnualReport showing its title and
 * publish date.
 */
package cn.brilelix.luan.ui.adapter.information;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.InfoAnnualReport;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

public class InfoAnnualReportAdapter extends BaseAdapter {
    public InfoAnnualReportAdapter(Context context, List<InfoAnnualReport> objects) {
        super(context, objects);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_info_annualreport));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows come from the mList held by BaseAdapter; the cast needs the constructor's list to
        // hold only InfoAnnualReport items.
        InfoAnnualReport annualReport = (InfoAnnualReport) mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.title.setText(annualReport.getTitle());
        // Keeps only the text before the first space, so a value such as "day time" shows "day"; a
        // value with no space is shown whole.
        itemHolder.date.setText(annualReport.getPublishDate().split(" ")[0]);
    }

    /**
     * Caches the title and date views so that binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView date;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
        }
    }
}
