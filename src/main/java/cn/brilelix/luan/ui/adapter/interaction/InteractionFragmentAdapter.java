/*
 * Shows an article list with two extra row kinds on top of the base article adapter: a header row
 * and a button row. The header row holds a two-column grid of message categories, which
 * InteractionHeaderAdapter renders. The button row opens ArticleListActivity_ for the Article
 * stored at that position. View types are compared as ITEM_TYPE ordinals, and any other type or
 * holder goes to the base class for both creation and binding.
 */
package cn.brilelix.luan.ui.adapter.interaction;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.data.model.MsgCategory;
import cn.brilelix.luan.ui.activity.ArticleListActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseArticleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractionFragmentAdapter extends BaseArticleAdapter {

    /**
     * Category list passed as-is to a new header grid adapter each time the header row is bound.
     */
    private List<MsgCategory> msgCategories;

    public InteractionFragmentAdapter(Context context, List<Article> mList, List<MsgCategory> msgCategories) {
        super(context, mList);
        this.msgCategories = msgCategories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_HEAD.ordinal()) {
            return new ViewHolderHeader(inflateViewLayout(parent, R.layout.interaction_header));
        } else if (viewType == ITEM_TYPE.TYPE_BUTTON.ordinal()) {
            return new ViewHolderBtn(inflateViewLayout(parent, R.layout.adapter_article_btn));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolder = (ViewHolderHeader) holder;
            // Each header bind installs a new two-span GridLayoutManager and a new
            // InteractionHeaderAdapter, so a rebind picks up the current contents of
            // msgCategories.
            viewHolder.headerRecy.setLayoutManager(new GridLayoutManager(cxt, 2));
            viewHolder.headerRecy.setAdapter(new InteractionHeaderAdapter(cxt,msgCategories));
        } else if (holder instanceof ViewHolderBtn) {
            ViewHolderBtn viewHolder = (ViewHolderBtn) holder;
            // The button row's position must also hold an Article in mList. Making it final lets
            // the listener capture the article bound at this moment, and a recycled holder gets a
            // new listener on its next bind.
            final Article article = (Article) mList.get(position);
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map carries the keys "title", "url" and "id" from the captured article
                    // to the list screen.
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", article.getName());
                    map.put("url", article.getUrl());
                    map.put("id", article.getId());
                    cxt.openActivity(ArticleListActivity_.class, map);
                }
            });
        } else {
            // Ordinary article rows keep the base class binding.
            super.onBindViewHolder(holder, position);
        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {

        RecyclerView headerRecy;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            headerRecy = (RecyclerView) itemView.findViewById(R.id.headerRecy);
        }
    }

    class ViewHolderBtn extends RecyclerView.ViewHolder {

        LinearLayout more;

        public ViewHolderBtn(View itemView) {
            super(itemView);
            more = (LinearLayout) itemView.findViewById(R.id.more);
        }
    }

}
