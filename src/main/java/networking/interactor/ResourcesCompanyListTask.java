/*
 * Requests the list of companies for one community number. Building a Request turns the number
 * into a signed JSON envelope straight away. executeUseCase posts that envelope to the
 * company-list URL and checks the result flag of the returned ApiPackage. On success it wraps the
 * body in a Response for onSuccess; otherwise it passes the server message and response code to
 * onError. Response turns the body's "data" array into CompanyInfo objects.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.CompanyInfo;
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

public class ResourcesCompanyListTask extends UseCase<ResourcesCompanyListTask.Request, ResourcesCompanyListTask.Response> {

    public static class RequestDataJsonObj {
        private String communityNo;

        public String getCommunityNo() {
            return communityNo;
        }

        public void setCommunityNo(String communityNo) {
            this.communityNo = communityNo;
        }
    }

    public static final class Request extends RequestValueAdapter {
        public Request(String communityNo) {
            super(Config.APIHOST + Api.COMPANY_LIST);
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj();
            requestDataJsonObj.setCommunityNo(communityNo);

            RequestHeader requestHeader = new RequestHeader();
            // The data is serialized on its own because the signature is the md5 of this text
            // followed by the header's request code. A field changed on requestDataJsonObj after
            // this point would reach the sent JSON but not the signature.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            RequestJson requestJson = new RequestJson(requestHeader, AndroidKit.md5(dataJson + requestHeader.getReqCode()), requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));

            Log.i("ResourceCompanyListTask", JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {
        /**
         * Starts empty, so a body with no "data" key yields an empty list, never null.
         */
        List<CompanyInfo> list = new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            try {
                Log.i("ResourceCompanyListTask", apiPackage.getSrc());

                JsonParser jsonParser = new JsonParser();
                // A body that is not a JSON object, or a "data" that is not an array, throws into
                // the catch, which only logs. A failure midway keeps what was added: two good
                // entries and then a malformed third give a list of two.
                JsonObject jo = jsonParser.parse(apiPackage.getSrc()).getAsJsonObject();
                if (jo.has("data")) {
                    JsonArray data = jo.get("data").getAsJsonArray();
                    for (JsonElement e : data) {
                        CompanyInfo info = JsonSerializer.getInstance().getGson().fromJson(e, CompanyInfo.class);
                        list.add(info);
                    }
                }

            } catch (Exception e) {
                Log.e("ResourceCompanyListTask", e.getMessage());
            }
        }

        public List<CompanyInfo> getList() {
            return list;
        }
    }

    @Override
    protected void executeUseCase(Request requestValues) {
        // The callback is chosen only by the result's success flag, so a successful call with a
        // malformed body still reaches onSuccess, with an empty list.
        ApiPackage p = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (p.getResult().isSuccess()) {
            // onSuccess
            getUseCaseCallback().onSuccess(new Response(p));
        } else {
            // onError
            getUseCaseCallback().onError(p.getResult().getMessage(), p.getResult().getResponseCode());
        }
    }
}
