/*
 * Pages through a user's orders, filtered by status, type and the selected company. Request packs
 * the five filters into a bean, signs the serialized bean together with the header's request code,
 * and stores the full envelope as JSON. executeUseCase posts it through ApiModel and, on success,
 * builds a Response that converts each element of the "data" array into a RecycleModel. A parse
 * failure is logged and keeps whatever was converted so far, so callers can receive a short or
 * empty page through onSuccess.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.RecycleModel;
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

/**
 * 查询订单列表
 */

public class RecycleTask extends UseCase<RecycleTask.Request, RecycleTask.Response> {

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

    public static class RequestDataJsonObj{

        private String account;//用户code
        private String orderStatus;//订单状态
        private String orderType;//订单类型
        /**
         * This is an int, so it is serialized as a JSON number while the other filters are
         * strings. No range check is made here, so a value such as 0 or -1 is sent unchanged.
         */
        private int  pageNo;//分页页码
        private String companyNo; //用户选择的所在公司的唯一code

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * The argument order is account, status, type, page, company. Request passes them in the
         * same order, and swapping two of the String arguments still compiles.
         */
        public RequestDataJsonObj(String account, String orderStatus, String orderType, int pageNo, String companyNo) {
            this.account = account;
            this.orderStatus = orderStatus;
            this.orderType = orderType;
            this.pageNo = pageNo;
            this.companyNo = companyNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }
    }

    public final static class Request extends RequestValueAdapter{
        public Request(String account, String orderStatus, String orderType,int pageNo,String companyNo) {
            super(Config.APIHOST + Api.RECYCLE);

            RequestDataJsonObj bodyJsonObj =new RequestDataJsonObj(account,orderStatus,orderType,pageNo,companyNo);
            RequestHeader head =new RequestHeader();
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(bodyJsonObj);
            // The sign covers the body string followed by the header's request code; changing the
            // bean after this would leave sign describing a different string.
            String sign =AndroidKit.md5(bodyjSrc+head.getReqCode());
            RequestJson requestJson =new RequestJson(head,sign,bodyJsonObj);
            String srcRequestJson =JsonSerializer.getInstance().getGson().toJson(requestJson);
            setJsonSrc(srcRequestJson);
            // Logs the full envelope, sign included, through a second serialization of
            // requestJson.
            Log.i("RecycleTask",JsonSerializer.getInstance().getGson().toJson(requestJson));

        }
    }

    public final static class Response extends ResponseValueAdapter {

        /**
         * The list starts empty rather than null, so getList returns an empty list when "data" is
         * absent or parsing fails at the start.
         */
        List<RecycleModel> list =new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // Any exception is logged and swallowed, so onSuccess still fires. That includes a
            // reply that is not an object and a "data" value that is not an array. Entries
            // converted before the failure stay: if the fourth of five fails, three remain.
            try {
               Log.i("RecycleTask",apiPackage.getSrc());
               JsonObject jsonObject= new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
               if(jsonObject.has("data")){
               JsonArray jsonArray=jsonObject.get("data").getAsJsonArray();
               for (JsonElement element:jsonArray){
                   // Each element is converted separately by the shared Gson instance; a JSON null
                   // element adds a null entry.
                   RecycleModel modelInfo= JsonSerializer.getInstance().getGson().fromJson(element,RecycleModel.class);
                   list.add(modelInfo);
               }
              }
            } catch (Exception e){
                Log.e("RecycleTask",e.getMessage());
            }

        }

        public List<RecycleModel> getList() {
            return list;
        }
    }
}
