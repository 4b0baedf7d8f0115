/*
 * Fetches areas for a given grade and parent code. Request builds a signed JSON envelope and logs
 * it. executeUseCase posts it and calls the callback directly. Response turns each element of the
 * reply's "data" array into a GradeAreaModel and logs every element. It catches no exceptions, so
 * a malformed success reply makes executeUseCase throw before any callback is called.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.GradeAreaModel;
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

public class AreaTask extends UseCase<AreaTask.Request, AreaTask.Response> {

    @Override
    protected void executeUseCase(Request requestValues) {
        // Blocks until the call returns. Only a successful result reaches the Response
        // constructor, where parsing can still throw.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (apiPackage.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        } else {
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }


    public static final class Request extends RequestValueAdapter {

        /**
         * The parenCode argument is stored in the parentCode field, which is the name Gson writes.
         */
        public Request(String grade, String parenCode) {
            super(Config.APIHOST + Api.GET_GRADE_AREA_ALL);
            RequestDataJsonObj requestData = new RequestDataJsonObj(grade, parenCode);
            RequestHeader requestHeader = new RequestHeader();
            String json = JsonSerializer.getInstance().getGson().toJson(requestData);
            // Signs the payload JSON with the header's request code appended, using md5.
            String sign = AndroidKit.md5(json + requestHeader.getReqCode());
            RequestJson requestContent = new RequestJson(requestHeader, sign, requestData);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestContent));
            Log.i("message", JsonSerializer.getInstance().getGson().toJson(requestContent));

        }
    }

    public static final class Response extends ResponseValueAdapter {
        /**
         * Declared as ArrayList, so getList exposes the concrete type; it is empty when "data" is
         * absent.
         */
        ArrayList<GradeAreaModel> list = new ArrayList<>();

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // Throws IllegalStateException if the root is not a JSON object or "data" is not an
            // array. Nothing here catches it, unlike AreaListTask.
            JsonObject rootNode = new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
            if (rootNode.has("data")) {
                JsonArray dataNodeArray = rootNode.get("data").getAsJsonArray();
                for (JsonElement element : dataNodeArray) {
                    GradeAreaModel model = JsonSerializer.getInstance().getGson().fromJson(element, GradeAreaModel.class);
                    // Logs each raw element after mapping it, one log line per area.
                    Log.i("GradeAreaTask", element.toString());
                    list.add(model);
                }
            }
        }

        public ArrayList<GradeAreaModel> getList() {
            return list;
        }
    }

    public static class RequestDataJsonObj {
        private String grade;
        private String parentCode;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public RequestDataJsonObj(String grade, String parentCode) {
            this.grade = grade;
            this.parentCode = parentCode;
        }

    }
}
