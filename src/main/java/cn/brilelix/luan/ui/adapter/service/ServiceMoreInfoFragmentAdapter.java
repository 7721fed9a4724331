/*
 * Drives a RecyclerView of service sections, each ServMoreInfo drawn in one of three layouts
 * chosen from its show type. The grid layout is a titled three-column grid that shows at most
 * twelve entries and has a "more" row that toggles to the full list. The pager layout is a
 * ViewPager of nine-entry grid pages with dot indicators, and the horizontal layout is a two-slot
 * row. Inner grids use ServiceMoreInfoDetailAdapter with this adapter as listener, and taps open a
 * service list or a web view depending on the entry URL.
 */
package cn.brilelix.luan.ui.adapter.service;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.ServMoreInfo;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.activity.service.ServiceListActivity_;
import cn.brilelix.luan.ui.adapter.PagerAdapterImpl;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.commoninterface.OnPageChangeListenerImpl;
import cn.brilelix.luan.util.DensityUtil;
import cn.brilelix.luan.util.MSaveList;

import com.bilibili.magicasakura.widgets.TintImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceMoreInfoFragmentAdapter extends BaseAdapter<ServMoreInfo> implements BaseAdapter.AdapterItemClickListen {

    /**
     * Twelve entries means four full rows of the three-column grid. A section with more entries
     * than this shows the "more" toggle.
     */
    private static final int DEFAULT_SIZE = 3 * 4;//默认显示数量

    /**
     * Both getItemViewType and onCreateViewHolder compare by ordinal(), so the constants act as
     * view types 0, 1 and 2 in declaration order.
     */
    protected enum ITEM_TYPE {
        TYPE_VIEW_PAGER, TYPE_HORIZONTAL, TYPE
    }

    public ServiceMoreInfoFragmentAdapter(Context context, List<ServMoreInfo> mList) {
        super(context, mList);
        // Picks the selected-dot drawable from the current theme before any pager section is
        // bound.
        setFocusResId();
    }

    @Override
    public void onAdapterItemClickListen(Object t) {
        // The cast expects a MobileNetWorkVOsBean, which is what the horizontal row's listeners in
        // this class pass. Any other object throws ClassCastException.
        ServMoreInfo.MobileNetWorkVOsBean bean = (ServMoreInfo.MobileNetWorkVOsBean) t;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_title", bean.getTitle());
        map.put("_url", bean.getUrl());
        map.put("_date", "CancelFavourit");
        // URLs under this portal prefix open the in-app service list with the same extras. Every
        // other URL goes to the web view.
        if (bean.getUrl().startsWith("http://www.portal.example/")) {//本地3级
            cxt.openActivity(ServiceListActivity_.class, map);
        } else {
            cxt.openActivity(WebViewActivity_.class, map);
        }
    }

    /**
     * Holder for the grid section: the title, the inner three-column RecyclerView, and the "more"
     * row whose arrow flips between expand and collapse.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recy;
        TextView title;
        LinearLayout more;
        TintImageView morePng;

        public ViewHolder(View itemView) {
            super(itemView);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
            title = (TextView) itemView.findViewById(R.id.title);
            more = (LinearLayout) itemView.findViewById(R.id.more);
            morePng = (TintImageView) itemView.findViewById(R.id.more_png);

        }
    }

    /**
     * Holder for the horizontal section. ly1 and ly2 are the tappable slots for the first and
     * second entries.
     */
    class ViewHolderHorizontal extends RecyclerView.ViewHolder {
        LinearLayout ly1, ly2;

        public ViewHolderHorizontal(View itemView) {
            super(itemView);
            ly1 = (LinearLayout) itemView.findViewById(R.id.ly1);
            ly2 = (LinearLayout) itemView.findViewById(R.id.ly2);
        }
    }

    /**
     * Holder for the paged section: the title, the ViewPager of grid pages, and the strip that
     * gets one dot per page.
     */
    class ViewHolderPager extends RecyclerView.ViewHolder {

        TextView title;
        ViewPager viewPager;
        LinearLayout viewPoints;

        public ViewHolderPager(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            viewPoints = (LinearLayout) itemView.findViewById(R.id.viewPoints);

        }
    }

    /**
     * The selected dot is red unless setFocusResId matches another card theme. The unselected dot
     * is gray for every theme.
     */
    private int focusResId = R.drawable.point_red;
    private int noFocusResId = R.drawable.point_gray;

    public void setFocusResId() {
        // Themes other than the three card colours match no case and have no default, so
        // focusResId keeps its current value.
        switch (ThemeHelper.getTheme(cxt)) {
            case ThemeHelper.CARD_RED://     弱光红
                this.focusResId = R.drawable.point_red;
                break;
            case ThemeHelper.CARD_GREEN://     弱光绿
                this.focusResId = R.drawable.point_green;
                break;
            case ThemeHelper.CARD_BLUE://     弱光蓝
                this.focusResId = R.drawable.point_blue;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // showType 1 selects the pager layout and 2 the horizontal one. Any other value falls back
        // to the grid.
        if (1 == mList.get(position).getShowType()) {
            return ITEM_TYPE.TYPE_VIEW_PAGER.ordinal();
        } else if (2 == mList.get(position).getShowType()) {
            return ITEM_TYPE.TYPE_HORIZONTAL.ordinal();
        } else {
            return ITEM_TYPE.TYPE.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_VIEW_PAGER.ordinal()) {
            return new ViewHolderPager(inflateViewLayout(parent, R.layout.adapter_service_moreinfo_pager));
        } else if (viewType == ITEM_TYPE.TYPE_HORIZONTAL.ordinal()) {
            return new ViewHolderHorizontal(inflateViewLayout(parent, R.layout.adapter_service_moreinfo_horizontal));
        } else {
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_service_moreinfo));
        }
    }
    /**
     * Background drawable passed to each ServiceMoreInfoDetailAdapter. Both binding paths assign
     * the same drawable just before building one.
     */
    private int textBgId;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ServMoreInfo servMoreInfo = mList.get(position);
        // The margin is reset on every bind because holders are recycled. Without the reset, a
        // holder last used at the end of the list would keep its 20-pixel bottom margin at another
        // position.
        RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == getItemCount() - 1) {
            rlp.bottomMargin = 20;
        } else {
            rlp.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(rlp);

        if (holder instanceof ViewHolder) {
            // Only the grid holder goes through the base adapter's binding; the pager and
            // horizontal holders skip it.
            super.onBindViewHolder(holder, position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(servMoreInfo.getTitle());
            viewHolder.recy.setLayoutManager(new GridLayoutManager(cxt, 3));
            textBgId = R.drawable.shape_blank_black;
            final List<ServMoreInfo.MobileNetWorkVOsBean> mobileNetWorkVOs = servMoreInfo.getMobileNetWorkVOs();
            // The inner adapter displays tempBeens. The click handler below changes this list in
            // place and then calls notifyDataSetChanged, so it must stay the same instance handed
            // to that adapter.
            final List<ServMoreInfo.MobileNetWorkVOsBean> tempBeens = new MSaveList<>();
            // Copies at most the first DEFAULT_SIZE entries. With 20 entries, indices 0 to 11 are
            // copied and the loop breaks at 12.
            for (int i = 0; i < mobileNetWorkVOs.size(); i++) {
                if (i > DEFAULT_SIZE - 1) {
                    break;
                }
                tempBeens.add(mobileNetWorkVOs.get(i));
            }
            final ServiceMoreInfoDetailAdapter serviceMoreInfoDetailAdapter = new ServiceMoreInfoDetailAdapter(cxt, this, tempBeens, textBgId);
            viewHolder.recy.setAdapter(serviceMoreInfoDetailAdapter);
            // The toggle shows only when some entries are hidden, so a section with exactly 12
            // entries has no "more" row.
            if (mobileNetWorkVOs.size() <= DEFAULT_SIZE) {
                viewHolder.more.setVisibility(View.GONE);
            } else {
                viewHolder.more.setVisibility(View.VISIBLE);
            }
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current size tells which state the section is in. Above 12 means
                    // expanded, so it collapses back to the first 12; otherwise it expands to the
                    // full list. With 20 entries, taps alternate between 12 and 20 items.
                    if (tempBeens.size() > DEFAULT_SIZE) {
                        viewHolder.morePng.setImageResource(R.drawable.downward);//箭头朝下，表示会展开
                        viewHolder.morePng.setImageTintList(R.color.red_color_primary);

                        tempBeens.clear();
                        for (int i = 0; i < mobileNetWorkVOs.size(); i++) {
                            if (i > DEFAULT_SIZE - 1) {
                                break;
                            }
                            tempBeens.add(mobileNetWorkVOs.get(i));
                        }
                    } else {
                        tempBeens.clear();
                        viewHolder.morePng.setImageResource(R.drawable.upward);//箭头朝上，表示会收起
                        viewHolder.morePng.setImageTintList(R.color.red_color_primary);

                        tempBeens.addAll(mobileNetWorkVOs);
                    }
                    serviceMoreInfoDetailAdapter.notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ViewHolderPager) {

            ViewHolderPager viewHolderPager = (ViewHolderPager) holder;
            viewHolderPager.title.setText(servMoreInfo.getTitle());

            // The pager height matches the rows actually shown, at 54dp per row of three. It is
            // capped at three rows (162dp) because a page holds nine entries.
            if (servMoreInfo.getMobileNetWorkVOs().size() > 0) {
                List<ServMoreInfo.MobileNetWorkVOsBean> mobileNetWorkVOs = servMoreInfo.getMobileNetWorkVOs();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderPager.viewPager.getLayoutParams();
                if (mobileNetWorkVOs.size() > 9) {
                    layoutParams.height = DensityUtil.dip2px(cxt, 162);
                } else {
                    int itemCount = 0;
                    // Rounds up to whole rows. For example, 7 entries give 7/3 = 2, plus 1 = 3
                    // rows, so 162dp; 4 entries give 2 rows, so 108dp.
                    if (mobileNetWorkVOs.size() % 3 == 0) {
                        itemCount = (mobileNetWorkVOs.size() / 3);
                    } else {
                        itemCount = (mobileNetWorkVOs.size() / 3) + 1;
                    }
                    layoutParams.height = DensityUtil.dip2px(cxt, 54 * itemCount);
                }

                setViewPager(viewHolderPager.viewPager, viewHolderPager.viewPoints, mobileNetWorkVOs);
            }
        } else if (holder instanceof ViewHolderHorizontal) {

            final ViewHolderHorizontal viewHolderHorizontal = (ViewHolderHorizontal) holder;

            // With a single entry, ly2 still gets a listener, but its tap does nothing because of
            // the size check inside it.
            if (servMoreInfo.getMobileNetWorkVOs().size() > 0) {
                final List<ServMoreInfo.MobileNetWorkVOsBean> mobileNetWorkVOs = servMoreInfo.getMobileNetWorkVOs();

                viewHolderHorizontal.ly1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdapterItemClickListen(mobileNetWorkVOs.get(0));
                    }
                });

                viewHolderHorizontal.ly2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mobileNetWorkVOs.size() > 1) {
                            onAdapterItemClickListen(mobileNetWorkVOs.get(1));
                        }
                    }
                });
            }
        }
    }

    /***
     *<br>功能描述: 解析recyclerView 并绑定
     * @param viewPager
     * @param viewPoints
     * @param itemEntities
     */
    private void setViewPager(ViewPager viewPager, LinearLayout viewPoints, List<ServMoreInfo.MobileNetWorkVOsBean> itemEntities) {

        // Drops views from the previous binding before the new page set is installed, since the
        // holder's pager is reused.
        viewPager.removeAllViews();
        int itemCount = 0;
        // Page count is the entry count divided by nine, rounded up. For example, 20 entries make
        // 3 pages holding 9, 9 and 2.
        if (itemEntities.size() % 9 != 0) {//三列、每页3行，9个；
            itemCount = (itemEntities.size() / 9) + 1;
        } else {
            itemCount = (itemEntities.size() / 9);
        }

        // 初始化view列表
        ArrayList<View> views = new ArrayList<View>();

        for (int i = 0; i < itemCount; i++) {
            // Each page is a freshly inflated RecyclerView with its padding removed, laid out as a
            // three-column grid.
            View view = LayoutInflater.from(cxt).inflate(R.layout.recycleview, null);
            RecyclerView recyV = (RecyclerView) view.findViewById(R.id.recycleview);
            recyV.setPadding(0, 0, 0, 0);
            recyV.setLayoutManager(new GridLayoutManager(cxt, 3));
            {
                textBgId = R.drawable.shape_blank_black;
            }

            List<ServMoreInfo.MobileNetWorkVOsBean> list = new MSaveList<>();
            // Fills page i with entries i*9 through i*9+8 and stops early on the last page. For 20
            // entries, page 2 gets positions 18 and 19.
            for (int j = 0; j < 9; j++) {
                int pos = i * 9 + j;
                if (pos >= itemEntities.size()) {
                    break;
                }
                list.add(itemEntities.get(pos));
            }
            recyV.setAdapter(new ServiceMoreInfoDetailAdapter(cxt, this, list, textBgId));
            views.add(view);
        }

        // 创建imageviews数组，大小是页数。
        final ImageView[] imageViews = new ImageView[itemCount];

        // 清除所有子视图，添加下标视图
        viewPoints.removeAllViews();
        // A single page gets no dots, and the array then holds only nulls.
        if (imageViews.length > 1) {
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(cxt);
                // Each dot is 15 by 10 raw pixels, not dp.
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(15, 10);
                imageView.setLayoutParams(layoutParams);

                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一页
                    imageViews[i].setBackgroundResource(focusResId);
                } else {
                    imageViews[i].setBackgroundResource(noFocusResId);
                }
                viewPoints.addView(imageView);
            }
        }

        // 设置适配器
        PagerAdapterImpl pagerAdapter = new PagerAdapterImpl(views);
        viewPager.setAdapter(pagerAdapter);

        // 设置监听，主要是设置下标的图片（先去掉上次绑定时的监听）
        viewPager.clearOnPageChangeListeners();
        // The listener captures this call's imageViews array, so it updates the dots built here.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // 循环设置当前页的标记图
                for (int i = 0; i < imageViews.length; i++) {
                    // Marks the selected page's dot and grays every other one. Re-setting the
                    // selected dot on each pass leaves the same final state as setting it once.
                    imageViews[position].setBackgroundResource(focusResId);
                    if (position != i) {
                        imageViews[i].setBackgroundResource(noFocusResId);
                    }
                }
            }
        });
    }

}
