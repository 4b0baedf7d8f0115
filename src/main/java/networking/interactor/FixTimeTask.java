/*
 * Fetches a page of orders filtered by account, order status and order type, and maps each element
 * of the reply's "data" array to a FixTimeAllModel. Request builds and signs the JSON body in its
 * constructor. executeUseCase posts it synchronously and delivers either a parsed Response or the
 * error message and code. Response parses in its constructor and keeps whatever items it managed
 * to read.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.FixTimeAllModel;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.util.ArrayList;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class FixTimeTask extends UseCase<FixTimeTask.Request, FixTimeTask.Response> {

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
        /**
         * All four values, including the page number, are strings, and they are sent unchanged.
         */
        public Request(String account,String orderStatus,String orderType,String pageNo) {
            super(Config.APIHOST + Api.RECYCLE);
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(account,orderStatus,orderType,pageNo);
            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The signCode is the MD5 of the serialized filter object followed by the header's
            // request code, so the filter must be final before this line.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {

        /**
         * This list is never reassigned, so getList returns an empty list rather than null when
         * the reply has no data.
         */
        ArrayList<FixTimeAllModel> list = new ArrayList<>();

        public Response(ApiPackage ap) {
            super(ap);
            try {
                JsonObject rootObj = new JsonParser().parse(ap.getSrc()).getAsJsonObject();
                // A missing "data" key yields an empty list. A non-array "data", or an item that
                // fails to map, is caught here and stops the loop, so the list keeps only the
                // items added before the failure.
                if (rootObj.has("data")) {
                    JsonArray infoArray = rootObj.get("data").getAsJsonArray();
                    for (JsonElement itemElement:infoArray) {
                        FixTimeAllModel fixTimeModel = JsonSerializer.getInstance().getGson().fromJson(itemElement,FixTimeAllModel.class);
                        // The raw item is logged only after it has mapped, so an item whose
                        // mapping throws never appears in the log.
                        Log.i("FixTimeTask",itemElement.toString());
                        list.add(fixTimeModel);
                    }
                }
            } catch (Exception e) {
                Log.e("FixTimeTask",e.getMessage());
            }
        }

        public ArrayList<FixTimeAllModel> getList() {
            return list;
        }
    }

    public static class RequestDataJsonObj {

        private String account;
        private String orderStatus;
        private String orderType;
        private String pageNo;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public RequestDataJsonObj(String account, String orderStatus, String orderType, String pageNo) {
            this.account = account;
            this.orderStatus = orderStatus;
            this.orderType = orderType;
            this.pageNo = pageNo;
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

        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }
    }
}
