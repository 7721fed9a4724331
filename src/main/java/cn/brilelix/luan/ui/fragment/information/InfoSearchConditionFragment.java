/*
 * A form for setting search conditions. The organ name and the two dates arrive as fragment
 * arguments and are shown; keyword and file number are typed in. Tapping either date opens a
 * picker that starts from the field's current text. Confirm packs the five values into a Bundle
 * with the keys InfoSearchFragment reads, hands it to the registered listener and pops the form.
 * setRefreshInfoSearchListener must be called before confirm is tapped.
 */
package cn.brilelix.luan.ui.fragment.information;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.ui.view.ViewDateTimePickDialog;
import cn.brilelix.luan.util.Loger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_infosearch_condition)
public class InfoSearchConditionFragment extends BaseFragment {

    /**
     * The field names must match the argument keys, which are "_organName", "_startDate" and
     * "_endDate".
     */
    @FragmentArg
    String _organName;
    @FragmentArg
    String _startDate;
    @FragmentArg
    String _endDate;

    public static final String TAG = InfoSearchConditionFragment.class.getName();

    @ViewById
    EditText keyword,fileNum,organName;

    @ViewById
    TextView startDate,endDate;

    @ViewById
    Button confirm;

    private RefreshInfoSearchListener mRefreshInfoSearchListener;
    private String _keykord;
    private String _fileNum;

    public void setRefreshInfoSearchListener(RefreshInfoSearchListener mRefreshInfoSearchListener) {
        this.mRefreshInfoSearchListener = mRefreshInfoSearchListener;
    }



    @AfterViews
    protected void setUpViews() {
        organName.setText(_organName);
        // With no key listener the organ name cannot be typed over, but its text is still shown.
        organName.setKeyListener(null);
        startDate.setText(_startDate);
        endDate.setText(_endDate);
    }

    @Click
    void confirm(View v) {
        Bundle bundle=new Bundle();
        _keykord=keyword.getText().toString();
        _fileNum=fileNum.getText().toString();
        bundle.putString(InfoSearchFragment.KEY_WORD, _keykord);
        bundle.putString(InfoSearchFragment.FILENUM, _fileNum);
        // The organ name comes from the argument and not from the read-only field. The literal
        // keys match the ones onRefreshInfoSearch reads.
        bundle.putString("_organName", _organName);
        // The dates are trimmed here, so a picked value with padding such as " 2020 " arrives as
        // "2020".
        bundle.putString("_startDate",startDate.getText().toString().trim());
        bundle.putString("_endDate", endDate.getText().toString().trim());
        Loger.d(bundle);
        // The listener is called before the pop, so the search screen has the new criteria when it
        // comes back into view.
        mRefreshInfoSearchListener.onRefreshInfoSearch(bundle);
        popBackStack(getActivity());
    }

    @Click
     void startDate(){
        // The picker starts from the current trimmed text and gets the same TextView it was seeded
        // from.
        ViewDateTimePickDialog viewDateTimePickDialog=new ViewDateTimePickDialog(
                getActivity(), true, false, startDate.getText().toString().trim());
        viewDateTimePickDialog.dateTimePicKDialog(startDate);

    }

    @Click
     void endDate(){
        ViewDateTimePickDialog viewDateTimePickDialog=new ViewDateTimePickDialog(
                getActivity(), true, false, endDate.getText().toString().trim());
        viewDateTimePickDialog.dateTimePicKDialog(endDate);

    }

    /**
     * Implemented by the screen that opens this form; it receives the five-key Bundle built in
     * confirm.
     */
    public interface RefreshInfoSearchListener {
        void onRefreshInfoSearch(Bundle bundle);
    }
}
