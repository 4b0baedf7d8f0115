/*
 * Resets a password using a phone number, a new password and a validation code. Request
 * URL-encodes the password, signs the serialized data object and stores the wrapped JSON.
 * executeUseCase posts that body synchronously and reports either an empty Response or the error
 * message and code to the callback.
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

public class ForGotPwdTask extends UseCase<ForGotPwdTask.Request, ForGotPwdTask.Response> {

    @Override
    protected void executeUseCase(Request request) {
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(request.getUrl(), getUUID(), request.getJsonSrc());
        if (ap.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(ap));
        } else {
            getUseCaseCallback().onError(ap.getResult().getMessage(), ap.getResult().getResponseCode());
        }

    }

    public static final class Request extends RequestValueAdapter {
        public Request(String phoneNumber,String newPassWord,String validateCode) {
            super(Config.APIHOST + Api.FORGOT_WORD_URL);
            // Only the new password is URL-encoded; the phone number and code are sent as given.
            // Encoding comes first so the signature covers the encoded password. For example, "a
            // b&c" becomes "a+b%26c".
            try {
                newPassWord = URLEncoder.encode(newPassWord,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("ForGotPwdTask",e.getMessage());
            }
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(phoneNumber,newPassWord,validateCode);

            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The MD5 covers the data JSON followed by the header's request code. Both come from
            // the same objects that RequestJson carries.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {


        /**
         * No fields are read from the reply, so a successful reset is signalled only through
         * onSuccess.
         */
        public Response(ApiPackage ap) {
            super(ap);

        }

    }

    public static class RequestDataJsonObj {
        private String phoneNumber;
        private String newPassWord;
        private String validateCode;

        public RequestDataJsonObj(String phoneNumber, String newPassWord, String validateCode) {
            this.phoneNumber = phoneNumber;
            this.newPassWord = newPassWord;
            this.validateCode = validateCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getNewPassWord() {
            return newPassWord;
        }

        public void setNewPassWord(String newPassWord) {
            this.newPassWord = newPassWord;
        }

        public String getValidateCode() {
            return validateCode;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }
    }
}
