/*
 * Synchronous HTTP helpers that run a call on the given Retrofit and return the response body as a
 * string. They return null when the call throws an IOException or when there is no body, which
 * Retrofit reports for non-2xx responses. Because execute blocks, the helpers must run off the
 * main thread. sendMessage builds on postByFieldMap and turns the SMS-code endpoint's JSON into a
 * small set of result strings.
 */
package cn.brilelix.luan.net.util;

import android.net.Uri;
import android.text.TextUtils;

import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.Api;
import cn.brilelix.luan.util.Loger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：网络工具类
 */

public class NetHelper {

    public static final String TAG = "cn.brilelix.luan.net.util.NetHelper";

    public static String getNoField(String url, Retrofit retrofit) {
        String response = null;
        try {
            Api api = retrofit.create(Api.class);
            Call<ResponseBody> calls = api.getNoField(url);
            Response<ResponseBody> response1 = calls.execute();
            if (response1.body() != null) {
                response = response1.body().string();
                response1.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Loger.e("io is exception-->>" + e.getMessage());
        }
        return response;
    }

    public static String getNoFieldPages(String url, Retrofit retrofit, int pageSize, long pageIndex) {
        String response = null;
        try {
            Api api = retrofit.create(Api.class);
            Call<ResponseBody> calls = api.getNoFieldPages(url, pageSize, pageIndex);
            Response<ResponseBody> response1 = calls.execute();
            if (response1.body() != null) {
                response = response1.body().string();
                response1.body().close();
            }
        } catch (IOException e) {
            Loger.e("io is exception-->>" + e.getMessage());
        }
        return response;
    }

    /**
     * Builds the query string by hand: values are URI-encoded but keys are not, and a null value
     * leaves just "key=". For example, url "a" with {x:1, y:null} becomes "a?x=1&y=". With an
     * empty map the final deleteCharAt removes the "?" itself.
     */
    public static String getByFieldMap(String url, Retrofit retrofit, Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?");
        for (Map.Entry<String, Object> next : map.entrySet()) {
            sb.append(next.getKey());
            sb.append("=");
            if (next.getValue() != null) {
                sb.append(Uri.encode(String.valueOf(next.getValue())));
            }
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        Loger.e(sb);
        return getNoField(sb.toString(), retrofit);
    }

    public static String postByFieldMap(String url, Retrofit retrofit, Map<String, ?> map) {
        // Null values are replaced by empty strings because Retrofit's @FieldMap rejects null
        // values.
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, ?> next : map.entrySet()) {
            if (next.getValue() == null) {
                fields.put(next.getKey(), "");
            } else {
                fields.put(next.getKey(), next.getValue());
            }
        }
        String response = null;
        try {
            Api api = retrofit.create(Api.class);
            Call<ResponseBody> calls = api.subFieldMap(url, fields);
            Response<ResponseBody> response1 = calls.execute();
            if (response1.body() != null) {
                response = response1.body().string();
                response1.body().close();
            }
        } catch (IOException e) {
            Loger.e("io is exception-->>" + e.getMessage());
        }
        return response;
    }

    /**
     * Sentinel results of sendMessage, alongside any desc text returned by the server.
     */
    public static final String ERROR = "error";
    public static final String OK = "ok";
    public static final String EMPTY = "empty";

    /**
     * Sends through the app-wide App.mRetrofit. A null or empty response gives EMPTY and
     * unparsable JSON gives ERROR. A status of 0 returns the desc text, and any other status gives
     * OK.
     */
    public static String sendMessage(Map<String, Object> map) {
        String response = postByFieldMap("http://www.portal.example//mobile/getSmsCode", App.mRetrofit, map);
        if (TextUtils.isEmpty(response)) {
            return EMPTY;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when status is missing, so {"desc":"x"} returns "x", while
            // {"status":1} returns OK.
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                return jsonObject.optString("desc");
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            return ERROR;
        }
        return OK;
    }
}
