/*
 * Runs a fingerprint scan to turn on fingerprint login. setupViews sets the toolbar and, on API 23
 * and up, gets the FingerprintManager and builds one callback that passes each result on to the
 * dialog; then it opens the dialog at once, and tapping the fingerprint view opens it again.
 * showDialog creates the dialog once, shows it and starts a new scan with a new
 * CancellationSignal, and dismissing the dialog cancels the current scan. On success the
 * "fingerPrintEnable" flag in the "safe" preferences is set to true and the activity finishes.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_finger_auth)
public class FingerAuthActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;
    /**
     * Replaced on every scan in showDialog; both the error callback and the dismiss listener
     * cancel whichever signal is current.
     */
    private CancellationSignal cancellationSignal;
    private FingerprintManager.AuthenticationCallback callback;
    /**
     * Stays null below API 23, and then showDialog only shows the dialog and starts no scan.
     */
    private FingerprintManager fingerprintManager;
    private FingerAuthDialog authDialog;

    @AfterViews
    void setupViews() {
        setToolBar(toolbar, "指纹验证");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            callback = new FingerprintManager.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    Log.e("authenticationCallback", "onAuthenticationError");
                    // showDialog sets this signal before it calls authenticate, so it is already
                    // set when a callback arrives.
                    cancellationSignal.cancel();
                    if (authDialog != null) {
                        authDialog.onAuthenticationError(errorCode, errString);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    super.onAuthenticationHelp(helpCode, helpString);
                    Log.e("authenticationCallback", "onAuthenticationError");
                    if (authDialog != null) {
                        authDialog.onAuthenticationHelp(helpCode, helpString);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    Log.e("authenticationCallback", "onAuthenticationSucceeded");
                    // The dialog is told first so that it closes and shows its toast before the
                    // flag is stored and the activity finishes.
                    if (authDialog != null) {
                        authDialog.onAuthenticationSucceeded(result);
                    }
                    SharedPreferences safeShare = getSharedPreferences("safe", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = safeShare.edit();
                    editor.putBoolean("fingerPrintEnable", true);
                    // commit writes synchronously, so the flag is stored before finish runs.
                    editor.commit();
                    finish();
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    Log.e("authenticationCallback", "onAuthenticationFailed");
                    if (authDialog != null) {
                        authDialog.onAuthenticationFailed();
                    }
                }
            };
        }

        showDialog();
    }

    @Click(R.id.fingerprint)
    void auth() {
        showDialog();
    }

    public void showDialog() {
        // The dialog is built once and reused, so the dismiss listener is attached only once
        // however often this runs.
        if (authDialog == null) {
            authDialog = new FingerAuthDialog(this);
            authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (cancellationSignal != null) {
                        cancellationSignal.cancel(); // 当dialog被退出时取消指纹扫描
                    }
                }
            });
        }
        authDialog.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerprintManager != null) {
                // A cancelled CancellationSignal stays cancelled, so each scan needs a new one.
                cancellationSignal = new CancellationSignal();
                // No crypto object is passed, so success only means an enrolled finger matched; it
                // is not tied to any key.
                fingerprintManager.authenticate(null, cancellationSignal, 0, callback, null);
            }
        }
    }
}
