/*
 * An ExpandableListView with only the XML constructor; it adds no behaviour of its own.
 */
package cn.brilelix.luan.ui.view.xexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 二级列表
 */
public class XExpandableListView extends ExpandableListView {

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
