/*
 * Fetches account info for an account and company. Request builds a signed JSON envelope, and
 * executeUseCase posts it and waits for the reply. On success the callback gets a Response, which
 * parses the "data" object into AccountInfo; otherwise the callback gets the result's message and
 * code. The callback is invoked directly on the thread running executeUseCase.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.AccountInfo;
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

public class AccountInfoGetTask extends UseCase<AccountInfoGetTask.Request, AccountInfoGetTask.Response> {
    @Override
    protected void executeUseCase(Request requestValues) {
        // Returns only after the call completes; the result's success flag picks the callback
        // branch.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (apiPackage.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        } else {
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    public static final class Request extends RequestValueAdapter {

        public Request(String account, String companyNo, String companyName) {
            super(Config.APIHOST + Api.WALLET_SETTING);
            try {
                // Percent-encodes the name before it goes into the JSON, so a space becomes "+".
                // If encoding fails the raw name is kept. A null name throws NullPointerException,
                // which this catch does not handle.
                companyName = URLEncoder.encode(companyName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("AccountInfoGetTask",e.getMessage());
            }
            UserLoginJsonObj requestData = new UserLoginJsonObj(account, companyNo, companyName);
            RequestHeader requestHeader = new RequestHeader();
            String json = JsonSerializer.getInstance().getGson().toJson(requestData);
            // The signature covers the payload's JSON text followed by the header's request code.
            // Any change to the payload after this line would not be reflected in sign.
            String sign = AndroidKit.md5(json + requestHeader.getReqCode());
            RequestJson requestContent = new RequestJson(requestHeader, sign, requestData);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestContent));

        }
    }

    public static final class Response extends ResponseValueAdapter {
        AccountInfo accountInfo;

        /**
         * Does not pass the package to the super constructor, so getApiPackage() returns null
         * here.
         */
        public Response(ApiPackage apiPackage) {
            // A root that is not a JSON object throws IllegalStateException, as does a "data"
            // value that is not an object. If "data" is absent, accountInfo stays null.
            JsonObject rootNode = new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
            if (rootNode.has("data")) {
                JsonObject dataNode = rootNode.get("data").getAsJsonObject();
                accountInfo = JsonSerializer.getInstance().getGson().fromJson(dataNode, AccountInfo.class);
            }

        }

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }
    }

    /**
     * Gson writes these fields into the signed payload.
     */
    public static class UserLoginJsonObj {
        private String account;
        private String companyNo;
        private String companyName;

        public UserLoginJsonObj(String account, String companyNo, String companyName) {
            this.account = account;
            this.companyNo = companyNo;
            this.companyName = companyName;
        }

    }
}
