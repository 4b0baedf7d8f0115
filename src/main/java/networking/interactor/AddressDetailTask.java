/*
 * Looks up one address by account and id. Request builds a signed JSON envelope and logs it.
 * executeUseCase posts it synchronously and calls the callback directly. Response parses the
 * reply's "data" object into an AddressInfo.
 */
package networking.interactor;

import android.util.Log;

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

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class AddressDetailTask extends UseCase<AddressDetailTask.Request, AddressDetailTask.Response> {
    @Override
    protected void executeUseCase(Request requestValues) {
        // The call returns only after it completes; on failure the callback gets the result's
        // message and response code instead of a Response.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (apiPackage.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        } else {
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    public static final class Request extends RequestValueAdapter {

        public Request(String account, String id) {
            super(Config.APIHOST + Api.ADDRESS_FIND);
            RequestDataJsonObj requestData = new RequestDataJsonObj(account, id);
            RequestHeader requestHeader = new RequestHeader();
            String json = JsonSerializer.getInstance().getGson().toJson(requestData);
            // The signature is the md5 of the payload JSON with the header's request code
            // appended. It is taken before the envelope is built, so the payload must not change
            // afterwards.
            String sign = AndroidKit.md5(json + requestHeader.getReqCode());
            RequestJson requestContent = new RequestJson(requestHeader, sign, requestData);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestContent));
            // Logs the same envelope stored in jsonSrc by serializing it a second time.
            Log.i("AddressDetailTask",JsonSerializer.getInstance().getGson().toJson(requestContent));

        }
    }

    public static final class Response extends ResponseValueAdapter {
        AddressInfo addressInfo;

        /**
         * Does not call super(apiPackage), so getApiPackage() returns null on this response.
         */
        public Response(ApiPackage apiPackage) {
            // Throws IllegalStateException if the root or "data" is not a JSON object. If "data"
            // is absent, addressInfo stays null.
            JsonObject rootNode = new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
            if (rootNode.has("data")) {
                JsonObject dataNode = rootNode.get("data").getAsJsonObject();
                addressInfo = JsonSerializer.getInstance().getGson().fromJson(dataNode, AddressInfo.class);
            }

        }
        public AddressInfo getAddressInfo() {
            return addressInfo;
        }

    }

    public static class RequestDataJsonObj {
        private String id;
        private String account;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * The constructor takes account first but stores both fields by name, so argument order
         * only matters to callers.
         */
        public RequestDataJsonObj(String account, String id) {
            this.id = id;
            this.account = account;
        }

    }
}
