/*
 * Downloads a file over HTTP into a local path and hands it to the system package installer.
 * downFile builds a one-off Retrofit client and queues an asynchronous GET. MyCallback streams the
 * response body to savePath and, if the file exists afterwards, passes it to instanll. Transport
 * failures and I/O errors are reported through the ErrorCallBack given to the constructor, and
 * most failure paths also show the install_fail toast.
 */
package cn.brilelix.luan.libs.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.brilelix.luan.R;
import cn.brilelix.luan.net.Api;
import cn.brilelix.luan.util.Loger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能：下载和安装APK
 */

public class DownLoadHelper {

    /**
     * Notified on transport failure and on I/O errors while saving, but not when the body is null
     * or the file is missing.
     */
    private ErrorCallBack mErrorCallBack;

    public DownLoadHelper(ErrorCallBack errorCallBack) {
        this.mErrorCallBack = errorCallBack;
    }

    /**
     * An absolute url replaces the builder's base URL, and a relative one is resolved against it.
     * The call runs asynchronously, so this returns before any bytes are written.
     */
    public void downFile(final String savePath, WeakReference<Context> reference, String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://www.portal.example/")
                .client(ProgressHelper.addProgress(null).build())
                .build();
        Api api = retrofit.create(Api.class);
        Call<ResponseBody> calls = api.getNoField(url);
        calls.enqueue(new MyCallback(savePath, reference));
    }

    /**
     * The context is read from the weak reference once, when the callback is built, and kept for
     * the toasts and the install step.
     */
    class MyCallback implements Callback<ResponseBody> {
        private String savePath;
        private Context context;

        public MyCallback(String savePath, WeakReference<Context> reference) {
            this.savePath = savePath;
            context = reference.get();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            InputStream is = null;
            try {
                // A null body ends the download with a toast only; the error callback is not
                // invoked here.
                if (response.body() == null) {
                    Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
                    return;
                }
                is = response.body().byteStream();
                File file = new File(savePath);
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at end of stream, overwriting
                // any existing file at savePath.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                if (file.exists()) {
                    instanll(file, context);
                } else {
                    Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                mErrorCallBack.onErrorCallBack();
                Loger.e("安装出现异常-->>" + e.getMessage());
            } finally {
                // Closes the output file first, then the buffered and raw input streams; an I/O
                // error here is reported like a download error.
                try {
                    if (fos != null) fos.close();
                    if (bis != null) bis.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    mErrorCallBack.onErrorCallBack();
                    Loger.e("安装出现异常-->>" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Loger.d("onFailure");
            mErrorCallBack.onErrorCallBack();
            Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the file with ACTION_VIEW and the APK MIME type in a new task, then finishes the
     * calling activity. Any exception, including one from the Activity cast, only shows the
     * install_fail toast.
     */
    public void instanll(File file, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
            ((Activity) context).finish();
        } catch (Exception e) {
            Toast.makeText(context, R.string.install_fail, Toast.LENGTH_LONG).show();
        }
    }

    public interface ErrorCallBack {
        void onErrorCallBack();
    }

}
