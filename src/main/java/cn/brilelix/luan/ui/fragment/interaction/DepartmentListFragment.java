/*
 * Lists message-board entries with three spinner filters: handling status, receiving unit and
 * letter class. During view setup, loadSelect fetches the filter options in the background;
 * parseMessagesSelect then fills the spinners on the main thread and calls loadData for the first
 * page. Spinner selections only write the isReply, receiveUnitId and classCode fields. loadData
 * reads those fields to build its query, and the search button restarts paging at page 0 with the
 * current values. parseMessages fills the departments list that the adapter shares, and tapping an
 * item opens DepartmentInfoActivity_.
 */
package cn.brilelix.luan.ui.fragment.interaction;

import android.text.TextUtils;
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
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.interaction.activity.DepartmentInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.adapter.DepatmentListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.adapter.SpinnerAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.Department;
import cn.brilelix.luan.ui.fragment.interaction.model.DepartmentTypeInfo;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.frgment_department_list)
public class DepartmentListFragment extends BaseRecycleFragment implements SpinnerAdapter.OnItemClickLinstener {

    public static final String TAG = DepartmentListFragment.class.getName();
    @FragmentArg
    int userId;
    @FragmentArg
    int index;

    /**
     * DepatmentListAdapter holds this same instance, so the list is only cleared and appended to,
     * never reassigned.
     */
    private List<Department> departments = new MSaveList<>();

    @ViewById
    Spinner statusListSpinner;

    @ViewById
    Spinner recListSpinner;

    @ViewById
    Spinner codeListSpinner;

    @ViewById
    Button search;


    /**
     * These filter values are pasted into the query text as they stand. Until a spinner reports a
     * selection they stay empty, so the request carries, for example, isReply= with no value. The
     * spinner listeners in parseMessagesSelect set them.
     */
    private String isReply = "";
    private String receiveUnitId = "";
    private String classCode = "";

    @Override
    protected BaseAdapter setBaAdapter() {
        return new DepatmentListAdapter(getActivity(), departments);
    }

    @Click(R.id.search)
    void search() {
        xrecycleview.reset();
        // Going back to page 0 makes parseMessages clear the old rows instead of appending to
        // them; loadData reads the current filter fields when it runs.
        mPageManager.setPageIndex(0);
        loadData();
    }

    @Click(R.id.writeMssage)
    void writeMssage() {
        // The web page receives its title and address through the _title and _url keys of this
        // map.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("_title", "我要写信");
        data.put("_url", "http://www.portal.example/hdjl/bmxx/index.html");
        openActivity(WebViewActivity_.class,getActivity(),data);

    }

    @Background
    @Override
    protected void loadData() {
        String response;
        // "-1" is the "all departments" entry, so no receiveUnitId filter is sent
        if (receiveUnitId.equals("-1")){
            response = NetHelper.getNoFieldPages("http://www.portal.example/mobile/specialColumn/getMessageBoardPage?columnId=6792821&siteId=6789941&isPublish=1&isReply="+isReply+"&classCode="+classCode, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        }else {
            response = NetHelper.getNoFieldPages("http://www.portal.example/mobile/specialColumn/getMessageBoardPage?columnId=6792821&siteId=6789941&isPublish=1&isReply="+isReply+"&receiveUnitId="+receiveUnitId+"&classCode="+classCode, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        }

        // A null or empty reply goes to loadError and skips both parsing and refresh.
        if (TextUtils.isEmpty(response)) {
            loadError();
            return;
        }
        // Both calls are queued on the main thread in this order, so the departments list is
        // updated before the view refreshes.
        parseMessages(response);
        refreshView();
    }

    @Background
    protected void loadSelect() {
        // The filter options come through the same paging helper and the current page values. The
        // reply's data object carries statusList, recList and codeList.
        String response = NetHelper.getNoFieldPages("http://www.portal.example/mobile/specialColumn/getMessBoardSearch?columnId=6792821&siteId=6789941&isPublish=1", App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        // If this request fails, the spinners stay unfilled and loadData is never reached from
        // this path, so no list page is requested.
        if (TextUtils.isEmpty(response)) {
            loadError();
            return;
        }

        parseMessagesSelect(response);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Filter loading starts here, and the first list load happens only once
        // parseMessagesSelect has handled the options reply.
        loadSelect();

    }

    @UiThread
    void parseMessages(String servData) {
        List<Department> msgs = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 counts as success; a 0 status shows desc as a toast and adds
            // no rows.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                JSONObject data = jsonObject.optJSONObject("data");
                int pageCount = data.optInt("pageCount");
                // The stored page count lets the base paging stop at the last page.
                mPageManager.setPageCount(pageCount);
                String arr = data.optString("data");
                Gson gson = new Gson();
                List<Department> serverDate = gson.fromJson(arr, new TypeToken<List<Department>>() {
                }.getType());
                msgs.addAll(serverDate);
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list, while later pages append; index 1, for example, adds its rows
        // after those of page 0. This also runs after an error, so a failed first page leaves the
        // list empty.
        if (mPageManager.getPageIndex() == 0) {
            departments.clear();
        }
        departments.addAll(msgs);
    }

    @UiThread
    void parseMessagesSelect(String servData) {
        // The reply can arrive after the fragment has left its activity or after its views were
        // released. In that case nothing is filled and no list load follows.
        if (getActivity() == null || statusListSpinner == null) return;

        List<DepartmentTypeInfo> statusList = new ArrayList<>();
        List<DepartmentTypeInfo> recList = new ArrayList<>();
        List<DepartmentTypeInfo> codeList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                JSONObject data = jsonObject.optJSONObject("data");
                String statusListjson = data.optString("statusList");
                Gson gson = new Gson();
                List<DepartmentTypeInfo> statusInfo = gson.fromJson(statusListjson, new TypeToken<List<DepartmentTypeInfo>>() {
                }.getType());
                // A synthetic first entry is put ahead of each option list so that position 0
                // means no filter. The label arrays are built in the same order, so a spinner
                // position indexes straight into them.
                DepartmentTypeInfo statusAll = new DepartmentTypeInfo();
                statusAll .setStatusName("办理状态(全选)");
                statusList.add(statusAll);

                statusList.addAll(statusInfo);
                final String[] statusArray = new String[statusList.size()];
                for (int i = 0;i< statusList.size();i++){
                    statusArray[i] = statusList.get(i).getStatusName();
                }

                ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, statusArray) {
                    @Override
                    public View getDropDownView(int position, View convertView,ViewGroup parent) {
                        if (convertView == null) {
                            convertView =  getLayoutInflater().inflate(R.layout.item_spinner_layout, parent,false);
                        }
                        TextView tv = (TextView) convertView.findViewById(R.id.tv_Spinner);
                        tv.setText(statusArray[position]);
                        return convertView;
                    }
                };
                statusListSpinner.setAdapter(statusAdapter);
                // Android reports position 0 when the spinner first lays out, which gives each
                // filter the value of its all entry.
                statusListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l) {
                        // The match is on label text: 已办结 gives isReply 1, 办理中 gives 2, and the
                        // all entry clears it. Any other label leaves the last value unchanged.
                        if (statusArray[i].equals("已办结")){
                            isReply = "1";
                        }else if (statusArray[i].equals("办理中")){
                            isReply = "2";
                        }else if (statusArray[i].equals("办理状态(全选)")){
                            isReply = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                String recListjson = data.optString("recList");
                List<DepartmentTypeInfo> recInfo = gson.fromJson(recListjson, new TypeToken<List<DepartmentTypeInfo>>() {
                }.getType());

                DepartmentTypeInfo recAll = new DepartmentTypeInfo();
                recAll.setRecUnitName("所属部门(全选)");
                // Id -1 marks the all entry; choosing it makes receiveUnitId "-1", which loadData
                // sends without a unit filter.
                recAll.setRecUnitId(-1);
                recList.add(recAll);

                recList.addAll(recInfo);
                final String[] recArray = new String[recList.size()];
                // This array runs parallel to recArray: index i holds the unit id shown at spinner
                // position i, so position 0 gives -1.
                final int[] recArrayreceiveUnitId = new int[recList.size()];
                for (int i = 0;i< recList.size();i++){
                    recArray[i] = recList.get(i).getRecUnitName();
                    recArrayreceiveUnitId[i] = recList.get(i).getRecUnitId();
                }

                ArrayAdapter<String> recAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, recArray){
                    @Override
                    public View getDropDownView(int position, View convertView,ViewGroup parent) {
                        if (convertView == null) {
                            convertView =  getLayoutInflater().inflate(R.layout.item_spinner_layout, parent,false);
                        }
                        TextView tv = (TextView) convertView.findViewById(R.id.tv_Spinner);
                        tv.setText(recArray[position]);
                        return convertView;
                    }
                };
                recListSpinner.setAdapter(recAdapter);
                recListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l) {
                        // The id is stored as text, so an id of 37 becomes "37" in the query.
                        receiveUnitId = recArrayreceiveUnitId[i]+"";
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                String codeListjson = data.optString("codeList");
                List<DepartmentTypeInfo> codeInfo = gson.fromJson(codeListjson, new TypeToken<List<DepartmentTypeInfo>>() {
                }.getType());

                DepartmentTypeInfo codeAll = new DepartmentTypeInfo();
                codeAll.setClassName("信件类别(全选))");
                // An empty code for the all entry makes the query send classCode with no value.
                codeAll.setClassCode("");
                codeList.add(codeAll);
                codeList.addAll(codeInfo);
                final String[] codeArray = new String[codeList.size()];
                final String[] codeArrayclassCode = new String[codeList.size()];
                for (int i = 0;i< codeList.size();i++){
                    codeArray[i] = codeList.get(i).getClassName();
                    codeArrayclassCode[i] = codeList.get(i).getClassCode();
                }
                ArrayAdapter<String> codeAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, codeArray) {
                    @Override
                    public View getDropDownView(int position, View convertView,ViewGroup parent) {
                        if (convertView == null) {
                            convertView =  getLayoutInflater().inflate(R.layout.item_spinner_layout, parent,false);
                        }
                        TextView tv = (TextView) convertView.findViewById(R.id.tv_Spinner);
                        tv.setText(codeArray[position]);
                        return convertView;
                    }
                };
                codeListSpinner.setAdapter(codeAdapter);
                codeListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l) {
                        // A selection only records the value; the list reloads when search is
                        // tapped.
                        classCode = codeArrayclassCode[i];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } else {
                // On a 0 status the spinners stay empty, but the list load below still runs.
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // This runs after a success, a 0 status or a JSON error alike, giving the first list page;
        // only the early return at the top skips it.
        loadData();
    }

    @Override
    public void onItemClicked(View view, int currentPositon) {

    }



    @Override
    public void onAdapterItemClickListen(Object t) {
        // A tap on any adapter item opens the department detail screen.
        openActivity(DepartmentInfoActivity_.class, getActivity());
    }
}
