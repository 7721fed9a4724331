/*
 * Shares text through Android's ACTION_SEND intent and wraps third-party platform login. Every
 * public share method ends in showLocationShare; the image and format arguments are accepted but
 * never reach the intent. authorize triggers the platform's login and user fetch, then relays the
 * outcome as a Message to the given Handler.Callback.
 */
package cn.brilelix.luan.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * ShareSDK工具类
 */
public class ShareSDKUtil {

    private String imageUrl = "http://www.portal.example/apk/ic_launcher.png";

    /**
     * Each call makes a new instance, so nothing is shared except the fixed default icon address.
     */
    public static ShareSDKUtil getInstance(){
        return new ShareSDKUtil();
    }

    private ShareSDKUtil(){

    }

    /**调用分享执行的方法
     * @param context 上下文
     * @param imageUrl 分享窗口的图标地址（未使用）
     * @param wxUrl 分享的标题
     * @param otherUrl 分享的主题
     * @param formatUrl 分享的链接地址
     *
     **/
    public void showCustomShare(final Context context, String imageUrl, String wxUrl, String otherUrl, String formatUrl){
        Loger.d("share url is --->>>>"+formatUrl);
        // The second and third strings become the shared title and subject, and formatUrl becomes
        // the link; imageUrl is dropped.
        showLocationShare(context, wxUrl, otherUrl, formatUrl);
    }

    public void showCustomShare(final Context context, String title,String contentUrl){
        // The app name from resources serves as the subject.
        String defTitle = context.getString(R.string.app_name);
        showCustomShare(context,imageUrl,title,defTitle,contentUrl);
    }

    public void showShare(final Context context, String title, String content, String contentUrl){
        // The empty formatUrl passed here is ignored by the six-argument version anyway.
        showShare(context,imageUrl,title,content,contentUrl,"");
    }


    /**调用分享执行的方法
     * @param context 上下文
     * @param imageUrl 分享窗口的图标地址（未使用）
     * @param title 分享的标题
     * @param content 分享的主题
     * @param contentUrl 分享的链接地址
     * @param formatUrl 未使用
     */
    public void showShare(final Context context, String imageUrl, String title, String content, String contentUrl, String formatUrl) {
        Loger.d("share url is --->>>>"+contentUrl);
        // Only title, content and contentUrl reach the intent.
        showLocationShare(context, title, content, contentUrl);
    }


    /**程序进行第三方平台的认证处理
     * @param handlerCallback Handler处理对象
     * @param plat 分享平台对象
     **/
    public void authorize(Handler.Callback handlerCallback, Platform plat) {
        // 执行授权
        plat.authorize();

        // 如果想要使用SSO进行授权登录，那么请屏蔽掉authorize;如果不想使用SSO进行授权登录，那么请通过SSOSetting(true)屏蔽掉SSO授权。
        plat.SSOSetting(false);

        // 进行用户数据的获取
        plat.showUser(null);

        // 设置第三方平台登录监听
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                // Each outcome is posted through UIHandler with arg1 as its kind: 3 for cancel, 1
                // for complete and 2 for error. arg2 carries the platform's action code.
                Message msg = new Message();
                msg.arg1 = 3;
                msg.arg2 = i;
                msg.obj = platform;
                UIHandler.sendMessage(msg, handlerCallback);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                // Completion puts the platform in obj, so the callback can read its stored account
                // data.
                msg.arg1 = 1;
                msg.arg2 = i;
                msg.obj = platform;
                UIHandler.sendMessage(msg, handlerCallback);

                platform.getDb().getUserName();
                platform.getDb().getUserIcon();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                Message msg = new Message();
                // Unlike the other two cases, errors put the Throwable in obj instead of the
                // platform, so the callback must check arg1 before casting obj.
                msg.arg1 = 2;
                msg.arg2 = i;
                msg.obj = throwable;
                UIHandler.sendMessage(msg, handlerCallback);
            }
        });
    }



    private void showLocationShare(Context context, String title, String content, String shareUrl) {
        // EXTRA_TEXT is the link alone when the title is empty; otherwise it is the title, a
        // full-width comma and the link, e.g. "T，U". The subject comes from content, and the
        // text/plain type lets any text-sharing app receive it.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        if (TextUtils.isEmpty(title)){
            share_intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        }else{
            share_intent.putExtra(Intent.EXTRA_TEXT, title+"，"+shareUrl);//添加分享内容
        }
        share_intent.putExtra(Intent.EXTRA_SUBJECT, content);//添加分享主题
        share_intent.setType("text/plain");//设置分享内容的类型
        context.startActivity(share_intent);
    }

}
