/*
 * Lists all addresses for an account. Request wraps the account in the signed JSON envelope, and
 * executeUseCase posts it and waits. Response turns each element of the reply's "data" array into
 * an AddressInfo. Parse errors are caught and logged, so the callback still receives a Response
 * whose list may be empty or partial.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.AddressInfo;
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

public class AddressListTask extends UseCase<AddressListTask.Request, AddressListTask.Response> {
    @Override
    protected void executeUseCase(Request requestValues) {
        // Blocks until the call finishes and then picks onSuccess or onError from the result's
        // success flag.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (apiPackage.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        } else {
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    public static final class Request extends RequestValueAdapter {

        public Request(String account) {
            super(Config.APIHOST + Api.ADDRESS_LIST);
            RequestDataJsonObj requestData = new RequestDataJsonObj(account);
            RequestHeader requestHeader = new RequestHeader();
            String json = JsonSerializer.getInstance().getGson().toJson(requestData);
            // Signs the payload JSON plus the header's request code with md5, matching the
            // envelope format the other tasks use.
            String sign = AndroidKit.md5(json + requestHeader.getReqCode());
            RequestJson requestContent = new RequestJson(requestHeader, sign, requestData);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestContent));
            Log.i("AddressListTask",JsonSerializer.getInstance().getGson().toJson(requestContent));

        }
    }

    public static final class Response extends ResponseValueAdapter {
        /**
         * Starts empty, so callers get an empty list rather than null when "data" is absent or
         * parsing fails early.
         */
        List<AddressInfo> list = new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            // Unlike AddressDetailTask, this passes the package up, so getApiPackage() still
            // returns the raw reply.
            super(apiPackage);
            // Any exception here is caught and only logged, including a non-object root or a
            // non-array "data". Items added before the failure stay. For example, with a
            // three-element array whose third element fails to map, the list ends with two
            // entries.
            try {
                Log.i("AddressListTask",apiPackage.getSrc());
                JsonObject rootNode = new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
                if (rootNode.has("data")) {
                    JsonArray dataNodeArray = rootNode.get("data").getAsJsonArray();
                    for (JsonElement element : dataNodeArray) {
                        AddressInfo info = JsonSerializer.getInstance().getGson().fromJson(element, AddressInfo.class);
                        list.add(info);
                    }
                }
            } catch (Exception e) {
                Log.e("AddressListTask", e.getMessage());
            }
        }

        public List<AddressInfo> getList() {
            return list;
        }
    }

    public static class RequestDataJsonObj {
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public RequestDataJsonObj(String account) {
            this.account = account;
        }
    }
}
