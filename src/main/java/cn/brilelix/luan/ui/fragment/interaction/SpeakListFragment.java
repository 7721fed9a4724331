/*
 * Lists forum posts in a paged recycler view that can be filtered by a plate chosen in one spinner
 * and, for one plate, by an organ chosen in a second spinner. On setup it fills placeholder data
 * for a popup filter adapter and fetches the filter options. parseMessagesSelect then fills both
 * spinners and records the first plate and organ ids in plateIdStr and organIdStr. loadData builds
 * the post query from those two strings and the page manager's page, and parseMessages replaces or
 * extends the speaks list given to SpeakListAdapter. Network calls run in the background and
 * parsing runs on the UI thread.
 */
package cn.brilelix.luan.ui.fragment.interaction;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.interaction.activity.SpeakInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.adapter.SpeakListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.adapter.SpinnerAdapter;
import cn.brilelix.luan.ui.fragment.interaction.adapter.StringAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.DepartmentTypeInfo;
import cn.brilelix.luan.ui.fragment.interaction.model.IndicatorType;
import cn.brilelix.luan.ui.fragment.interaction.model.Speak;
import cn.brilelix.luan.ui.fragment.interaction.model.SpeakType;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

@EFragment(R.layout.frgment_speak_list)
public class SpeakListFragment extends BaseRecycleFragment implements SpinnerAdapter.OnItemClickLinstener {

    public static final String TAG = DepartmentListFragment.class.getName();
    @FragmentArg
    int userId;
    @FragmentArg
    int index;
    @ViewById
    Spinner indicatorSpinner;
    @ViewById
    Spinner organSpinner;
    /**
     * Static, so the flag is shared by every instance; the indicator spinner sets it whenever a
     * plate is picked.
     */
    public static Boolean SHOW_STATUS = false;
    private SpinnerAdapter adapter;
    @ViewById
    Button search;

    @Click(R.id.search)
    void search() {
        // Resetting to page 0 makes parseMessages clear the list before it adds the first page of
        // the new filter results.
        xrecycleview.reset();
        mPageManager.setPageIndex(0);
        loadData();
    }

    @Click(R.id.post)
    void post() {
        // Opens the web view screen with a fixed title and address, passed through the _title and
        // _url keys.
        Map<String, Object> map = new HashMap<>();
        map.put("_title", "我要写信");
        map.put("_url", "http://bbs.cityportal.example/");
        openActivity(WebViewActivity_.class, getActivity(), map);
    }

    /**
     * speaks is passed to SpeakListAdapter in setBaAdapter, and it is the list that parseMessages
     * clears and extends.
     */
    private List<Speak.DataBeanX.DataBean> speaks = new MSaveList<>();
    @Override
    protected BaseAdapter setBaAdapter() {
        return new SpeakListAdapter(getActivity(), speaks);
    }
    private List<List<DepartmentTypeInfo>> typeLists = new ArrayList<>();
    private List<DepartmentTypeInfo> typeList = new ArrayList<>();

    /**
     * Empty strings leave the organId and plateId query parameters blank until parseMessagesSelect
     * or the spinner listeners replace them.
     */
    private String organIdStr = "";
    private String plateIdStr = "";

    @Background
    @Override
    protected void loadData() {
        // The current filter ids and page settings go into the request, and a null or empty
        // response is treated as a failed load.
        String result = NetHelper.getNoFieldPages("http://www.cityportal.example/mobile/bbs/getBbsPage?isPublish=1&organId=" + organIdStr + "&plateId=" + plateIdStr, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }

        // Parsing is requested before the refresh, so the recycler is redrawn with the updated
        // list.
        parseMessages(result);
        refreshView();
    }

    @Background
    protected void loadSelectData() {
        // This request also uses the page manager's size and index, and parseMessagesSelect
        // overwrites the page count from its response.
        String result = NetHelper.getNoFieldPages("http://www.cityportal.example/mobile/bbs/getplateInBbs?columnId=6792791&siteId=6789941&isPublish=1", App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());

        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseMessagesSelect(result);
        refreshView();
    }

    @Override

    protected void setUpViews() {
        super.setUpViews();
        typeList.clear();
        typeLists.clear();
        // Six placeholder entries (j from 0 to 5) and four entries in typeLists (i from 0 to 3)
        // give the popup adapter its shape before any server data is used.
        for(int j = 0;j<=5;j++){
            DepartmentTypeInfo departmentTypeInfo = new DepartmentTypeInfo();
            typeList.add(departmentTypeInfo);
        }

        for(int i =0;i<=3;i++){
            typeLists.add(typeList);
        }
        // This fragment receives the adapter's item clicks through onItemClicked.
        this.adapter = new SpinnerAdapter(requireContext(), typeLists);
        adapter.setOnItemClickLinstener(this);
        // The filter options are fetched each time the views are set up.
        loadSelectData();
    }


    @UiThread
    void parseMessagesSelect(String servData) {
        // Returns early when the fragment has left its activity or its views were released,
        // because this can run after a slow request finishes.
        if (getActivity() == null || indicatorSpinner == null) return;

        List<IndicatorType> indicators = new ArrayList<>();
        List<SpeakType> organs = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt yields 0 when status is missing or not a number, so such a response takes the
            // error branch and shows desc as a toast; any other status is read as success.
            String status = jsonObject.optInt("status") + "";
            if (!"0".equals(status)) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(dataObject.optInt("pageCount"));
                String indicatorJson = dataObject.optString("indicatorList");
                Gson gson = new Gson();
                Type indicatorListType = new TypeToken<List<IndicatorType>>() {
                }.getType();
                List<IndicatorType> serverIndicators = gson.fromJson(indicatorJson, indicatorListType);
                indicators.addAll(serverIndicators);

                // These are parallel arrays: index i of indicatorNames and plateId describe the
                // same server entry, which matches spinner position i.
                final String[] indicatorNames = new String[indicators.size()];
                final String[] plateId = new String[indicators.size()];
                for (int i = 0; i < indicators.size(); i++) {
                    indicatorNames[i] = indicators.get(i).getSearchName();
                    plateId[i] = indicators.get(i).getPlateId() + "";
                }
                // The first plate is the default filter until the user picks another entry.
                plateIdStr = plateId[0];

            ArrayAdapter<String> indicatorAdapter =

                    new ArrayAdapter<String>(
                            getActivity(), android.R.layout.simple_spinner_item
                            , indicatorNames
                    ) {
                        // Drop-down rows use the app's own item layout and reuse convertView when
                        // the spinner passes one back.
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = getLayoutInflater().inflate(R.layout.item_spinner_layout, parent, false);
                            }
                            TextView tv_Spinner = convertView.findViewById(R.id.tv_Spinner);
                            tv_Spinner.setText(indicatorNames[position]);

                            return convertView;
                        }
                    };

                indicatorSpinner.setAdapter(indicatorAdapter);
                indicatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Only the entry whose name equals this fixed label shows the organ
                        // spinner; any other choice hides it and blanks organIdStr, so the next
                        // query is not filtered by organ.
                        if (indicatorNames[position].equals("督办反馈")) {
                            organSpinner.setVisibility(View.VISIBLE);
                            SHOW_STATUS = true;
                        } else {
                            organSpinner.setVisibility(View.GONE);
                            organIdStr = "";
                            SHOW_STATUS = false;
                        }

                        // The new plate id is used only when loadData next runs, for example after
                        // the search button is pressed.
                        plateIdStr = plateId[position];
                    }


                    //没有选中时的处理
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                    String organJson = dataObject.optString("organList");
                    Type organListType = new TypeToken<List<SpeakType>>() {
                    }.getType();
                    List<SpeakType> serverOrgans = gson.fromJson(organJson, organListType);
                    organs.addAll(serverOrgans);


                    final String[] organNames = new String[organs.size()];
                    final String[] organId = new String[organs.size()];
                    for (int i = 0; i < organs.size(); i++) {
                        organNames[i] = organs.get(i).getOrganName();
                        organId[i] = organs.get(i).getOrganId() + "";
                    }
                    // The first organ is the default organ filter.
                    organIdStr = organId[0];

                 ArrayAdapter<String> organAdapter =
                            new ArrayAdapter<String>(
                                    getActivity(), android.R.layout.simple_spinner_item
                                    , organNames
                            ) {
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = getLayoutInflater().inflate(R.layout.item_spinner_layout, parent, false);
                                    }
                                    TextView tv_Spinner = convertView.findViewById(R.id.tv_Spinner);
                                    tv_Spinner.setText(organNames[position]);

                                    return convertView;
                                }
                            };

                    organSpinner.setAdapter(organAdapter);

                    organSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Like plateIdStr, this value takes effect on the next load.
                            organIdStr = organId[position];
                        }


                        //没有选中时的处理
                        public void onNothingSelected(AdapterView<?> parent) {


                        }
                    });


            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }

        }catch (JSONException e) {
            // A parse error is only logged, and spinners that had not yet been set up keep their
            // previous adapters.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @UiThread
    void parseMessages(String servData) {
        // Starts empty, so a failed parse or an error status adds nothing.
        List<Speak.DataBeanX.DataBean> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            String status = jsonObject.optInt("status") + "";
            if (!"0".equals(status)) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(dataObject.optInt("pageCount"));
                String dataJson = dataObject.optString("data");

                Gson gson = new Gson();
                Type type = new TypeToken<List<Speak.DataBeanX.DataBean>>() {
                }.getType();
                List<Speak.DataBeanX.DataBean> serverSpeaks = gson.fromJson(dataJson, type);
                beans.addAll(serverSpeaks);
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append to it. If each page returns ten posts,
        // loading pages 0 and 1 leaves twenty items, and a new search goes back to ten. A failed
        // page 0 still clears the list.
        if (mPageManager.getPageIndex() == 0)
            speaks.clear();
        speaks.addAll(beans);
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        // Opens the detail screen for the tapped post and passes its post id under _postId.
        openActivity(SpeakInfoActivity_.class, getActivity(), "_postId", ((Speak.DataBeanX.DataBean) object).getPostId());
    }

    @Override
    public void onItemClicked(View v, final int position) {

        // position picks which filter list the popup shows and which list a later item tap
        // updates.
        List<DepartmentTypeInfo> typeInfos = typeLists.get(position);
        final StringAdapter adapter = new StringAdapter(requireContext(),typeInfos);

        PopupWindow popupWindow = new PopupWindow(requireContext());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.bgcolor)));
        View conentView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_recyclerview_pop, null);
        RecyclerView recyclerView = conentView.findViewById(R.id.recyclerView);
        popupWindow.setContentView(conentView);
        // The popup is as wide as one share of the screen: with four entries in typeLists and a
        // 1080-pixel display it is 270 pixels wide.
        popupWindow.setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth() /typeLists.size());

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);

        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The activity window is dimmed while the popup is open, and the dismiss listener restores
        // it to full opacity.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        });


        popupWindow.showAsDropDown(v);
        adapter.setOnItemClickLinstener((view, itemPosition) -> {
            List<DepartmentTypeInfo> departmentTypeInfos = typeLists.get(position);
            for (DepartmentTypeInfo info : departmentTypeInfos) {
                // Marks only the tapped row as checked and clears every other row in that list.
                if (itemPosition == departmentTypeInfos.indexOf(info)) {
                    info.setChecked(true);
                } else {
                    info.setChecked(false);
                }

                }
            // Notifies the spinner adapter held in the field, not the popup's StringAdapter, then
            // closes the popup, which also restores the window alpha.
            SpeakListFragment.this.adapter.notifyDataSetChanged();
            popupWindow.dismiss();

        });

    }
}
