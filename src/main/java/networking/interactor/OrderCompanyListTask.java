/*
 * Fetches the companies linked to a user for a given order type. Request fills a bean through
 * setters, then signs and wraps it. executeUseCase posts the JSON and routes the result to the
 * callback. Response converts each element of the "data" array into a CompanyDetailInfo, and keeps
 * the partial result if parsing fails.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.CompanyDetailInfo;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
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

public class OrderCompanyListTask extends UseCase<OrderCompanyListTask.Request, OrderCompanyListTask.Response> {

    @Override
    protected void executeUseCase(Request requestValue) {

        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),
                getUUID(),requestValue.getJsonSrc());

        if (apiPackage.getResult().isSuccess())
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        else
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(),
                    apiPackage.getResult().getResponseCode());
    }

    /**
     * There is no declared constructor, so Request builds this with the default one and fills both
     * fields through the setters.
     */
    public static class RequestDataJsonObj{

        private String account;//账号code
        private String orderType;//订单类型

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }

    public final static class Request extends RequestValueAdapter{

        public Request(String userCode,String orderType) {
            super(Config.APIHOST + Api.ORDER_COMPANY_LIST);

            RequestDataJsonObj bodyJsonObj =new RequestDataJsonObj();
            bodyJsonObj.setAccount(userCode);
            bodyJsonObj.setOrderType(orderType);

            RequestHeader head =new RequestHeader();
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(bodyJsonObj);
            // The sign covers the serialized body followed by the header's request code, so the
            // bean must not change after the line above.
            String sign =AndroidKit.md5(bodyjSrc+head.getReqCode());

            RequestJson requestJson =new RequestJson(head,sign,bodyJsonObj);
            String srcRequestJson =JsonSerializer.getInstance().getGson().toJson(requestJson);
            setJsonSrc(srcRequestJson);
            Log.i("OrderCompanyListTask",JsonSerializer.getInstance().getGson().toJson(requestJson));

        }

    }

    public final static class Response extends ResponseValueAdapter {

        /**
         * The list starts empty rather than null, so getList returns an empty list when "data" is
         * absent or parsing fails early.
         */
        List<CompanyDetailInfo> list =new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // Any exception here is logged and swallowed, so onSuccess still receives a Response.
            // That includes a reply that is not an object and a "data" value that is not an array.
            // Elements converted before a failure stay in the list: with three elements where the
            // third fails to convert, the list holds two.
            try {
              Log.i("OrderCompanyListTask",apiPackage.getSrc());
              JsonObject jsonObject= new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
              if(jsonObject.has("data")){
                JsonArray jsonArray=jsonObject.get("data").getAsJsonArray();
                for (JsonElement element:jsonArray){
                    // Each element is converted on its own by the shared Gson instance. A JSON
                    // null element becomes a null entry in the list.
                    CompanyDetailInfo modelInfo= JsonSerializer.getInstance().getGson().fromJson(element,CompanyDetailInfo.class);
                    list.add(modelInfo);
                }
             }
            } catch (Exception e){
                Log.e("OrderCompanyListTask",e.getMessage());
            }

        }

        public List<CompanyDetailInfo> getList() {
            return list;
        }
    }


}
