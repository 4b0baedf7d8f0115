/*
 * Registers a phone number against a green card. Request URL-encodes only the password, then signs
 * a JSON payload of phone number, green card number, password and validation code for the
 * green-card registration endpoint. executeUseCase sends it through ApiModel. A successful result
 * is wrapped unchanged in Response and passed to onSuccess, with nothing parsed or stored. Other
 * results reach onError with the message and response code.
 */
package networking.interactor;

import android.util.Log;

import data.Config;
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

public class UserRegWithGreenCardTask extends UseCase<UserRegWithGreenCardTask.Request,UserRegWithGreenCardTask.Response> {

    @Override
    protected void executeUseCase(Request requestValues) {

        ApiPackage ap =  ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(),
                getUUID(),
                requestValues.getJsonSrc());

        // Nothing is parsed from a successful reply; callers get the ApiPackage wrapper only. The
        // return keeps onError from also running.
        if(ap.getResult().isSuccess()){
            getUseCaseCallback().onSuccess(new Response(ap));
            return;
        }
        getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());

    }



    /**
     * passWord holds the URL-encoded form, so a password "a&b" is sent as "a%26b". The other three
     * fields carry the caller's text unchanged.
     */
    public static class UserRegWithGreenCardJsonObj{
        private String phoneNumber;
        private String greenCardNo;
        private String passWord;
        private String validateCode;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getGreenCardNo() {
            return greenCardNo;
        }

        public void setGreenCardNo(String greenCardNo) {
            this.greenCardNo = greenCardNo;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getValidateCode() {
            return validateCode;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }

        public UserRegWithGreenCardJsonObj(String phoneNumber, String greenCardNo, String passWord, String validateCode) {
            this.phoneNumber = phoneNumber;
            this.greenCardNo = greenCardNo;
            this.passWord = passWord;
            this.validateCode = validateCode;
        }
    }


    public static final class Response extends ResponseValueAdapter{

        public Response(ApiPackage ap) {
            super(ap);
        }
    }



    public static final class Request extends RequestValueAdapter{

        public Request(String phoneNumber, String greenCardNo, String passWord, String validateCode) {
            super(Config.APIHOST + Api.URL_USER_REG_CARD);
            // Only the password is encoded. A null password throws an uncaught
            // NullPointerException. The log tag is "UserRegWithGreenTask", not the class name,
            // which matters when filtering logs.
            try {
                passWord = URLEncoder.encode(passWord,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UserRegWithGreenTask",e.getMessage());
            }
            UserRegWithGreenCardJsonObj userRegObj = new UserRegWithGreenCardJsonObj(phoneNumber,greenCardNo,passWord,validateCode);
            RequestHeader reqHeader = new RequestHeader();
            // The signature covers the serialized payload, including the encoded password, with
            // this header's request code appended. The same header and payload object then form
            // the RequestJson envelope.
            String data = JsonSerializer.getInstance().getGson().toJson(userRegObj);
            String signature = AndroidKit.md5(data + reqHeader.getReqCode());
            RequestJson reqJson = new RequestJson(reqHeader,signature,userRegObj);
            String jsonSrc = JsonSerializer.getInstance().getGson().toJson(reqJson);
            setJsonSrc(jsonSrc);
        }
    }

}
