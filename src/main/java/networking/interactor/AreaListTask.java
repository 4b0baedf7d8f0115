/*
 * Fetches the full area list, which has no request inputs. Request signs and sends an empty
 * payload, and executeUseCase posts it synchronously and calls the callback directly. Response
 * maps each element of the reply's "data" array to a ProvinceBean. Parse failures are caught and
 * logged.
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
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.util.ArrayList;
import java.util.List;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import ui.widget.pickerview.bean.ProvinceBean;

import util.AndroidKit;

public class AreaListTask extends UseCase<AreaListTask.Request, AreaListTask.Response> {
    @Override
    protected void executeUseCase(Request requestValues) {
        // Waits for the call to finish; a failed result goes to onError with its message and code.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (apiPackage.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        } else {
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    public static final class Request extends RequestValueAdapter {

        public Request() {
            super(Config.APIHOST + Api.ADDRESS_GET_AREA);
            RequestDataJsonObj requestData = new RequestDataJsonObj();
            RequestHeader requestHeader = new RequestHeader();
            String json = JsonSerializer.getInstance().getGson().toJson(requestData);
            // The payload has no fields, so Gson writes it as "{}" and the signature is md5("{}"
            // followed by the request code).
            String sign = AndroidKit.md5(json + requestHeader.getReqCode());
            RequestJson requestContent = new RequestJson(requestHeader, sign, requestData);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestContent));
            Log.i("AreaListTask",JsonSerializer.getInstance().getGson().toJson(requestContent));
        }
    }

    public static final class Response extends ResponseValueAdapter {
        /**
         * Stays empty rather than null when "data" is missing.
         */
        List<ProvinceBean> list = new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // Exceptions are swallowed after logging, so a malformed reply yields a Response with
            // whatever beans were added before the failure.
            try {
                Log.i("AreaListTask",apiPackage.getSrc());
                JsonObject rootNode = new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
                if (rootNode.has("data")) {
                    JsonArray dataNodeArray = rootNode.get("data").getAsJsonArray();
                    for (JsonElement element : dataNodeArray) {
                        ProvinceBean bean = JsonSerializer.getInstance().getGson().fromJson(element, ProvinceBean.class);
                        list.add(bean);
                    }
                }
            } catch (Exception e) {
                Log.e("AreaListTask", e.getMessage());
            }
        }

        public List<ProvinceBean> getList() {
            return list;
        }
    }

    /**
     * Has no fields; it exists only to be serialized as the empty payload.
     */
    public static class RequestDataJsonObj {

    }
}
