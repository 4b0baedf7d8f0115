/*
 * Fetches one account's point data for a given company from the order-my-point endpoint. Request
 * builds a signed JSON envelope as soon as it is constructed. executeUseCase posts that envelope
 * through ApiModel. Response turns the reply's "data" object into a MyPoint. The callback gets
 * onSuccess with the parsed Response only when the result reports success; otherwise it gets the
 * result's message and response code.
 */
package networking.interactor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.MyPoint;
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

public class MyPointTask extends UseCase<MyPointTask.Request, MyPointTask.Response> {

    @Override
    protected void executeUseCase(Request requestValue) {

        // The returned package is checked on the next line, so the reply is complete when this
        // call returns; the URL and JSON come from the Request, and the UUID comes from the use
        // case.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),
                getUUID(),requestValue.getJsonSrc());

        if (apiPackage.getResult().isSuccess())
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        else
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(),
                    apiPackage.getResult().getResponseCode());
    }

    public static class RequestDataJsonObj{

        private String account;//账号code
        private String companyNo;//公司唯一code

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public RequestDataJsonObj(String account, String companyNo) {
            this.account = account;
            this.companyNo = companyNo;
        }
    }

    public final static class Request extends RequestValueAdapter{

        public Request(String account, String companyNo) {
            super(Config.APIHOST + Api.ORDER_MY_POINT);

            RequestDataJsonObj bodyJsonObj =new RequestDataJsonObj(account,companyNo);

            RequestHeader head =new RequestHeader();
            // The sign covers this exact string followed by the header's request code, so the body
            // object must not change between this serialization and the one inside requestJson
            // below, or sign would describe a different string.
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(bodyJsonObj);
            String sign =AndroidKit.md5(bodyjSrc+head.getReqCode());

            RequestJson requestJson =new RequestJson(head,sign,bodyJsonObj);
            String srcRequestJson =JsonSerializer.getInstance().getGson().toJson(requestJson);
            setJsonSrc(srcRequestJson);
        }
    }

    public final static class Response extends ResponseValueAdapter {

        MyPoint  myPoint;

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // If the reply is not a JSON object, or "data" is present but is not an object (JSON
            // null included), this throws. Nothing catches it here, so the exception leaves
            // executeUseCase before any callback fires. If "data" is absent, myPoint stays null.
            JsonObject jsonObject= new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
            if(jsonObject.has("data")){
                JsonObject dataObj=jsonObject.get("data").getAsJsonObject();
                myPoint= JsonSerializer.getInstance().getGson().fromJson(dataObj,MyPoint.class);
            }
        }

        public MyPoint getMyPoint() {
            return myPoint;
        }
    }
}
