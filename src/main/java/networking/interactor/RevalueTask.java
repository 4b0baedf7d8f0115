/*
 * Asks the server for the revalue details of one account and returns a single RevalueModel. The
 * Request signs a one-field payload carrying the account. executeUseCase posts it and chooses
 * onSuccess or onError from the result flag of the ApiPackage. On success, Response maps the
 * body's "data" object to the model.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.pojo.RevalueModel;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class RevalueTask extends UseCase<RevalueTask.Request, RevalueTask.Response> {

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

    public static final class Request extends RequestValueAdapter {
        public Request(String account) {
            super(Config.APIHOST + Api.REVALUE_URL);
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(account);

            RequestHeader requestHeader = new RequestHeader();
            String dataJson = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The md5 covers the payload JSON plus the header's request code, computed before the
            // envelope is serialized.
            RequestJson requestJson = new RequestJson(requestHeader, AndroidKit.md5(dataJson + requestHeader.getReqCode()), requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {
        /**
         * Remains null when the body has no "data" key, so callers of getRevalueModel must handle
         * null.
         */
        RevalueModel revalueModel;

        public Response(ApiPackage apiPackage) {
            super(apiPackage);

            JsonParser jsonParser = new JsonParser();
            // This parse has no try/catch. A body that is not a JSON object, or a "data" that is
            // not an object (including JSON null), throws from the constructor before onSuccess is
            // called.
            JsonObject jo = jsonParser.parse(apiPackage.getSrc()).getAsJsonObject();
            if (jo.has("data")) {
                JsonObject data = jo.get("data").getAsJsonObject();
                revalueModel = JsonSerializer.getInstance().getGson().fromJson(data, RevalueModel.class);
                Log.i("RevalueTask", "" + revalueModel.getImageUrl());
            }
        }

        public RevalueModel getRevalueModel() {
            return revalueModel;
        }
    }

    @Override
    protected void executeUseCase(Request requestValues) {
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
