/*
 * Declares the Retrofit endpoints for the resident info, region lookup, SMS and phone-change
 * calls. Each method posts a request body built by the caller to a path relative to the Retrofit
 * base URL. Each returns an unexecuted Call whose raw ResponseBody the caller must read and parse.
 */
package io.dcloud.general.ddNet;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IDDService {
    /**
     * Every endpoint returns the raw ResponseBody rather than a typed bean, so callers do all JSON
     * parsing themselves.
     */
    @POST("openapi/v2/app/hm/judgeRealName")
    Call<ResponseBody> isRealName(@Body RequestBody body);

    /**
     * Unlike the other endpoints, this path sits outside the openapi/v2/app/hm prefix.
     */
    @POST("api/user")
    Call<ResponseBody> getCompanyLogin(@Body RequestBody body);

    //获取真实信息
    @POST("openapi/v2/app/hm/getUserApproveInfo")
    Call<ResponseBody> getRealMsg(@Body RequestBody body);

    //获取区
    @POST("openapi/v2/app/hm/districts")
    Call<ResponseBody> getQuList(@Body RequestBody body);

    //获取子区域 街道 居委会 班组
    @POST("openapi/v2/app/hm/getChildBranchBySupId")
    Call<ResponseBody> getChildQuList(@Body RequestBody body);

    //获取小区
    @POST("openapi/v2/app/hm/getCommunityAddressBySupId")
    Call<ResponseBody> getAddressList(@Body RequestBody body);

    //提交真实信息
    @POST("openapi/v2/app/hm/userApproveAndEditAddress")
    Call<ResponseBody> submitMsg(@Body RequestBody body);
    //发送短信
    @POST("openapi/v2/app/hm/sendCodeToPhone")
    Call<ResponseBody>getSmsCode(@Body RequestBody body);
    //获取之前的信息
    @POST("openapi/v2/app/hm/getUserAddress")
    Call<ResponseBody>getAddress(@Body RequestBody body);
    //修改手机号
    @POST("openapi/v2/app/hm/editTel")
    Call<ResponseBody>changePhone(@Body RequestBody body);
}
