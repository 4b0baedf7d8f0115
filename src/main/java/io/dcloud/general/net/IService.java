/*
 * Retrofit endpoints for a form-encoded version lookup that sends versionType, and for a login
 * post with a request body.
 */
package io.dcloud.general.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IService {
    @FormUrlEncoded
    @POST("openapi/v2/app/apk/apkVersion")
     Call<ResponseBody> getCall(@Field("versionType")String android);
    @POST("http://203.0.113.2:18080/reclaim/api/resident/loginByGreenCardAuto")
    Call<ResponseBody> getLoginHuiZhong(@Body RequestBody body);
}
