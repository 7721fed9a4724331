/*
 * Adds download progress reporting to an OkHttp client. addProgress installs a network interceptor
 * that wraps each response body, so every read from it reports the running byte total to a
 * listener. The listener packs each report into a ProgressBean and hands it to the one static
 * ProgressHandler. Because that handler is static, every client built here shares it, and
 * setProgressHandler can swap or clear it at any time. Reports arrive on whatever thread reads the
 * body.
 */
package cn.brilelix.luan.libs.update;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 给OkHttpClient添加下载进度
 */
public class ProgressHelper {

    /**
     * Shared by every client built with addProgress; only the most recent setProgressHandler value
     * is used.
     */
    private static ProgressHandler mProgressHandler;

    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        // A null builder is replaced by a fresh default one, so the method always returns a
        // non-null builder.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        final ProgressListener progressListener = new ProgressListener() {
            //在下载线程中运行
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // With no handler set, reports are dropped rather than held, so a handler set
                // mid-download sees only the later reads.
                if (mProgressHandler == null) {
                    return;
                }
                ProgressBean progressBean = new ProgressBean();
                progressBean.setBytesRead(progress);
                progressBean.setContentLength(total);
                progressBean.setDone(done);
                mProgressHandler.sendMessage(progressBean);
            }
        };
        // Adding to networkInterceptors means the wrapper is applied to responses that come from
        // the network.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request is passed on unchanged; only the response is rebuilt around the
                // wrapped body, keeping its content type and length.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        });
        return builder;
    }

    public static void setProgressHandler(ProgressHandler progressHandler) {
        mProgressHandler = progressHandler;
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is created once and reused, so repeated source() calls share one
            // running total instead of restarting it at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A read result of -1 marks the end of the stream and adds nothing, but it is
                    // still reported with done set to true. Example: reads of 8192, 8192 and 3000
                    // bytes and then -1 report totals of 8192, 16384 and 19384, and finally 19384
                    // again with done true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // The total length is read from the wrapped body on each read and is -1 when
                    // unknown, so anyone computing a percentage must check for that.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
