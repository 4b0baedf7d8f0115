/*
 * Posts JSON strings to IDDService endpoints and hands back each response body as a raw string.
 * The constructor builds one Retrofit service on Constants.HTTP_HOST, with a callback executor
 * that posts to the main looper. Every public method wraps its JSON with body and passes the Call
 * to post. post enqueues it and maps HTTP errors, read errors and network failures to fail.
 * getCompanyLogin adapts the same path to ICallBack.
 */
package io.dcloud.general.ddNet;

import android.os.Handler;
import android.os.Looper;

import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.ICallBack;
import io.dcloud.general.net.IRealMsgCallBack;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 实名、地址、短信等接口的数据层：把 JSON 字符串作为请求体 POST 到 IDDService，原样回调返回的字符串。
 * 回调都在主线程。
 */
public class DateModel {

    /**
     * The charset in this media type makes RequestBody.create encode the JSON as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private IDDService service;

    public DateModel() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // No converter factory is added, so the service methods rely on Retrofit's built-in
        // RequestBody and ResponseBody handling.
        service = new Retrofit.Builder()
                .baseUrl(Constants.HTTP_HOST)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(IDDService.class);
    }

    //获取真实信息
    public void getRealMsg(String json, IRealMsgCallBack callBack) {
        post(service.getRealMsg(body(json)), callBack);
    }

    //获取之前的地址
    public void getAddress(String json, IRealMsgCallBack callBack) {
        post(service.getAddress(body(json)), callBack);
    }

    //获取区
    public void getSquare(String json, IRealMsgCallBack callBack) {
        post(service.getQuList(body(json)), callBack);
    }

    //获取街道、居委、小区
    public void getSquareChild(String json, IRealMsgCallBack callBack) {
        post(service.getChildQuList(body(json)), callBack);
    }

    //获取小区地址
    public void getAddressList(String json, IRealMsgCallBack callBack) {
        post(service.getAddressList(body(json)), callBack);
    }

    //提交实名信息
    public void submitMsg(String json, IRealMsgCallBack callBack) {
        post(service.submitMsg(body(json)), callBack);
    }

    //发送短信验证码
    public void getSmsCode(String json, IRealMsgCallBack callBack) {
        post(service.getSmsCode(body(json)), callBack);
    }

    //修改手机号
    public void changePhone(String json, IRealMsgCallBack callBack) {
        post(service.changePhone(body(json)), callBack);
    }

    //企业登录
    public void getCompanyLogin(String json, final ICallBack callBack) {
        // post never calls start, so this adapter leaves it empty and forwards only success and
        // fail.
        post(service.getCompanyLogin(body(json)), new IRealMsgCallBack() {
            @Override
            public void success(String data) {
                callBack.success(data);
            }

            @Override
            public void fail(String msg) {
                callBack.fail(msg);
            }

            @Override
            public void start(String msg) {
            }
        });
    }

    private RequestBody body(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * HTTP 成功时回调响应体字符串，否则回调失败信息
     */
    private void post(Call<ResponseBody> call, final IRealMsgCallBack callBack) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies go to fail without reading the body; a 500 reply, for example,
                // gives the prefix followed by 500.
                if (!response.isSuccessful()) {
                    callBack.fail("请求失败：" + response.code());
                    return;
                }
                try {
                    // string() reads the whole body into memory and closes it; an IOException
                    // while reading becomes a fail callback.
                    callBack.success(response.body().string());
                } catch (IOException e) {
                    callBack.fail("读取数据失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers connection failures, timeouts and cancellation; a null exception message
                // makes the text end in "null".
                callBack.fail("网络异常：" + t.getMessage());
            }
        });
    }
}
