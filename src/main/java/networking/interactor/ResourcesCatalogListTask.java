/*
 * Fetches every resource category matched to one company, using the company code as the only
 * filter. Request sets the code on a bean, signs the serialized bean with the header's request
 * code, and stores the wrapped envelope. executeUseCase posts it and routes the result to the
 * callback. Response converts each element of the "data" array into a ResourcesInfo and swallows
 * parse errors.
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
import data.cache.pojo.ResourcesInfo;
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
 * 根据该公司的companyNo号,获取该公司匹配的所有资源品类
 */

public class ResourcesCatalogListTask extends UseCase<ResourcesCatalogListTask.Request, ResourcesCatalogListTask.Response> {

    @Override
    protected void executeUseCase(Request requestValue) {

        ApiPackage  apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());

        if (apiPackage.getResult().isSuccess())
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        else
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(),
                    apiPackage.getResult().getResponseCode());
    }

    /**
     * The body holds only the company code. There is no declared constructor, so Request builds it
     * empty and uses the setter.
     */
    public static class RequestDataJsonObj{
        private String companyNo;//公司唯一code

        public String getCompanyNo() {
            return companyNo;
        }
        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

    }

    public final static class Request extends RequestValueAdapter {
        public Request(String companyNo) {
            super(Config.APIHOST + Api.RESOURCES_LIST);

            RequestDataJsonObj bodyJsonObj =new RequestDataJsonObj();
            bodyJsonObj.setCompanyNo(companyNo);
            RequestHeader head =new RequestHeader();
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(bodyJsonObj);
            // The sign is taken over the serialized body followed by the header's request code, so
            // the bean must not change after the line above.
            String sign =AndroidKit.md5(bodyjSrc+head.getReqCode());
            RequestJson requestJson =new RequestJson(head,sign,bodyJsonObj);
            String srcRequestJson =JsonSerializer.getInstance().getGson().toJson(requestJson);
            setJsonSrc(srcRequestJson);
            // The log tag is spelled without the "s" after "Resource", so filtering logs by the
            // class name will not match these lines.
            Log.i("ResourceCatalogListTask",JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public final static class Response extends ResponseValueAdapter {

        /**
         * The list starts empty rather than null, so a reply without "data" yields an empty list,
         * not null.
         */
        List<ResourcesInfo> list =new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // Any parse failure is logged and swallowed, so onSuccess still receives this
            // Response. This covers a non-object reply, a non-array "data" and an element that
            // fails to convert. Items converted before the failure stay in the list.
            try {
                Log.i("ResourceCatalogListTask",apiPackage.getSrc());
                JsonObject jsonObject= new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
                if(jsonObject.has("data")){
                    JsonArray jsonArray=jsonObject.get("data").getAsJsonArray();
                    for (JsonElement element:jsonArray){
                        // Each element is converted on its own by the shared Gson instance; a JSON
                        // null element becomes a null entry.
                        ResourcesInfo modelInfo= JsonSerializer.getInstance().getGson().fromJson(element,ResourcesInfo.class);
                        list.add(modelInfo);
                    }
                }
            } catch (Exception e){
                Log.e("ResourceCatalogListTask",e.getMessage());
            }
        }
        public List<ResourcesInfo> getList() {
            return list;
        }
    }
}
