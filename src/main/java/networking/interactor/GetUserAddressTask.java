/*
 * Loads the saved address for an account and maps the reply's "data" object to a UserAddressModel.
 * Request signs and stores the JSON body in its constructor. executeUseCase posts it synchronously
 * and passes either a parsed Response or the error message and code to the callback.
 */
package networking.interactor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.pojo.UserAddressModel;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class GetUserAddressTask extends UseCase<GetUserAddressTask.Request, GetUserAddressTask.Response> {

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
        public Request(String account) {
            super(Config.APIHOST + Api.GET_ADDRESS_ACCOUNT);
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(account);

            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The signature is the MD5 of the account JSON followed by the header's request code,
            // embedded next to the same data object.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {

        /**
         * Stays null when the reply lacks a "data" key, so callers must handle a null model.
         */
        UserAddressModel userAddressModel;

        public Response(ApiPackage ap) {
            // There is no try block here. A body that is not a JSON object, or a "data" value that
            // is not an object, throws out of the constructor and out of executeUseCase rather
            // than reaching onSuccess.
            JsonObject rootObj = new JsonParser().parse(ap.getSrc()).getAsJsonObject();
            if (rootObj.has("data")) {
                JsonObject dataObj = rootObj.get("data").getAsJsonObject();
                userAddressModel = JsonSerializer.getInstance().getGson().fromJson(dataObj,UserAddressModel.class);
            }
        }

        public UserAddressModel getUserAddressModel() {
            return userAddressModel;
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
