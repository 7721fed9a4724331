/*
 * Sets up shared process-wide state once per process start. It initialises Realm, builds the
 * static Retrofit client with 10-second connect and read timeouts, creates the list cache and
 * opens the face library in a "face" folder under the app's files directory.
 */
package cn.brilelix.luan.application;

import android.app.Application;

import cn.brilelix.luan.net.RetrofitUtil;
import cn.brilelix.luan.util.ListCache;

import io.realm.Realm;

import retrofit2.Retrofit;

public class App extends Application {

    /**
     * 全局网络请求
     */
    public static Retrofit mRetrofit;

    /**
     * 列表页和详情页之间传递的列表
     */
    public static ListCache mListCache;

    /**
     * 人脸库
     */
    public FaceDB mFaceDB;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm must be initialised before any BaseServer calls Realm.getDefaultInstance(), so
        // this stays first.
        Realm.init(this);
        mRetrofit = new RetrofitUtil()
                .setConnectTimeout(10000)
                .setReadTimeout(10000)
                .setRetrofit();
        mListCache = new ListCache();
        mFaceDB = new FaceDB(getFilesDir().getPath() + "/face");
    }
}
