/*
 * Fetches the detail of one bin record for an order number, resource number and resource name.
 * Request URL-encodes the resource name, signs the body JSON with an MD5 of it plus the header's
 * request code, and stores the wrapped payload. executeUseCase sends it with getUUID(). On
 * success, Response converts the reply's "data" object into a single BinDetailInfo; otherwise the
 * result's message and code go to onError.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.BinDetailInfo;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class BinDetailTask extends UseCase<BinDetailTask.Request, BinDetailTask.Response> {
    @Override
    protected void executeUseCase(final Request requestValues) {
        // The Response is built, and its parsing done, before onSuccess is called.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (apiPackage.getResult().isSuccess()) {
            // Successfully called the service.
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        } else {
            // Error calling the service. Send error back to the use case so it can be
            // delivered to the original caller
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    /**
     * Gson serializes these fields by reflection, so changing them changes both the sent body and
     * its checksum.
     */
    public static class RequestDataJsonObj {
        private String orderNo;
        private String resourceNo;
        private String resourceName;

        public RequestDataJsonObj(String orderNo, String resourceNo, String resourceName) {
            this.orderNo = orderNo;
            this.resourceNo = resourceNo;
            this.resourceName = resourceName;
        }
    }

    /**
     * Data class that is passed in to the use case when it is executed
     */
    public final static class Request extends RequestValueAdapter {
        public Request(String orderNo, String resourceNo, String resourceName) {
            //初始给定URL;
            super(Config.APIHOST + Api.ORDER_BIN_DETAIL);
            try {
                // Only resourceName is encoded; orderNo and resourceNo are sent as given.
                // resourceName must be non-null, and the empty catch keeps the raw value if
                // encoding fails.
                resourceName = URLEncoder.encode(resourceName, "UTF-8");
            }catch (UnsupportedEncodingException e){

            }
            //请求Body
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(orderNo, resourceNo, resourceName);
            //请求header
            RequestHeader threaderJsonObj = new RequestHeader();
            JsonSerializer jsonSerializer = JsonSerializer.getInstance();
            // The checksum is computed over exactly this string plus the request code; the body is
            // not modified afterwards.
            String strJsonObj = jsonSerializer.getGson().toJson(requestDataJsonObj);
            //MD5数据请求检验码
            String md5Check = AndroidKit.md5(strJsonObj + threaderJsonObj.getReqCode());
            //请求包封装
            RequestJson requestJson = new RequestJson(threaderJsonObj, md5Check, requestDataJsonObj);
            //生成JsonSrc
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            // Logs the full signed payload, checksum included, at info level.
            Log.i("BinDetailTask", JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    /**
     * Data class that is received from the use case when it finishes
     */
    public final static class Response extends ResponseValueAdapter {
        BinDetailInfo binDetailInfo;
        /**
         * The parsing here is not wrapped in a try. A reply that is not a JSON object, or whose
         * "data" is not an object, throws out of this constructor and so out of executeUseCase.
         */
        public Response(ApiPackage apiPackage) {
            super();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(apiPackage.getSrc()).getAsJsonObject();
            // Without a "data" key, binDetailInfo stays null.
            if(jsonObject.has("data")){
                JsonObject object = jsonObject.get("data").getAsJsonObject();
                binDetailInfo = JsonSerializer.getInstance().getGson().fromJson(object, BinDetailInfo.class);
            }

        }

        /**
         * May return null when the reply carried no "data".
         */
        public BinDetailInfo getBinDetailInfo() {
            return binDetailInfo;
        }
    }

}
