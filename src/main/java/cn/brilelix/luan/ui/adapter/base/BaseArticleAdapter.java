/*
 * Picks a row style for each Article from its showType string and binds the row. Section-title
 * rows show a title and a more link that opens ArticleListActivity_ for that section. Every other
 * row uses the horizontal article layout with a name, a date and an optional image. Only those
 * standard rows get the base row-click callback; title rows have none.
 */
package cn.brilelix.luan.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.ui.activity.ArticleListActivity_;
import cn.brilelix.luan.util.Loger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseArticleAdapter extends BaseAdapter {

    /**
     * View types are these constants' ordinals, so reordering them changes the numbers
     * RecyclerView receives; TYPE is the fallback.
     */
    public enum ITEM_TYPE {
        TYPE_HEAD, TYPE_TITLE, TYPE_BUTTON, TYPE_BOTH, TYPE_VERTICAL, TYPE;
    }

    public BaseArticleAdapter(Context context, List<Article> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {

        // Ordinals map as header 0, articleTitle 1, articleBtn 2, both 3, vertical 4, and anything
        // else, null included, 5; for example articleBtn returns 2.
        if ("header".equals(((Article) mList.get(position)).getShowType())) {
            return ITEM_TYPE.TYPE_HEAD.ordinal();
        } else if ("articleTitle".equals(((Article) mList.get(position)).getShowType())) {
            return ITEM_TYPE.TYPE_TITLE.ordinal();
        } else if ("articleBtn".equals(((Article) mList.get(position)).getShowType())) {
            return ITEM_TYPE.TYPE_BUTTON.ordinal();
        } else if ("both".equals(((Article) mList.get(position)).getShowType())) {
            return ITEM_TYPE.TYPE_BOTH.ordinal();
        } else if ("vertical".equals(((Article) mList.get(position)).getShowType())) {
            return ITEM_TYPE.TYPE_VERTICAL.ordinal();
        } else {
            return ITEM_TYPE.TYPE.ordinal();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 (articleTitle) gets its own layout; types 0, 2, 3, 4 and 5 all get the
        // horizontal layout and the base ViewHolder.
        if (viewType == ITEM_TYPE.TYPE_TITLE.ordinal()) {
            return new ViewHolderTitle(inflateViewLayout(parent, R.layout.adapter_article_title));
        }

        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article_horizon));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Article article = (Article) mList.get(position);

        // ViewHolder here is the base class's inner holder, which matches the horizontal layout
        // created above.
        if (holder instanceof ViewHolder) {


            super.onBindViewHolder(holder, position);

            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.mTitle.setText(article.getName());

            // With no date, the date view is hidden and the row root is set to wrap content so the
            // row can shrink.
            if (TextUtils.isEmpty(article.getDate())) {
                itemHolder.mDate.setVisibility(View.GONE);
                itemHolder.contentRoot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                itemHolder.mDate.setVisibility(View.VISIBLE);
            }

            // Shows only the text before the first space, so a time part after the date is
            // dropped.
            itemHolder.mDate.setText(!TextUtils.isEmpty(article.getDate()) ? article.getDate().split(" ")[0] : "");

            String p = article.getImg();

            if (p != null && !p.isEmpty()) {
                showPic(p, itemHolder.mIcon);
                // Set to visible explicitly because a recycled holder may have had its icon hidden
                // while bound to an earlier row without an image.
                itemHolder.mIcon.setVisibility(View.VISIBLE);
            }else {
                itemHolder.mIcon.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewHolderTitle) {

            ViewHolderTitle titleHolder = (ViewHolderTitle) holder;
            titleHolder.mTitle.setText(article.getTitle());
            titleHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list screen receives the section's title, url and id as named
                    // parameters.
                    Map<String, Object> parms = new HashMap<>();
                    parms.put("title", article.getTitle());
                    parms.put("url", article.getUrl());
                    parms.put("id", article.getId());
                    Loger.d(parms);
                    cxt.openActivity(ArticleListActivity_.class, parms);
                }
            });


        } else {
            // Reached only if a subclass creates some other holder type; such rows still get the
            // base row-click handler.
            super.onBindViewHolder(holder, position);
        }
    }

    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView more;

        public ViewHolderTitle(View v) {
            super(v);
            this.mTitle = (TextView) v.findViewById(R.id.title);
            this.more = (TextView) v.findViewById(R.id.more);
        }

        public TextView getMore() {
            return more;
        }
    }
}
