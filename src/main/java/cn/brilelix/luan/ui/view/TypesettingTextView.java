/*
 * A TextView that turns on inter-word justification in its constructor, only on API 26 (O) and
 * later; older versions keep the default alignment.
 */
package cn.brilelix.luan.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐排版的TextView
 */
public class TypesettingTextView extends TextView {

    public TypesettingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
