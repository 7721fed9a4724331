/*
 * Shows one tab's paged list in a three-column staggered grid. setUpViews fills the spinner for
 * the tab's index, and picking an entry sets columnIds and restarts from page 0 through search.
 * loadData then fetches a page for columnIds on a background thread, parseMessages turns the reply
 * into MatrixList.DataBeanX.DataBean items on the UI thread, and refreshView is called.
 * matrixListList is the list handed to MatrixListAdapter by setBaAdapter.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.interaction.DepartmentListFragment;
import cn.brilelix.luan.ui.fragment.interaction.activity.DepartmentInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.adapter.SpinnerAdapter;
import cn.brilelix.luan.ui.fragment.matrix.adapter.MatrixListAdapter;
import cn.brilelix.luan.ui.fragment.matrix.model.MatrixList;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.frgment_matrix_list)
public class MatrixListFragment extends BaseRecycleFragment implements SpinnerAdapter.OnItemClickLinstener {
    public static final String TAG = DepartmentListFragment.class.getName();
    /**
     * Filled from the "index" and "userId" arguments in onCreate; index 0 picks the first spinner
     * label pair and any other value the second.
     */
    @FragmentArg
    int userId;
    @FragmentArg
    int index;
    @ViewById
    Button search;
    @ViewById
    Spinner sp_inquire;
    /**
     * Cleared and refilled in place, never reassigned; setBaAdapter hands this same reference to
     * MatrixListAdapter.
     */
    private List<MatrixList.DataBeanX.DataBean> matrixListList = new MSaveList<>();
    /**
     * Matches the first label for index 0; onItemSelected overwrites it for every selected label
     * it recognises.
     */
    private String columnIds = "6798141";

    /**
     * Restarts paging: the recycler is reset and the page index set to 0 before loading, which
     * makes parseMessages replace the old items instead of appending to them.
     */
    @Click(R.id.tv_inquire)
    void search() {
        xrecycleview.reset();
        mPageManager.setPageIndex(0);
        loadData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MatrixListAdapter(getActivity(), matrixListList);
    }

    @Override
    @Background
    protected void loadData() {
        // siteId is fixed; columnIds comes from the current spinner choice.
        String url = "http://www.luan.gov.cn/mobile/baseContent/getPage?columnIds=" + columnIds + "&siteId=6789941";
        String servData = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        // A null or empty reply counts as a failure and goes to loadError; otherwise the reply is
        // parsed and refreshView follows.
        if ((servData == null) || ("".equals(servData))) {
            loadError();
        } else {
            parseMessages(servData);
            refreshView();
        }
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        loadSelect();
        // Set after the base setup, so the grid with 3 vertical spans is the layout manager in
        // effect.
        xrecycleview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    @UiThread
    void parseMessages(String json) {
        List<MatrixList.DataBeanX.DataBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // status is compared as text; status 0 shows desc as a toast and leaves list empty, so
            // on page 0 the shown items are still cleared.
            String status = jsonObject.optInt("status") + "";
            if ("0".equals(status)) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                JSONObject page = jsonObject.optJSONObject("data");
                // pageCount goes to mPageManager; the inner data field is read as a JSON string
                // and parsed by Gson into a list of DataBean.
                mPageManager.setPageCount(page.optInt("pageCount"));

                String jsonData = page.optString("data");

                Gson gson = new Gson();
                list.addAll(gson.fromJson(jsonData,
                        new TypeToken<List<MatrixList.DataBeanX.DataBean>>() {
                        }.getType()));

            }
        } catch (JSONException e) {
            // A JSONException leaves list empty, so page 0 ends up empty and later pages keep
            // their existing items.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the items and later pages append; for example, 10 items on page 0 and 10
        // on page 1 give 20.
        if (mPageManager.getPageIndex() == 0) matrixListList.clear();
        matrixListList.addAll(list);
    }

    @Override
    public void onItemClicked(View v, int vieType) {

    }

    @Override
    public void onAdapterItemClickListen(Object type) {
        openActivity(DepartmentInfoActivity_.class, getActivity());
    }

    /**
     * Index 0 gets the first pair of labels and any other index gets the second pair.
     */
    void loadSelect() {
        final String[] spinnerStr;
        if (index == 0) {
            spinnerStr = new String[]{"市县区微信", "部门微信"};
        } else {
            spinnerStr = new String[]{"市县区微博", "部门微博"};
        }
        // Only the drop-down rows use item_spinner_layout with its tv_Spinner text, reusing
        // convertView when one is given; the closed spinner keeps simple_spinner_item.
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerStr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.item_spinner_layout, parent, false);
                TextView tv_Spinner = (TextView) convertView.findViewById(R.id.tv_Spinner);
                tv_Spinner.setText(spinnerStr[position]);
                return convertView;
            }
        };

        sp_inquire.setAdapter(arr_adapter);

        sp_inquire.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the selected label's text to a columnIds value, then reloads from page 0; a
                // label with no match keeps the previous columnIds.
                if (spinnerStr[position].equals("市县区微信")) {
                    columnIds = "6798141";
                } else if (spinnerStr[position].equals("部门微信")) {
                    columnIds = "6798151";
                } else if (spinnerStr[position].equals("市县区微博")) {
                    columnIds = "6798121";
                } else if (spinnerStr[position].equals("部门微博")) {
                    columnIds = "6798131";
                }
                search();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
