/*
 * Fetches an account's default address. The Request builds a signed JSON body. executeUseCase
 * posts that body synchronously to the default-address endpoint. The Response reads the "data"
 * object into an AddressInfo. The body wraps a new RequestHeader, an MD5 signature and the data
 * object. The signature is taken over the data JSON followed by that header's request code. On
 * success the callback gets a Response; otherwise onError gets the result's message and response
 * code.
 */
package networking.interactor;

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

/**
 * 获取用户默认地址数据
 */

public class GetUserDefaultAddressTask extends UseCase<GetUserDefaultAddressTask.Request,GetUserDefaultAddressTask.Response> {
    @Override
    protected void executeUseCase(GetUserDefaultAddressTask.Request requestValue) {
        // The call blocks until the server answers; the base class's getUUID() goes along with the
        // URL and the JSON body.
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());
        if(ap.getResult().isSuccess())
        {
            getUseCaseCallback().onSuccess(new GetUserDefaultAddressTask.Response(ap));

        }
        else {
            getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
        }
    }

    public static final class Response extends ResponseValueAdapter
    {

        AddressInfo addressInfo;

        public Response(ApiPackage ap)
        {
            // There is no try block here, so a body that is not a JSON object, or a "data" that is
            // not an object, throws out of the constructor before onSuccess runs.
            JsonObject jsonRootObject = new JsonParser().parse(ap.getSrc()).getAsJsonObject();

            // When the body has no "data" key, addressInfo stays null and getUserDefaultAddress
            // returns null.
            if(jsonRootObject.has("data"))
            {
                JsonObject jsonObject = jsonRootObject.get("data").getAsJsonObject();

                addressInfo = JsonSerializer.getInstance().getGson().fromJson(jsonObject, AddressInfo.class);
            }
        }

        public AddressInfo getUserDefaultAddress(){return addressInfo;}
    }

    public static class RequestDataJsonObj
    {
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public RequestDataJsonObj(String account)
        {
            this.account = account;
        }
    }


    public static final class Request extends RequestValueAdapter
    {
        public Request(String account)
        {
            super(Config.APIHOST + Api.ADDRESS_DEFAULT);

            GetUserDefaultAddressTask.RequestDataJsonObj dataJsonObj = new GetUserDefaultAddressTask.RequestDataJsonObj(account);
            //请求头部信息
            RequestHeader header = new RequestHeader();
            String dataJson = JsonSerializer.getInstance().getGson().toJson(dataJsonObj);
            // The signature hashes the data object serialized on its own, and the next line
            // serializes it again inside the wrapper, so the object must not change between the
            // two.
            RequestJson requestJson = new RequestJson(header, AndroidKit.md5(dataJson + header.getReqCode()),dataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }
}
