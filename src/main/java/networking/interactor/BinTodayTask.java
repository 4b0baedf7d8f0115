/*
 * Fetches one summary record for an account on a given day, filtered by company and resource.
 * Request URL-encodes the company and resource names, builds a seven-field body and signs its JSON
 * with an MD5 of it plus the header's request code. It logs and stores the wrapped payload.
 * executeUseCase sends the payload with getUUID(). On success, Response converts the reply's
 * "data" object into a single BinSumInfo; on failure the result's message and code go to onError.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.BinSumInfo;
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

public class BinTodayTask extends UseCase<BinTodayTask.Request, BinTodayTask.Response> {
    @Override
    protected void executeUseCase(final Request requestValues) {
        // The URL and signed JSON come from the Request constructor; this method only performs the
        // call and picks the callback.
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
     * Gson serializes these fields by reflection, so they define the body JSON and therefore the
     * checksum. The accessors here do not affect serialization.
     */
    public static class RequestDataJsonObj {
        private String account;
        private String today;
        private String companyName;
        private String resourceName;
        private String resourceId;
        private String companyNo;
        private String resourceNo;

        /**
         * Stores each argument as given; any encoding is done by the caller beforehand.
         */
        public RequestDataJsonObj(String account, String today, String companyName, String resourceName, String resourceId, String companyNo, String resourceNo) {
            this.account = account;
            this.today = today;
            this.companyName = companyName;
            this.resourceName = resourceName;
            this.resourceId = resourceId;
            this.companyNo = companyNo;
            this.resourceNo = resourceNo;
        }

        /**
         * Changing a field after the checksum has been computed would not update the checksum.
         */
        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }


        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }
    }

    /**
     * Data class that is passed in to the use case when it is executed
     */
    public final static class Request extends RequestValueAdapter {
        /**
         * today and the identifier arguments go into the body unchanged; only the two names are
         * encoded first.
         */
        public Request(String account, String today, String companyName, String resourceName, String resourceId, String companyNo, String resourceNo) {
            //初始给定URL;
            super(Config.APIHOST + Api.ORDER_BIN_SUM);
            try {
                // Both names must be non-null. For example, the resource name "x y" is sent as
                // "x+y". Encoding comes before the body is built, so the checksum and the sent
                // JSON agree.
                companyName = URLEncoder.encode(companyName, "UTF-8");
                resourceName = URLEncoder.encode(resourceName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("BinTodayTask", e.getMessage());
            }
            //请求Body
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(account, today, companyName, resourceName, resourceId, companyNo, resourceNo);
            //请求header
            RequestHeader threaderJsonObj = new RequestHeader();
            JsonSerializer jsonSerializer = JsonSerializer.getInstance();
            // The MD5 covers this exact string followed by the header's request code.
            String strJsonObj = jsonSerializer.getGson().toJson(requestDataJsonObj);
            //MD5数据请求检验码
            String md5Check = AndroidKit.md5(strJsonObj + threaderJsonObj.getReqCode());
            //请求包封装
            RequestJson requestJson = new RequestJson(threaderJsonObj, md5Check, requestDataJsonObj);
            //生成JsonSrc
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            // Logs the complete signed request at info level.
            Log.i("BinTodayTask", JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    /**
     * Data class that is received from the use case when it finishes
     */
    public final static class Response extends ResponseValueAdapter {
        /**
         * Remains null unless the reply contains "data".
         */
        BinSumInfo binSumInfo;
        public Response(ApiPackage apiPackage) {
            // The parsing here has no try. A reply that is not a JSON object, or whose "data" is
            // not an object, throws out of this constructor.
            super();
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(apiPackage.getSrc()).getAsJsonObject();
            // "data" is read as a single object, not an array, and converted straight to
            // BinSumInfo.
            if(jsonObject.has("data")){
                JsonObject object = jsonObject.get("data").getAsJsonObject();
                binSumInfo = JsonSerializer.getInstance().getGson().fromJson(object, BinSumInfo.class);
            }

        }

        /**
         * Returns null when the reply had no "data".
         */
        public BinSumInfo getBinSumInfo() {
            return binSumInfo;
        }
    }

}
