/*
 * Looks up the evaluation for an order and resident account and maps the reply's "data" object to
 * an EvaluateInfo. Request builds, signs and stores the JSON body in its constructor.
 * executeUseCase posts that body synchronously and passes either a parsed Response or the error
 * message and code to the callback.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.EvaluateInfo;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class EvaluateDetailTask extends UseCase<EvaluateDetailTask.Request, EvaluateDetailTask.Response> {

    private static final String TAG ="EvaluateDetailTask";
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
        public Request(String orderNo,String residentAccount) {
            super(Config.APIHOST + Api.ORDER_EVALUATE_LOOK);
            // Both values are sent as given, with no URL encoding.
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(orderNo,residentAccount);

            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The signature is the MD5 of the data JSON followed by the header's request code,
            // computed before the object is wrapped in RequestJson.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            Log.i(TAG,JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {

        /**
         * Stays null when the reply has no "data" key, so callers must check getEvaluateInfo for
         * null.
         */
        EvaluateInfo evaluateInfo;


        public Response(ApiPackage ap) {
            // Parsing here has no try block. A body that is not a JSON object, or a "data" value
            // that is not an object, throws out of this constructor and out of executeUseCase
            // instead of reaching onSuccess.
            JsonObject rootObj = new JsonParser().parse(ap.getSrc()).getAsJsonObject();
            if (rootObj.has("data")) {
                JsonObject dataObj = rootObj.get("data").getAsJsonObject();
                evaluateInfo = JsonSerializer.getInstance().getGson().fromJson(dataObj,EvaluateInfo.class);
            }
        }

        public EvaluateInfo getEvaluateInfo() {
            return evaluateInfo;
        }
    }

    public static class RequestDataJsonObj {
        private String orderNo;
        private String residentAccount;

        public RequestDataJsonObj(String orderNo, String residentAccount) {
            this.orderNo = orderNo;
            this.residentAccount = residentAccount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getResidentAccount() {
            return residentAccount;
        }

        public void setResidentAccount(String residentAccount) {
            this.residentAccount = residentAccount;
        }
    }
}
