/*
 * Binds search-result news into horizontal article rows with title, date and an optional picture.
 */
package cn.brilelix.luan.ui.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.SearchNews;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import java.util.List;

/**
 * 搜索结果(新闻)列表
 */
public class SearchNewsAdapter extends BaseAdapter<SearchNews> {

    public SearchNewsAdapter(Context context, List<SearchNews> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article_horizon));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super is called first, before this row's fields are filled.
        super.onBindViewHolder(holder, position);
        SearchNews searchNews = mList.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.mTitle.setText(searchNews.getTitle());
        // Only the text before the first space of the date is shown; an empty or null date gives
        // an empty label.
        itemHolder.mDate.setText(!TextUtils.isEmpty(searchNews.getDate()) ? searchNews.getDate().split(" ")[0] : "");

        String p = searchNews.getImg();
        // Visibility is set in both branches, so a recycled row never keeps the previous item's
        // picture state.
        if (!TextUtils.isEmpty(p)) {
            showPic(p, itemHolder.mIcon);
            itemHolder.mIcon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mIcon.setVisibility(View.GONE);
        }
    }
}
