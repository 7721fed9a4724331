/*
 * Article list adapter that adds nothing of its own; view types, layouts and binding all come from
 * BaseArticleAdapter.
 */
package cn.brilelix.luan.ui.adapter;

import android.content.Context;

import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.ui.adapter.base.BaseArticleAdapter;

import java.util.List;

public class ArticleAdapter extends BaseArticleAdapter {


    public ArticleAdapter(Context context,List<Article> list) {
        super(context,list);
    }


}
