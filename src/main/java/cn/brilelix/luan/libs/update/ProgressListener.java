/*
 * Callback for transfer progress: amount so far, total, and completion.
 */
package cn.brilelix.luan.libs.update;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
