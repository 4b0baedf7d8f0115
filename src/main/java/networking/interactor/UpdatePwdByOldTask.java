/*
 * Changes a password by supplying the old one. The Request URL-encodes both passwords, builds a
 * payload with the phone number, and signs it. executeUseCase posts the envelope. The ApiPackage
 * result flag routes to onSuccess, whose Response only logs the body, or to onError with the
 * server message and code.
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

public class UpdatePwdByOldTask extends UseCase<UpdatePwdByOldTask.Request, UpdatePwdByOldTask.Response> {

    public UpdatePwdByOldTask() {
    }

    public static class RequestDataJsonObj {
        private String phoneNumber;
        private String oldPassword;
        private String newPassword;

        public RequestDataJsonObj(String phoneNumber, String oldPassword, String newPassword) {
            this.phoneNumber = phoneNumber;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getOldPassword() {
            return oldPassword;
        }

        public void setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }
    }

    public static final class Response extends ResponseValueAdapter {

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // The body is logged but not parsed; the outcome is carried only by which callback
            // runs.
            Log.i("UpdatePwdByOldTask",apiPackage.getSrc());
        }
    }

    public static final class Request extends RequestValueAdapter {
        public Request(String phoneNumber, String oldPassword, String newPassword) {
            super(Config.APIHOST + Api.UPDATE_PED_BY_OLD);
            try {
                // Both passwords are encoded the same way, e.g. "a&b" becomes "a%26b". If the
                // first call threw, neither would be encoded, and the catch only logs.
                oldPassword = URLEncoder.encode(oldPassword, "UTF-8");
                newPassword = URLEncoder.encode(newPassword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UpdatePwdByOldTask", e.getMessage());
            }

            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(phoneNumber, oldPassword, newPassword);

            RequestHeader requestHeader = new RequestHeader();
            String dataJson = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The signature is built from the payload JSON after encoding, plus the header's
            // request code. Encoding must stay before this point for the two to match.
            RequestJson requestJson = new RequestJson(requestHeader, AndroidKit.md5(dataJson + requestHeader.getReqCode()), requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    @Override
    protected void executeUseCase(Request requestValues) {
        // Success or failure comes only from the result object, not from the body content.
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
