/*
 * Carries what a use case sends to the server: a target URL, two string maps, file paths and a
 * ready JSON body. Subclasses pass the URL to the String constructor and store their body through
 * setJsonSrc. toJsonParams turns the params map into JSON with the shared Gson instance.
 */
package networking.executor;

import android.util.Log;

import data.cache.serializer.JsonSerializer;

import java.util.HashMap;
import java.util.Map;

public class RequestValueAdapter implements UseCase.RequestValues {


    /**
     * Starts as an empty map so setDefaultParams can add entries without a prior setParams call.
     * setParams replaces it with the caller's own map.
     */
    protected Map<String, String> params = new HashMap<>();


    protected Map<String, String> uploadParams = new HashMap<>();

    /**
     * Leaves url null; only the String constructor sets it.
     */
    public RequestValueAdapter() {
    }

    String url;


    public void setUploadParams(Map<String, String> uploadParams) {
        this.uploadParams = uploadParams;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getUploadParams() {
        return uploadParams;
    }

    private String[] files;


    public String[] getFiles() {
        return files;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    private String jsonSrc;

    public String getJsonSrc() {
        return jsonSrc;
    }

    public void setJsonSrc(String jsonSrc) {
        this.jsonSrc = jsonSrc;
    }

    public void setJsonSrc(String jsonSrc, String[] files) {
        this.jsonSrc = jsonSrc;
        this.files = files;
    }


    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Serializes whatever params holds at call time, so an empty map gives "{}".
     */
    public String toJsonParams() {
        return JsonSerializer.getInstance().getGson().toJson(getParams());
    }



    public String getUrl() {
        return url;
    }

    public RequestValueAdapter(String url) {
        this.url = url;
    }


    /**
     * Overwrites any existing "body" and "sign" entries; "body" holds the JSON of a fresh
     * UseCase.BaseJsonObj.
     */
    public void setDefaultParams() {
        UseCase.BaseJsonObj requestData = new UseCase.BaseJsonObj();
        String json = JsonSerializer.getInstance().getGson().toJson(requestData);
        params.put("body", json);
        params.put("sign", "singvalue");
        Log.i("request param", "requestparam");

    }
}
