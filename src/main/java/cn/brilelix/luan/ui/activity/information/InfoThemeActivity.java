/*
 * Shows the information classification tree in an expandable list and opens a search screen for
 * whichever group or child the user taps. loadData fetches the classify list on a background
 * thread. parseInfoClassifys turns the JSON into InfoClassify objects on the UI thread and hands
 * them to the base class, and refreshView then redraws. Both click handlers read the group and
 * child lists kept by the base class, so those lists must match what the list view shows.
 */
package cn.brilelix.luan.ui.activity.information;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.InfoClassify;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseInfoClassfyActivity;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_info_classfy)
public class InfoThemeActivity extends BaseInfoClassfyActivity {

    /**
     * Organisation id passed as an intent extra; when it is absent, both click handlers fall back
     * to the fixed id 2681503.
     */
    @Extra
    Long _organId;

    @Override
    @AfterViews
    protected void setViews() {
        super.setViews();
        setToolBar(toolbar, R.string.theme);
        xExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                switchToInfoSearchActivity(child.get(groupPosition).get(childPosition).getId() + "", null, child.get(groupPosition).get(childPosition).getName(),
                        _organId != null ? _organId : 2681503L);
                // Returning false leaves the child click unconsumed, so the list view's default
                // handling still runs after the search screen is opened.
                return false;
            }
        });

        xExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                switchToInfoSearchActivity(group.get(groupPosition).getId() + "", null, group.get(groupPosition).getName(),
                        _organId != null ? _organId : 2681503L);
                // Returning true consumes the click, so tapping a group opens the search screen
                // instead of expanding or collapsing it.
                return true;
            }
        });
    }

    @Override
    @Background
    protected void loadData() {
        String result = NetHelper.getNoField("http://www.gov-portal.example/mobile/getPublicClassify", App.mRetrofit);
        // An empty response reports the error and skips refreshView, leaving whatever was shown
        // before.
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        } else {
            parseInfoClassifys(result);
        }
        refreshView();
    }

    @UiThread
    protected void parseInfoClassifys(String servData) {
        List<InfoClassify> infoClassifyList = new ArrayList<>();
        try {
            JSONObject resObject = new JSONObject(servData);
            // Any status other than 0 counts as success, for example 1 or -1. A missing status
            // reads as 0 through optInt and takes the branch that toasts desc.
            if (!"0".equals("" + resObject.optInt("status"))) {
                String dataToString = resObject.optString("data");
                Gson gson = new Gson();
                Type tItems = new TypeToken<List<InfoClassify>>() {
                }.getType();
                List<InfoClassify> list = gson.fromJson(dataToString, tItems);
                if (list != null) infoClassifyList.addAll(list);
            } else {
                showToastInUI(resObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Old entries are cleared only when the new list has items. A failed status, a parse error
        // or an empty data array therefore keeps the previous classifications, while three parsed
        // items replace an old list of five.
        if (!infoClassifyList.isEmpty()) {
            this.infoClassifies.clear();
        }
        this.infoClassifies.addAll(infoClassifyList);
        parseInfoClassify(0);
    }

}
