/*
 * Menu fragment with three tappable rows. The county and department rows open their hall
 * activities with a title parameter naming the hall, and the information row opens the disclosure
 * activity with no parameters.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.ui.fragment.government.activity.InformationDisclosureActivity_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_government_hall)
public class GovernmentHallFragment extends BaseFragment {
    public static final String TAG = GovernmentHallFragment.class.getName();



    @Click(R.id.ll_county)
    void toCounty(){
        Map<String,Object> params=new HashMap<>();
        // Uses the key CountyHallFragment declares for its _title argument; a title containing
        // "区县" selects that fragment's county endpoint.
        params.put(CountyHallFragment.TITLE,"区县大厅");
        openActivity(CountyHallActivity_.class,getActivity(),params);
    }

    @Click(R.id.ll_department)
    void toDepartment(){
        Map<String,Object> params=new HashMap<>();
        params.put(CountyHallFragment.TITLE,"部门大厅");
        openActivity(CountyHallDepartmentActivity_.class,getActivity(),params);
    }

    @Click(R.id.ll_info)
    void toTnfo(){
        openActivity(InformationDisclosureActivity_.class,getActivity());
    }

}
