/*
 * Retrofit service whose calls all take their URL at call time: a plain GET, a GET with pageSize
 * and pageIndex query parameters, and a form-encoded POST of a field map.
 */
package cn.brilelix.luan.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Api {

    @GET
    Call<ResponseBody> getNoField(@Url String url);

    @GET
    Call<ResponseBody> getNoFieldPages(@Url String url, @Query("pageSize") int pageSize, @Query("pageIndex") long pageIndex);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> subFieldMap(@Url String url, @FieldMap Map<String, Object> fields);

}
