/*
 * Carries one API call's request details and its parsed outcome: the URL, tag and JSON or form
 * parameters it was built with, plus a Default recording success, message and response code. It
 * also keeps the raw body text and the "data" object, if there is one. ApiModel fills it
 * synchronously through doResponse and doFailure, and it can also be handed to OkHttp as a
 * Callback, which routes to the same two methods.
 */
package data.net;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import data.cache.pojo.Default;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ApiPackage implements Callback {

    private Default result;
    private String src;
    private JsonObject resultObj;

    private String url;
    private String tag;
    private String params;
    private Map<String,String> formBodyParams;

    /**
     * Every constructor chains here, so result is never null and starts as a fresh Default.
     */
    public ApiPackage(@NonNull String apiUrl, @NonNull String tag) {
        this.result = new Default();
        this.url = apiUrl;
        this.tag = tag;
    }

    /**
     * Passing a bare null literal as the third argument does not compile, because it matches both
     * this overload and the Map one.
     */
    public ApiPackage(@NonNull String apiUrl, @NonNull String tag, String json) {
        this(apiUrl, tag);
        this.params = json;
    }

    public ApiPackage(@NonNull String apiUrl, @NonNull String tag, Map<String,String> params){
        this(apiUrl,tag);
        this.formBodyParams = params;
    }

    void doFailure(String message, String code) {
        result.setSuccess(false);
        result.setMessage(message);
        result.setResponseCode(code);
    }

    // Supports both the "result/message/responseCode" and the "status/msg/code" response formats
    void doResponse(String s) {
        // The body is stored before parsing, so the raw text stays readable even when parsing
        // fails.
        src = s;
        try {
            // A body that is valid JSON but not an object, such as an array, throws
            // IllegalStateException here, and the second catch turns it into a failure.
            JsonObject jsonObject = new JsonParser().parse(src).getAsJsonObject();
            if (jsonObject.has("result")) {
                result.setSuccess(jsonObject.get("result").getAsBoolean());
                if (jsonObject.has("message")) {
                    result.setMessage(jsonObject.get("message").getAsString());
                }
                if (jsonObject.has("data")){
                    JsonElement data = jsonObject.get("data");
                    // Only an object is kept; an array, a primitive or a JSON null leaves
                    // resultObj as it was.
                    if (data.isJsonObject()){
                        resultObj= data.getAsJsonObject();
                    }
                }
                if (jsonObject.has("responseCode")) {
                    result.setResponseCode(jsonObject.get("responseCode").getAsString());
                }
            }else {
                if (jsonObject.has("status")){
                    String status = jsonObject.get("status").getAsString();
                    // This is an exact match on the spelling "sucess". For example,
                    // {"status":"sucess","msg":"ok","code":200} gives success true, message "ok"
                    // and response code "200", while "success" or any other value gives false.
                    // Without a status key, the success flag is left untouched.
                    if ("sucess".equals(status)){
                        result.setSuccess(true);
                    }else{
                        result.setSuccess(false);
                    }
                }
                if (jsonObject.has("msg")) {
                    result.setMessage(jsonObject.get("msg").getAsString());
                }
                if (jsonObject.has("data")){
                    JsonElement data = jsonObject.get("data");
                    if (data.isJsonObject()){
                        resultObj= data.getAsJsonObject();
                    }
                }
                if (jsonObject.has("code")) {
                    result.setResponseCode(jsonObject.get("code").getAsString());
                }
            }
        }catch (JsonSyntaxException e){
            doFailure(e.getMessage(),"");
        } catch (Exception e){
            Log.e("ApiPackage",e.getMessage());
            doFailure(e.getMessage(),"");
        }
    }


    @Override
    public void onFailure(Call call, IOException e) {
        doFailure(e.getMessage(), "");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The HTTP status is not checked here, so an error body is parsed like any other; string()
        // also reads the whole body and closes it.
        doResponse(response.body().string());
    }

    public Default getResult() {
        return result;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public JsonObject getResultObj() {
        return resultObj;
    }

    public void setResultObj(JsonObject resultObj) {
        this.resultObj = resultObj;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getParams() {
        return params;
    }

    public Map<String, String> getFormBodyParams() {
        return formBodyParams;
    }
}
