/*
 * Sends one AddressInfo to the address-save endpoint. The Request URL-encodes the user name and
 * detail address, signs the object, and stores the envelope. executeUseCase posts it and reports
 * success or the server's message and code through the callback.
 */
package networking.interactor;

import android.util.Log;

import data.Config;
import data.cache.pojo.AddressInfo;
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

public class SaveAddressInfoTask extends UseCase<SaveAddressInfoTask.Request, SaveAddressInfoTask.Response> {

    public static class RequestDataJsonObj {
    }

    public static final class Request extends RequestValueAdapter {
        public Request(AddressInfo addressInfo) {
            super(Config.APIHOST + Api.ADDRESS_SAVE);
            try {
                // The passed AddressInfo itself is changed, so the caller's object afterwards
                // holds encoded text. For example, "a b" becomes "a+b", and building a second
                // Request from the same object encodes again.
                addressInfo.setUserName(URLEncoder.encode(addressInfo.getUserName(), "UTF-8"));
                addressInfo.setDetailAddress(URLEncoder.encode(addressInfo.getDetailAddress(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e("UpdateUserTask", e.getMessage());
            }

            RequestHeader requestHeader = new RequestHeader();
            // Serialized after encoding, so the signature covers the encoded name and address.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(addressInfo);
            RequestJson requestJson = new RequestJson(requestHeader, AndroidKit.md5(dataJson + requestHeader.getReqCode()), addressInfo);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {
        /**
         * Carries nothing beyond the base adapter; success is judged only from the ApiPackage
         * result.
         */
        public Response(ApiPackage apiPackage) {
            super(apiPackage);
        }
    }

    @Override
    protected void executeUseCase(SaveAddressInfoTask.Request requestValues) {
        ApiPackage p = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (p.getResult().isSuccess()) {
            // onSuccess
            getUseCaseCallback().onSuccess(new SaveAddressInfoTask.Response(p));
        } else {
            // onError
            getUseCaseCallback().onError(p.getResult().getMessage(), p.getResult().getResponseCode());
        }
    }
}
