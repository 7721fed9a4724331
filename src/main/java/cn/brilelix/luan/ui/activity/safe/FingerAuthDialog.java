/*
 * Fingerprint prompt dialog that takes up 70% of the screen width and is driven by
 * FingerAuthActivity's callback. It only changes what the user sees: on error or success it closes
 * and shows a toast, a failed match shows a toast and leaves it open, and a help message does
 * nothing. The cancel button closes it, which cancels the scan through the activity's dismiss
 * listener.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.brilelix.luan.R;

public class FingerAuthDialog extends AlertDialog {
    /**
     * Kept to inflate the layout, read display metrics and reach the application context for
     * toasts.
     */
    private Context context;

    public FingerAuthDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside do not close the dialog, so the scan keeps running until it is dismissed on
        // purpose or by a result.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_finger_auth, null);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080 px wide screen gives 1080 × 0.7 = 756 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        getWindow().setAttributes(params);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also fires the dismiss listener set in FingerAuthActivity, which cancels
                // the current scan.
                dismiss();
            }
        });
    }

    /**
     * 这里一共有四个状态 只是用来改变界面状态 逻辑在FingerAuthActivity
     * 点击取消自行关闭dialog取消扫描器
     */
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        dismiss();
        Toast.makeText(context.getApplicationContext(), "验证失败,请重试", Toast.LENGTH_LONG).show();
    }

    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        dismiss();
        Toast.makeText(context.getApplicationContext(), "指纹登录开启成功", Toast.LENGTH_LONG).show();
    }

    public void onAuthenticationFailed() {
        Toast.makeText(context.getApplicationContext(), "尝试次数过多，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
