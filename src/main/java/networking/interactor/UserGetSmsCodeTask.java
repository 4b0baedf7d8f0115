/*
 * Requests an SMS code for a phone number. Request builds a signed JSON body holding the phone
 * number and a vadidateType value, and targets the API host's send-SMS endpoint. executeUseCase
 * sends that body through ApiModel.syncJosnBodyCall and reports the outcome to the use-case
 * callback. Response only wraps the returned ApiPackage, so nothing from the reply is parsed here.
 */
package networking.interactor;

import data.Config;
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

public class UserGetSmsCodeTask extends UseCase<UserGetSmsCodeTask.Request,UserGetSmsCodeTask.Response> {

    @Override
    protected void executeUseCase(Request requestValues) {
        ApiPackage ap =  ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(),getUUID(),requestValues.getJsonSrc());
        // The result's success flag alone picks the callback. The return is what stops onError
        // from firing too after onSuccess.
        if(ap.getResult().isSuccess()){
            getUseCaseCallback().onSuccess(new Response(ap));
            return;
        }
        getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
    }


    /**
     * Gson serializes these fields as the signed payload, so renaming a field can change the key
     * the server receives.
     */
    public static class SmsJsonObj{
        private String phoneNum;
        private String vadidateType;

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getVadidateType() {
            return vadidateType;
        }

        public void setVadidateType(String vadidateType) {
            this.vadidateType = vadidateType;
        }

        public SmsJsonObj(String phoneNum, String vadidateType) {
            this.phoneNum = phoneNum;
            this.vadidateType = vadidateType;
        }
    }


    public static final class Response extends ResponseValueAdapter{

        public Response(ApiPackage ap){
            super(ap);
        }
    }



    public static final class Request extends RequestValueAdapter{

        public Request(String phoneNum,String vadidateType){
            super(Config.APIHOST + Api.URL_USER_SEND_SMS);
            SmsJsonObj smsJsonObj = new SmsJsonObj(phoneNum,vadidateType);
            RequestHeader reqHeader = new RequestHeader();
            // The payload is serialized once for signing: its JSON text followed directly by the
            // request code of the header created just above. The payload object and that same
            // header then go into RequestJson, and the whole envelope becomes the body string.
            String data = JsonSerializer.getInstance().getGson().toJson(smsJsonObj);
            String signature = AndroidKit.md5(data + reqHeader.getReqCode());
            RequestJson reqJson = new RequestJson(reqHeader,signature,smsJsonObj);
            String jsonSrc = JsonSerializer.getInstance().getGson().toJson(reqJson);
            setJsonSrc(jsonSrc);
        }
    }
}
