/*
 * Shows an organ's public information catalog as an expandable list of groups and children.
 * loadData fetches the catalog for the given or default organ in the background.
 * parseInfoClassifys then runs on the main thread: it stores the category list in infoClassifies,
 * keeps the root id from desc and calls parseInfoClassify with it, and refreshView follows.
 * Tapping a group or a child opens the search screen for that category's id and name.
 */
package cn.brilelix.luan.ui.activity.information;

import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.InfoClassify;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseInfoClassfyActivity;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:信息公开目录
 */
@EActivity(R.layout.activity_info_classfy)
public class InfoCollocationActivity extends BaseInfoClassfyActivity {

    @Extra
    Long _organId;

    @Override
    @AfterViews
    protected void setViews() {
        super.setViews();
        setToolBar(toolbar, R.string.collocation);
        // A child tap opens search for that child, and returning false leaves the click marked as
        // not consumed.
        xExpandableListView.setOnChildClickListener(new android.widget.ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(android.widget.ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                switchToInfoSearchActivity(null,
                        "" + child.get(groupPosition).get(childPosition).getId(),
                        child.get(groupPosition).get(childPosition).getName(),
                        _organId != null ? _organId : 2681503L);

                return false;
            }
        });

        xExpandableListView.setOnGroupClickListener(new android.widget.ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(android.widget.ExpandableListView parent, View v, int groupPosition, long id) {
                switchToInfoSearchActivity(null,
                        "" + group.get(groupPosition).getId(),
                        group.get(groupPosition).getName(),
                        _organId != null ? _organId : 2681503L);
                // Returning true consumes the click, so tapping a group opens search instead of
                // expanding or collapsing it.
                return true;
            }
        });
    }

    /**
     * Root category id read from the response's desc field; it starts at 0 and keeps its last
     * value when a later response fails.
     */
    private int rootId;

    @Background
    @Override
    protected void loadData() {
        String infoJson = NetHelper.getNoField("http://www.portal.example/mobile/getPublicCatalog?organId="
                        + (_organId != null ? _organId : 2681503L),
                App.mRetrofit);
        if (TextUtils.isEmpty(infoJson)) {
            loadError();
        } else {
            parseInfoClassifys(infoJson);
            refreshView();
        }
    }

    @UiThread
    protected void parseInfoClassifys(String servData) {
        List<InfoClassify> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Status 0, which is also what a missing status reads as, is the error case and shows
            // desc as a toast.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String dataJson = jsonObject.optString("data");
                // On success, desc holds the root id as a decimal string, so a desc of "12" gives
                // rootId 12.
                rootId = Integer.parseInt(jsonObject.optString("desc"));
                list.addAll(new Gson().fromJson(dataJson, new TypeToken<List<InfoClassify>>() {
                }.getType()));
            } else {
                //错误信息
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // The old catalog is cleared only when new items arrived, so an empty or failed response
        // keeps the previous entries on screen.
        if (!list.isEmpty())
            infoClassifies.clear();
        infoClassifies.addAll(list);
        parseInfoClassify(rootId);
    }
}
