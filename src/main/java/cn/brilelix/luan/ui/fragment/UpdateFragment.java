/*
 * Shows an update-details dialog and, when the user confirms, downloads the new APK to external
 * storage while a horizontal progress dialog tracks it. A confirm click opens the progress dialog,
 * installs a progress handler on ProgressHelper, then starts startDownLoadAPK off the main thread.
 * From Android 6.0 that method checks the storage write permission and either asks for it,
 * resuming in onRequestPermissionsResult, or goes straight to downFile. Both dialogs close when
 * the handler reports done or the download helper reports an error, while cancel only notifies the
 * optional UpdateListener and closes the dialog.
 */
package cn.brilelix.luan.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.UpdateBean;
import cn.brilelix.luan.libs.update.DownLoadHelper;
import cn.brilelix.luan.libs.update.DownloadProgressHandler;
import cn.brilelix.luan.libs.update.ProgressHelper;
import cn.brilelix.luan.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class UpdateFragment extends DialogFragment {

    public static final String TAG = UpdateFragment.class.getName();

    /**
     * Update details passed in as a fragment argument; its desc fills the text view and its apk
     * path is the download source. When it is null, setViews leaves the text untouched.
     */
    @FragmentArg
    UpdateBean updateBean;

    @ViewById
    TextView updateDesc;

    /**
     * Optional; set through setUpdateListener and notified only on cancel.
     */
    private UpdateListener mUpdateListener;
    /**
     * Created anew on each confirm and null until then, which onDestroy checks for.
     */
    private ProgressDialog progressDialog;

    /**
     * Request code matched in onRequestPermissionsResult to resume the download after the
     * permission prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the dialog's content view. The window
        // then gets a mostly opaque white background (alpha 220 of 255), full width, and a height
        // that wraps the content.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.fragment_update, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(220, 255, 255, 255)));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @AfterViews
    void setViews() {
        // Tapping outside must not close the dialog, so only cancel or the download flow dismiss
        // it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setTitle("更新详情");
        if (updateBean != null) {
            updateDesc.setText(updateBean.getDesc());
        }
    }

    @Click
    void confirm(View v) {
        showProgressDialog();
    }

    @Click
    void cancel(View v) {
        if (mUpdateListener != null) {
            mUpdateListener.onCancelUpdateListener();
        }
        getDialog().dismiss();
    }

    public void setUpdateListener(UpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        // Progress numbers are in kilobytes. For a 5,242,880-byte APK with 1,048,576 bytes read,
        // max becomes 5120 and progress 1024, shown as 1024 KB/5120 KB.
        progressDialog.setProgressNumberFormat("%1d KB/%2d KB");
        progressDialog.setTitle(getString(R.string.download));
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the dialog closes only on completion, on error, or in onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Registered before the download starts. Once done is reported, both the progress dialog
        // and the update dialog close.
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long bytesRead, long contentLength, boolean done) {
                // Integer division truncates to whole kilobytes, and max is reset from
                // contentLength on every callback.
                progressDialog.setMax((int) (contentLength / 1024));
                progressDialog.setProgress((int) (bytesRead / 1024));
                if (done) {
                    progressDialog.dismiss();
                    getDialog().dismiss();
                }
            }
        });
        // The subclass override runs this on a background executor, so the permission check and
        // file setup stay off the main thread.
        startDownLoadAPK();
    }

    @Background
    void startDownLoadAPK() {
        // Runtime permission checks apply only from API 23; earlier versions go straight to
        // downFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // This is the fragment's own requestPermissions, so the answer arrives in
                // onRequestPermissionsResult below. This path returns without downloading.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                return;
            }
        }
        downFile();
    }

    private void downFile() {
        // Fixed target path at the external storage root. A file left from an earlier download is
        // deleted first, so the new APK is written fresh.
        final String filePath = Environment.getExternalStorageDirectory() + "/yejilog.apk";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        // Errors are routed to dismisss, which closes both dialogs on the UI thread. The activity
        // is handed over wrapped in a weak reference.
        new DownLoadHelper(new DownLoadHelper.ErrorCallBack() {
            @Override
            public void onErrorCallBack() {
                dismisss();
            }
        }).downFile(filePath, new WeakReference<>(getActivity()), updateBean.getApkPath());
    }

    /**
     * Closes the progress dialog, then the update dialog. It runs on the UI thread because it is
     * reached from the download error callback and the permission result.
     */
    @UiThread
    void dismisss() {
        progressDialog.dismiss();
        getDialog().dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the storage request code is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If the permission is granted, the download resumes directly. If denied, a short
                // toast appears and both dialogs close.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downFile();
                } else {
                    ToastUtils.showShort(getActivity(),"Permission Denied");
                    dismisss();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Callback that lets the host learn the user declined the update.
     */
    public interface UpdateListener {
        void onCancelUpdateListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if a download was started, so it does not outlive the
        // fragment.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
