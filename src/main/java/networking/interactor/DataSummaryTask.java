/*
 * Requests a summary for an account, order type and date flag, and reads back a summary string
 * plus a list of ResourceModel entries. Request builds, signs and stores the JSON body in its
 * constructor. executeUseCase posts that body synchronously and passes either a parsed Response or
 * the error message and code to the callback. Response parses the reply in its constructor and
 * falls back to an empty sum and list when parsing fails.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.pojo.ResourceModel;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.util.ArrayList;
import java.util.List;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class DataSummaryTask extends UseCase<DataSummaryTask.Request, DataSummaryTask.Response> {

    private static final String TAG = "DataSummaryTask";
    @Override
    protected void executeUseCase(Request request) {
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(request.getUrl(), getUUID(), request.getJsonSrc());
        if (ap.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(ap));
        } else {
            getUseCaseCallback().onError(ap.getResult().getMessage(), ap.getResult().getResponseCode());
        }

    }

    public static final class Request extends RequestValueAdapter {
        public Request(String account,String orderType,String dateFlag) {
            super(Config.APIHOST + Api.SUMMARY_LIST_URL);
            // The three values go in as given, with no URL encoding, unlike requests that carry
            // free text.
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(account,orderType,dateFlag);
            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The signCode is the MD5 of the data JSON followed by the header's request code. It
            // is computed from the same object that is embedded in RequestJson.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            Log.i(TAG,JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {

        /**
         * Stays "" when the reply has no "data" key, or when parsing fails before the sum is read.
         */
        String sumStr = "";

        List<ResourceModel> list = new ArrayList<>();

        public Response(ApiPackage ap) {
            super(ap);
            try {
                Log.i(TAG,ap.getSrc());
                JsonObject rootObj = new JsonParser().parse(ap.getSrc()).getAsJsonObject();
                // "data" must be an object holding a "sumStr" string and an "info" array. sumStr
                // is read first, so if "info" is missing or malformed the sum is kept while the
                // list stays empty or partly filled. If "sumStr" is absent, the null access throws
                // before the list is touched, and the catch leaves both defaults in place.
                if (rootObj.has("data")) {
                    JsonObject dataObj = rootObj.get("data").getAsJsonObject();
                    sumStr = dataObj.get("sumStr").getAsString();
                    JsonArray infoArray = dataObj.get("info").getAsJsonArray();
                    for (JsonElement itemElement : infoArray) {
                        ResourceModel resourceModel = JsonSerializer.getInstance().getGson().fromJson(itemElement,ResourceModel.class);
                        list.add(resourceModel);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG,e.getMessage());
            }
        }

        public List<ResourceModel> getList() {
            return list;
        }

        public String getSum() {
            return sumStr;
        }

    }

    /**
     * Gson serializes these fields directly, which is why the class needs no getters to produce
     * the data part of the body.
     */
    public static class RequestDataJsonObj {
        private String account;
        private String orderType;
        private String dateFlag;

        public RequestDataJsonObj(String account, String orderType, String dateFlag) {
            this.account = account;
            this.orderType = orderType;
            this.dateFlag = dateFlag;
        }
    }
}
