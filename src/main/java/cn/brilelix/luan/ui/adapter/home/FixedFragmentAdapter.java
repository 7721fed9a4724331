/*
 * Binds the home-page list: a header whose image slider is built from sliderArticles, vertical
 * rows showing title, date and picture, and rows that pair two articles side by side. View types
 * map to holders through ITEM_TYPE ordinals, and any other type goes to the base adapter. Header
 * binding reads only sliderArticles, while other rows read mList by position.
 */
package cn.brilelix.luan.ui.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.ui.adapter.base.BaseArticleAdapter;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页:头部轮播图,图片竖直显示,两条并排显示
 */
public class FixedFragmentAdapter extends BaseArticleAdapter {

    /**
     * Slider items, kept separate from mList; the list is referenced, not copied, so later changes
     * show on the next header bind.
     */
    private List<Article> sliderArticles;
    /**
     * Applied to each slider view at header bind; if set after the header was bound, it takes
     * effect only once the header is bound again.
     */
    private BaseSliderView.OnSliderClickListener mOnSliderClickListener;

    public FixedFragmentAdapter(Context context, List<Article> mList, List<Article> sliderArticles) {
        super(context, mList);
        this.sliderArticles = sliderArticles;
    }

    public void setOnSliderClickListener(BaseSliderView.OnSliderClickListener onSliderClickListener) {
        this.mOnSliderClickListener = onSliderClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType matching none of the three ordinals falls through to the base adapter's
        // holder.
        if (viewType == ITEM_TYPE.TYPE_HEAD.ordinal()) {
            return new ViewHolderHeader(inflateViewLayout(parent, R.layout.adapter_fixed_header));
        } else if (viewType == ITEM_TYPE.TYPE_VERTICAL.ordinal()) {
            return new ViewHolderVertical(inflateViewLayout(parent, R.layout.adapter_article_vertical));
        } else if (viewType == ITEM_TYPE.TYPE_BOTH.ordinal()) {
            return new ViewHolderBoth(inflateViewLayout(parent, R.layout.adapter_article_both));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            SliderLayout slider = ((ViewHolderHeader) holder).slider;
            // Slides are cleared first so that rebinding a recycled header does not append
            // duplicates.
            slider.removeAllSliders();
            for (Article article : sliderArticles) {
                TextSliderView sliderView = new TextSliderView(cxt);
                sliderView.description(article.getName());
                // The image is skipped when cxt.isShowPic() is false or the path is empty, which
                // leaves a text-only slide.
                if (cxt.isShowPic() && !TextUtils.isEmpty(article.getImg())) {
                    sliderView.image(article.getImg().startsWith("http") ? article.getImg() : "http://www.luan.gov.cn/" + article.getImg());
                }
                sliderView.setOnSliderClickListener(mOnSliderClickListener);
                slider.addSlider(sliderView);
            }
            return;
        }
        // Header holders return above, so only vertical and paired rows read mList at this
        // position.
        Article article = (Article) mList.get(position);
        if (holder instanceof ViewHolderVertical) {
            ViewHolderVertical viewHolder = (ViewHolderVertical) holder;
            viewHolder.title.setText(article.getName());
            viewHolder.date.setText(!TextUtils.isEmpty(article.getDate()) ? article.getDate().split(" ")[0] : "");
            showPic(article.getImg(), viewHolder.icon);
        } else if (holder instanceof ViewHolderBoth) {
            ViewHolderBoth viewHolder = (ViewHolderBoth) holder;
            // A paired row needs at least two merged articles, and only the first two are shown.
            Article left = article.getMergeArticles().get(0);
            Article right = article.getMergeArticles().get(1);
            viewHolder.title1.setText(left.getName());
            viewHolder.title2.setText(right.getName());
            showPic(left.getImg(), viewHolder.icon1);
            showPic(right.getImg(), viewHolder.icon2);
        }
        // super runs last, for every non-header row.
        super.onBindViewHolder(holder, position);
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        SliderLayout slider;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            slider = (SliderLayout) itemView.findViewById(R.id.slider);
        }
    }

    class ViewHolderVertical extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView title;
        TextView date;

        public ViewHolderVertical(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }

    class ViewHolderBoth extends RecyclerView.ViewHolder {
        SimpleDraweeView icon1, icon2;
        TextView title1, title2;

        public ViewHolderBoth(View itemView) {
            super(itemView);
            icon1 = (SimpleDraweeView) itemView.findViewById(R.id.icon1);
            icon2 = (SimpleDraweeView) itemView.findViewById(R.id.icon2);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
        }
    }
}
