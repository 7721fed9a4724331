/*
 * Lets a user post a message to a government message board. setViews builds the spinners, shows a
 * progress dialog and starts loadMsgBoardConfig, which fetches the receiving units or people and
 * the message types for column _indicatorId. parseMsgBoardConfigs refills the lists backing both
 * spinner adapters in place, and refreshView reveals the form. Spinner and checkbox callbacks
 * record the chosen receiver, class code and public flag in fields. submit validates the text
 * fields before submitMsgToServer posts everything and handleRes shows the outcome.
 */
package cn.brilelix.luan.ui.activity.interaction;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.appconfigure.InteractConfiure;
import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.MsgClassCodeType;
import cn.brilelix.luan.data.model.MsgGovernmentUnit;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.adapter.interaction.MsgGoveSpinnerAdapter;
import cn.brilelix.luan.ui.adapter.interaction.MsgTypeSpinnerAdapter;
import cn.brilelix.luan.util.CheckValidity;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_submsg)
public class SubMsgActvity extends BaseThemeActivity {

    @Extra
    String _name;
    @Extra
    int _indicatorId;
    @Extra
    boolean _isLocal;
    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText name, phone, title, content;
    @ViewById
    Spinner unit, type;
    @ViewById
    Button submit;

    private MsgTypeSpinnerAdapter msgTypeSpinnerAdapter;
    private MsgGoveSpinnerAdapter msgGoveSpinnerAdapter;
    @ViewById
    LinearLayout ly, memberLy;

    /**
     * Both lists are the ones handed to the spinner adapters, so they must be cleared and
     * refilled, never reassigned, for notifyDataSetChanged to show new data.
     */
    private List<MsgClassCodeType> msgClassCodeTypes = new MSaveList<>();
    private List<MsgGovernmentUnit> governmentUnits = new MSaveList<>();
    private int receiveId;
    private int _isPublic;
    private String receiveUnitName;
    private String classCode;


    @ViewById
    TextView unitLabel;

    private UserServer userServer;
    private long uid;
    /**
     * Receiver kind from the config response: 0 labels the spinner as units, and any other value
     * labels it as people.
     */
    private int recType;

    @AfterViews
    void setViews() {
        userServer = new UserServer();
        setToolBar(toolbar, _name);
        // The form stays hidden until refreshView runs after a successful config load.
        showView(ly, View.GONE);
        // The stored user is dereferenced directly, so a user must already be saved before this
        // screen opens.
        uid = userServer.queryUserFromRealm().getId();

        showView(memberLy, View.GONE);

        msgGoveSpinnerAdapter = new MsgGoveSpinnerAdapter(this, governmentUnits);
        msgTypeSpinnerAdapter = new MsgTypeSpinnerAdapter(this, msgClassCodeTypes);
        unit.setAdapter(msgGoveSpinnerAdapter);
        type.setAdapter(msgTypeSpinnerAdapter);
        showProgressDialog(R.string.please_wait, R.string.loding);
        loadMsgBoardConfig();
    }

    @Background
    void loadMsgBoardConfig() {
        String res = NetHelper.getNoField("http://www.gov-portal.example/mobile/getMessageBoardConfig?siteId=6789941&columnId=" + _indicatorId, App.mRetrofit);
        // On an empty response the dialog is dismissed here, because refreshView, which normally
        // dismisses it, is not called.
        if (TextUtils.isEmpty(res)) {
            dismissProgressDialog();
            showToastInUI(R.string.server_error);
            return;
        } else {
            parseMsgBoardConfigs(res);
            refreshView();
        }
    }

    @UiThread
    void refreshView() {
        dismissProgressDialog();
        // The dialog is dismissed even when the activity is already destroyed; only the view
        // updates are skipped.
        if (isDestroy) {
            return;
        }
        showView(typely, !msgClassCodeTypes.isEmpty() ? View.VISIBLE : View.GONE);
        showView(unitly, !governmentUnits.isEmpty() ? View.VISIBLE : View.GONE);
        // A local board hides the type row even when types were returned, since submit takes its
        // class code from InteractConfiure instead.
        if (_isLocal) showView(typely, View.GONE);
        msgGoveSpinnerAdapter.notifyDataSetChanged();
        msgTypeSpinnerAdapter.notifyDataSetChanged();
        unitLabel.setText(getString(recType == 0 ? R.string.recy_unit : R.string.recy_person));
        showView(ly, View.VISIBLE);
    }

    @ViewById
    LinearLayout typely, unitly;

    private void parseMsgBoardConfigs(String res) {
        try {
            JSONObject resObject = new JSONObject(res);
            if (!"0".equals("" + resObject.optInt("status"))) {
                Gson gson = new Gson();
                Type unitListType = new TypeToken<List<MsgGovernmentUnit>>() {
                }.getType();
                JSONObject data = resObject.optJSONObject("data");
                // getInt and getString throw JSONException for a missing key. Because units are
                // replaced before typeList is read, a response lacking only typeList leaves the
                // new units alongside the old types.
                recType = data.getInt("recType");
                List<MsgGovernmentUnit> units = gson.fromJson(data.getString("recList"), unitListType);
                this.governmentUnits.clear();
                this.governmentUnits.addAll(units);
                Type typeListType = new TypeToken<List<MsgClassCodeType>>() {
                }.getType();
                List<MsgClassCodeType> classCodeTypes = gson.fromJson(data.getString("typeList"), typeListType);
                this.msgClassCodeTypes.clear();
                this.msgClassCodeTypes.addAll(classCodeTypes);
            } else {
                showToastInUI(resObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @ItemSelect
    void unit(boolean selected, MsgGovernmentUnit governmentUnit) {
        // The receiver kind comes from the first unit's own recType, not the response-level
        // recType. A value of 0 records the unit id and name, 1 records the user code and name,
        // and any other value records nothing.
        if (governmentUnits.get(0).getRecType() == 0) {
            receiveId = governmentUnit.getRecUnitId();
            receiveUnitName = governmentUnit.getRecUnitName();
        } else if (governmentUnits.get(0).getRecType() == 1) {
            receiveUserCode = governmentUnit.getRecUserId();
            recUserName = governmentUnit.getRecUserName();
        }
    }

    private String receiveUserCode, recUserName;

    @ItemSelect
    void type(boolean selected, MsgClassCodeType classCodeType) {
        classCode = classCodeType.getClassCode();
    }

    @CheckedChange
    void isPublic(boolean isChecked) {
        // Sent as an int: checked gives 1 and unchecked gives 0, and the value before any change
        // is 0.
        _isPublic = isChecked ? 1 : 0;
    }

    @Click
    void submit() {
        // When hasClick() returns true, the click ends without validating or submitting.
        if (hasClick()) {
            return;
        }

        // Name and phone are checked only while memberLy is visible; title and content are then
        // checked, each trimmed. The first empty or invalid field shows its toast and stops the
        // submit.
        if (memberLy.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                showToastInUI(R.string.name_not_null);
                return;
            } else if (!CheckValidity.isPhone(phone.getText().toString().trim())) {
                showToastInUI(R.string.phone_format_wrong);
                return;
            }
        }
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            showToastInUI(R.string.title_not_null);
            return;
        } else if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToastInUI(R.string.content_not_null);
            return;
        }

        if (_isLocal) {
            // For a local board the class code comes from InteractConfiure by board name,
            // overriding any spinner choice.
            classCode = InteractConfiure.getClassCode(_name);
        }

        // The button stays unclickable until subError or handleRes turns it back on, so a second
        // submit cannot start while one is in flight.
        submit.setClickable(false);
        showProgressDialog(R.string.please_wait, R.string.submiting);
        submitMsgToServer();
    }

    @ViewById
    CheckBox isPublic;

    @Background
    void submitMsgToServer() {
        Map<String, Object> fieldMap = new HashMap<String, Object>();
        // The receiver id goes out under both receiveUnitId and receiveId, the content under
        // guestBookContent and messageBoardContent, and the user id as uid and createUserId.
        // Receiver fields not set by unit() are sent as null or 0.
        fieldMap.put("receiveUnitId", receiveId);
        fieldMap.put("guestBookContent", content.getText().toString().trim());
        fieldMap.put("uid", uid);
        fieldMap.put("siteId", 6789941L);
        fieldMap.put("receiveId", receiveId);
        fieldMap.put("receiveUnitName", receiveUnitName);
        fieldMap.put("receiveUserCode", receiveUserCode);
        fieldMap.put("receiveUserName", recUserName);
        fieldMap.put("title", title.getText().toString().trim());
        fieldMap.put("isPublic", _isPublic);
        fieldMap.put("messageBoardContent", content.getText().toString().trim());
        fieldMap.put("createUserId", uid);
        fieldMap.put("columnId", _indicatorId);
        fieldMap.put("classCode", classCode);
        fieldMap.put("personName", name.getText().toString());
        fieldMap.put("personPhone", phone.getText().toString());
        Loger.d(fieldMap);
        String res = NetHelper.postByFieldMap("https://portal.example/mobile/saveMessageBoard", App.mRetrofit, fieldMap);
        if (TextUtils.isEmpty(res)) {
            subError();
            return;
        } else {
            handleRes(res);
        }
    }

    @UiThread
    protected void subError() {
        // Views are touched only while the activity is alive, since the request may finish after
        // the activity is destroyed.
        if (!isDestroy) {
            submit.setClickable(true);
            dismissProgressDialog();
            showToastInUI(R.string.submit_fail);
        }
    }

    @UiThread
    void handleRes(String res) {
        dismissProgressDialog();
        submit.setClickable(true);
        try {
            JSONObject resObject = new JSONObject(res);
            // A nonzero status means the message was saved. With no data object the screen closes
            // at once; otherwise a dialog shows the returned docNum and randomCode and closes the
            // screen on confirm.
            if (!"0".equals("" + resObject.optInt("status"))) {
                showToastInUI(R.string.submit_success);
                JSONObject obj = resObject.optJSONObject("data");
                if (obj == null) {
                    finish();
                    return;
                }
                new android.support.v7.app.AlertDialog.Builder(this).setTitle("编号、密码查询").setMessage("编号：" + obj.opt("docNum") + " 密码：" + obj.opt("randomCode")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
            } else {
                // On status 0 the screen stays open with the button re-enabled, so the user can
                // correct the message and resend.
                showToastInUI(resObject.optString("desc"));
            }
        } catch (JSONException e) {
            // A parse failure is only logged, because the dialog and button were already restored
            // above.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
