/*
 * Fetches the detail of one order for a given operator account, and parses the reply's "data"
 * object into RecycleDetailInfo. Request builds the signed envelope when it is constructed.
 * executeUseCase posts it. On success a Response is built; on failure the result's message and
 * code go to onError.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.RecycleDetailInfo;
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

public class RecycleDetailTask extends UseCase<RecycleDetailTask.Request, RecycleDetailTask.Response> {

    @Override
    protected void executeUseCase(Request requestValue) {

        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());

        if (apiPackage.getResult().isSuccess())
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        else
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(),
                    apiPackage.getResult().getResponseCode());
    }

    public static class RequestDataJsonObj{

        private String order;//订单编号
        private String account;//操作人的用户code

        /**
         * This class holds the order code in a field named order, where the comment task's body
         * uses orderNo.
         */
        public RequestDataJsonObj(String order, String account) {
            this.order = order;
            this.account = account;
        }
    }

    public final static class Request extends RequestValueAdapter{
        public Request(String order, String account) {
            super(Config.APIHOST + Api.ORDER_RECYCLE_DETAIL);

            RequestDataJsonObj bodyJsonObj =new RequestDataJsonObj(order,account);
            RequestHeader head =new RequestHeader();
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(bodyJsonObj);
            // The sign covers the serialized body followed by the header's request code, so the
            // body object must stay as it is from here on.
            String sign = AndroidKit.md5(bodyjSrc+head.getReqCode());
            RequestJson requestJson =new RequestJson(head,sign,bodyJsonObj);
            String srcRequestJson =JsonSerializer.getInstance().getGson().toJson(requestJson);
            setJsonSrc(srcRequestJson);
            Log.i("RecycleDetailTask",JsonSerializer.getInstance().getGson().toJson(requestJson));

        }
    }

    public final static class Response extends ResponseValueAdapter {

        RecycleDetailInfo recycleDetailInfo;

        public Response(ApiPackage apiPackage) {
            // If "data" is absent, recycleDetailInfo stays null. A reply that is not an object, or
            // a "data" value that is not an object, throws out of executeUseCase before any
            // callback fires.
            JsonObject jsonObject= new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
            if(jsonObject.has("data")){
                JsonObject dataObj=jsonObject.get("data").getAsJsonObject();
               recycleDetailInfo= JsonSerializer.getInstance().getGson().fromJson(dataObj,RecycleDetailInfo.class);
            }
        }

        /**
         * Returns null when the reply carried no "data".
         */
        public RecycleDetailInfo getRecycleDetailInfo() {
            return recycleDetailInfo;
        }
    }
}
