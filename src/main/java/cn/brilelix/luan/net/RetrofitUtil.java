/*
 * Builds a configured Retrofit instance through chained setters. Timeouts, the interceptor flag
 * and the interceptor listener are stored first. setRetrofit then reads them to assemble an
 * OkHttpClient and a Retrofit that uses a shared Gson. That Gson parses ISO-style UTC timestamps
 * and leaves out fields declared on RealmObject.
 */
package cn.brilelix.luan.net;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private IInterceptorListener mInterceptorListener;
    private Retrofit retrofit;
    private boolean isInterceptor;
    private int mReadTimeout;
    private int mConnectTimeout;

    /**
     * Only fields declared by RealmObject itself are skipped; fields of its subclasses are still
     * serialized, and no whole class is excluded.
     */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    public RetrofitUtil addIInterceptorListener(IInterceptorListener mInterceptorListener) {
        this.mInterceptorListener = mInterceptorListener;
        return this;
    }

    /**
     * Call this after the setters, because they only affect clients built afterwards. Each call
     * builds a new client and replaces the stored retrofit.
     */
    public Retrofit setRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC); //不记录请求体：其中有密码
        // The listener field is read on every request, so a listener set after setRetrofit still
        // takes effect, while a null listener lets the request pass unchanged.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (mInterceptorListener != null) {
                    return mInterceptorListener.setResponse(chain);
                } else {
                    return chain.proceed(chain.request());
                }
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        // A value of 0 keeps OkHttp's default timeout; other values are taken as milliseconds.
        if (mConnectTimeout != 0) {
            builder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS);
        }
        if (mReadTimeout != 0) {
            builder.readTimeout(mReadTimeout, TimeUnit.MILLISECONDS);
        }
        // Added after the logging interceptor, so logging records the request before the listener
        // sees it and the response after the listener returns it.
        if (isInterceptor) {
            builder.addInterceptor(interceptor);
        }
        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl("http://www.portal.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;
    }

    public RetrofitUtil setInterceptor(boolean isInterceptor) {
        this.isInterceptor = isInterceptor;
        return this;
    }

    public RetrofitUtil setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
        return this;
    }

    public RetrofitUtil setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
        return this;
    }

    /**
     * The implementation must produce the response itself, usually by calling chain.proceed.
     */
    public interface IInterceptorListener {
        Response setResponse(Interceptor.Chain chain)throws IOException;
    }
}
