/*
 * Fetches a page of bin summary records for an account, filtered by year, month, resource and
 * company. Request URL-encodes the two name fields, serializes the nine-field body and signs it
 * with an MD5 of that JSON plus the header's request code. It logs the wrapped payload and stores
 * it as the JSON source. executeUseCase sends the payload with getUUID(), and on success Response
 * turns the reply's "data" array into BinSumInfo items; on failure the result's message and code
 * go to onError.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class BinOrderTask extends UseCase<BinOrderTask.Request, BinOrderTask.Response> {
    @Override
    protected void executeUseCase(final Request requestValues) {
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
     * Gson serializes these fields by reflection, so the body JSON and its checksum follow this
     * field set.
     */
    public static class RequestDataJsonObj {
        private String account;
        private String year;
        private String month;
        /**
         * page is an int, so it is written as a JSON number while the other fields are strings.
         */
        private int page;
        private String resourceName;
        private String resourceId;
        private String companyName;
        private String companyNo;
        private String resourceNo;

        public RequestDataJsonObj(String account, String year, String month, int page, String resourceName, String resourceId, String companyName, String companyNo, String resourceNo) {
            this.account = account;
            this.year = year;
            this.month = month;
            this.page = page;
            this.resourceName = resourceName;
            this.resourceId = resourceId;
            this.companyName = companyName;
            this.companyNo = companyNo;
            this.resourceNo = resourceNo;
        }
    }

    /**
     * Data class that is passed in to the use case when it is executed
     */
    public final static class Request extends RequestValueAdapter {
        /**
         * Every argument goes into the body unchanged except the two names, which are encoded
         * first.
         */
        public Request(String account, String year, String month, int page, String resourceName, String resourceId, String companyName, String companyNo, String resourceNo) {
            //初始给定URL;
            super(Config.APIHOST + Api.ORDER_BIN_LIST);
            try {
                // Both names must be non-null. For example, the company name "a b" is sent as
                // "a+b". resourceId, companyNo and resourceNo are not encoded.
                resourceName = URLEncoder.encode(resourceName, "UTF-8");
                companyName = URLEncoder.encode(companyName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("BinOrderTask", e.getMessage());
            }
            //请求Body
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(account, year, month, page, resourceName, resourceId, companyName, companyNo, resourceNo);
            //请求header
            RequestHeader threaderJsonObj = new RequestHeader();
            JsonSerializer jsonSerializer = JsonSerializer.getInstance();
            // The MD5 covers this exact string followed by the request code; the body is not
            // changed after this point.
            String strJsonObj = jsonSerializer.getGson().toJson(requestDataJsonObj);
            //MD5数据请求检验码
            String md5Check = AndroidKit.md5(strJsonObj + threaderJsonObj.getReqCode());
            //请求包封装
            RequestJson requestJson = new RequestJson(threaderJsonObj, md5Check, requestDataJsonObj);
            //生成JsonSrc
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            // Logs the complete signed request at info level.
            Log.i("BinOrderTask", JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    /**
     * Data class that is received from the use case when it finishes
     */
    public final static class Response extends ResponseValueAdapter {

        /**
         * Starts empty, so getList never returns null even when parsing fails.
         */
        List<BinSumInfo> list = new ArrayList<>();
        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            try {
                // Logs the raw reply before parsing.
                Log.i("BinOrderTask", apiPackage.getSrc());
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(apiPackage.getSrc()).getAsJsonObject();
                // Each element of the "data" array becomes one BinSumInfo, appended in the order
                // the reply lists them.
                if(jsonObject.has("data")){
                    JsonArray array = jsonObject.get("data").getAsJsonArray();
                    Iterator<JsonElement> iter = array.iterator();
                    while (iter.hasNext()) {
                        JsonElement json = iter.next();
                        BinSumInfo item = JsonSerializer.getInstance().getGson().fromJson(json, BinSumInfo.class);
                        list.add(item);
                    }
                }
            }catch (Exception e){
                // Any failure is only logged. Items converted before it stay in the list; for
                // example, a failure on the fourth of ten leaves three.
                Log.e("BinOrderTask", e.getMessage());
            }
        }

        /**
         * Returns the internal list, not a copy.
         */
        public List<BinSumInfo> getList() {
            return list;
        }
    }

}
