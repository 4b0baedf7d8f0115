/*
 * Process-wide HTTP layer built on OkHttp: a single ApiModel holds one lazily built client. Its
 * synchronous methods turn a URL plus either a JSON string, or form fields and file paths, into a
 * request and run it on the calling thread. The outcome is wrapped in an ApiPackage: success
 * bodies go to ApiPackage.doResponse and HTTP errors to doFailure, so callers read results from
 * the returned package rather than from exceptions.
 */
package data.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import data.net.cookie.PersistentCookieStore;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiModel {

    private static final ApiModel apiModel = new ApiModel();
    private OkHttpClient okHttpClient;
    private PersistentCookieStore cookieStore;

    public static ApiModel getInstance() {
        return apiModel;
    }

    /**
     * Builds the client on the first call and returns that same instance afterward, so every
     * request shares its connection pool and settings.
     */
    public OkHttpClient get() {
        if (okHttpClient == null) {
            okHttpClient = createApiClient().build();
        }
        return okHttpClient;
    }

    /**
     * 构建Api  http client
     */
    private OkHttpClient.Builder createApiClient() {
        // Starts from a default client's builder, so the interceptor and timeouts added below
        // apply on top of OkHttp's defaults.
        OkHttpClient.Builder builder = createOkHttpClient().build()
                .newBuilder();
        //日志处理拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new MyLogger());
        // BASIC logs only the request line and the response code, size and duration, not headers
        // or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);
        builder.connectTimeout(90, TimeUnit.SECONDS);
        builder.readTimeout(90, TimeUnit.SECONDS);
        builder.writeTimeout(90, TimeUnit.SECONDS);
        return builder;
    }

    private OkHttpClient.Builder createOkHttpClient() {
        return new OkHttpClient.Builder();
    }

    private Request jsonBuilder(@NonNull String url, @NonNull String tag, String src) {
        MediaType application_json = MediaType.parse("application/json");
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        // TextUtils.isEmpty is true for both null and "", so no body means a GET; any other text
        // is sent as a POST with type application/json.
        if (!TextUtils.isEmpty(src)) {
            builder.post(RequestBody.create(application_json, src));
        }
        return builder.build();
    }

    private Request upLoadbuilder(@NonNull String url,@NonNull Map<String,String> params,@NonNull String[] fileList,@NonNull String tagName){
        MediaType jpg = MediaType.parse("image/jpg");
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (params.size()>0){
            for (String key:params.keySet()){
                multipartBuilder.addFormDataPart(key,params.get(key));
            }
        }
        if (fileList!=null && fileList.length!=0){
            for (int index=0;index<fileList.length;index++){
                File file = new File(fileList[index]);
                // Every file goes under the same part name "file" with type image/jpg, whatever
                // its real extension. A missing file shows up as an IOException when the body is
                // written during execute().
                multipartBuilder.addFormDataPart("file",file.getName()+"",RequestBody.create(jpg,file));
            }
        }
        return new Request.Builder().url(url)
                .post(multipartBuilder.build())
                .tag(tagName)
                .build();
    }
    /**
     * 同步请求处理
     */
    public ApiPackage syncJosnBodyCall(@NonNull String apiUrl, @NonNull String tag, String src) {
        ApiPackage apiPackage = new ApiPackage(apiUrl, tag, src);
        try {
            Response response = get().newCall(jsonBuilder(apiUrl, tag, src)).execute();
            if (response.isSuccessful()) {
                apiPackage.doResponse(response.body().string());
            } else {
                // The HTTP reason phrase becomes the message, and the response code stays empty.
                apiPackage.doFailure(response.message(), "");
                response.close();
            }
        } catch (IOException e) {
            apiPackage.doFailure(e.getMessage(), "");
        }
        return apiPackage;
    }
    public ApiPackage syncUploadCall(@NonNull String apiUrl,@NonNull String tag,Map<String,String> params,String[] fileList){
        ApiPackage apiPackage = new ApiPackage(apiUrl,tag);
        try{
            Response response = get().newCall(upLoadbuilder(apiUrl,params,fileList,tag)).execute();
            if (response.isSuccessful()){
                apiPackage.doResponse(response.body().string());
            }else{
                apiPackage.doFailure(response.message(),"");
                response.close();
            }

        }catch (IOException e){
            // Here an IOException is only logged, with no doFailure call, so the returned package
            // keeps the state of a fresh Default.
            Log.e("ApiModel",e.getMessage());
        }

        return apiPackage;
    }

    public final class MyLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Log.i("MyLogger", message);
        }
    }
}
