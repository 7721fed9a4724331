/*
 * Moves download progress onto the main thread. sendMessage wraps a ProgressBean in a
 * DOWNLOAD_PROGRESS message for a handler bound to the main looper. handleMessage unpacks it into
 * onProgress with bytes read, content length and the done flag, and ignores other message codes.
 */
package cn.brilelix.luan.libs.update;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {

    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    private static final int DOWNLOAD_PROGRESS = 1;

    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    protected void handleMessage(Message message) {
        switch (message.what) {
            case DOWNLOAD_PROGRESS:
                ProgressBean progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(),
                        progressBean.isDone());
                break;
            default:
                break;
        }
    }
}
