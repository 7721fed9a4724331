/*
 * Defines the hooks ProgressHelper uses. ProgressHelper calls only sendMessage, so turning each
 * ProgressBean into a Message and passing it on to handleMessage and onProgress is left to the
 * subclass.
 */
package cn.brilelix.luan.libs.update;

import android.os.Message;

/**
 * 下载进度处理,sendMessage在下载线程调用,handleMessage/onProgress在主线程调用
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);
}
