/*
 * Forwards messages delivered on a given Looper to a ProgressHandler that it holds only weakly, so
 * a queued message does not keep that handler reachable; once it has been collected, messages are
 * dropped.
 */
package cn.brilelix.luan.libs.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 把下载进度消息交给ProgressHandler
 */
public class ResponseHandler extends Handler {

    private WeakReference<ProgressHandler> mProgressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        mProgressHandler = new WeakReference<>(progressHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressHandler progressHandler = mProgressHandler.get();
        if (progressHandler != null) {
            progressHandler.handleMessage(msg);
        }
    }
}
