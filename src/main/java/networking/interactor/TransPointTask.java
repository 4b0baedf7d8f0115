/*
 * Fetches one page of point records for an account within one company. The Request packs account,
 * page number and company number into a payload and signs it. It stores the envelope for
 * executeUseCase to post. The returned ApiPackage's result flag selects onSuccess, where Response
 * maps the body's "data" array to PointInfo items, or onError with the server message and code.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.PointInfo;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.util.ArrayList;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class TransPointTask extends UseCase<TransPointTask.Request, TransPointTask.Response> {

    public static class RequestDataJsonObj {
        private String account;
        private String pageNo;

        /**
         * All three values are stored as given, including null, and serialized with the payload.
         * The setters allow changing them, but only before the Request computes its signature.
         */
        public RequestDataJsonObj(String account, String pageNo, String companyNo) {
            this.account = account;
            this.pageNo = pageNo;
            this.companyNo = companyNo;
        }

        private String companyNo;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }
    }

    public static final class Request extends RequestValueAdapter {
        public Request(String account, String pageNo, String companyNo) {
            super(Config.APIHOST + Api.ORDER_TRANS_POINT);
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(account, pageNo, companyNo);

            RequestHeader requestHeader = new RequestHeader();
            String dataJson = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The md5 is taken over the payload JSON joined with the header's request code. It
            // must use the same payload object that goes into the envelope, or the two would
            // disagree.
            RequestJson requestJson = new RequestJson(requestHeader, AndroidKit.md5(dataJson + requestHeader.getReqCode()), requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {
        /**
         * Empty by default. A body without "data", or one that fails before the first element,
         * gives an empty list.
         */
        ArrayList<PointInfo> list = new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            try {
                JsonParser jsonParser = new JsonParser();
                // Any parse error is caught and logged. For example, if "data" holds three entries
                // and the second cannot be mapped, the list keeps only the first.
                JsonObject jo = jsonParser.parse(apiPackage.getSrc()).getAsJsonObject();
                if (jo.has("data")) {
                    JsonArray array = jo.get("data").getAsJsonArray();
                    for (JsonElement ele : array) {
                        PointInfo pointInfo = JsonSerializer.getInstance().getGson().fromJson(ele, PointInfo.class);
                        list.add(pointInfo);
                    }
                }
            } catch (Exception e) {
                Log.e("TransPointTask", e.getMessage());
            }
        }

        public ArrayList<PointInfo> getList() {
            return list;
        }
    }

    @Override
    protected void executeUseCase(TransPointTask.Request requestValues) {
        // Only the result flag decides the branch. A successful call whose body fails to parse
        // still reaches onSuccess, with an empty or partial list.
        ApiPackage p = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (p.getResult().isSuccess()) {
            // onSuccess
            getUseCaseCallback().onSuccess(new TransPointTask.Response(p));
        } else {
            // onError
            getUseCaseCallback().onError(p.getResult().getMessage(), p.getResult().getResponseCode());
        }
    }
}
