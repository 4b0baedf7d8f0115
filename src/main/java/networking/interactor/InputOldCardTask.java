/*
 * Checks a card number and its password for the signed-in user. Request URL-encodes both values,
 * fills the account from the user repository and builds a signed JSON body. executeUseCase posts
 * that body synchronously to the card-check endpoint. Success is reported as a Response with no
 * parsed payload. Any other result goes to onError with the server's message and response code.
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
import data.source.Source;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

/**
 * 输完旧卡信息绑定
 */

public class InputOldCardTask extends UseCase<InputOldCardTask.Request,InputOldCardTask.Response> {
    @Override
    protected void executeUseCase(InputOldCardTask.Request requestValue) {
        // Blocking call carrying the endpoint URL, the base class's getUUID() and the prepared
        // JSON body.
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());
        if(ap.getResult().isSuccess())
        {
            getUseCaseCallback().onSuccess(new InputOldCardTask.Response(ap));

        }
        else {
            getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
        }
    }

    public static final class Response extends ResponseValueAdapter{

        /**
         * Nothing is parsed here, so callers learn the outcome only from which callback fires and
         * from what the base class keeps.
         */
        public Response(ApiPackage ap){super(ap);}

    }

    public static class InputOldCardJsonObj
    {
        private String account;
        private String greenCardNo;
        private String password;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getGreenCardNo() {
            return greenCardNo;
        }

        public void setGreenCardNo(String greenCardNo) {
            this.greenCardNo = greenCardNo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public static final class Request extends RequestValueAdapter
    {
        public Request(String greenCardNo,String password)
        {
            super(Config.APIHOST + Api.UPDATE_CHECK_CARD);

            try {

                // Both values are percent-encoded before they go into the body, so a password "a
                // b&c" is sent as "a+b%26c" inside the JSON. UTF-8 is a charset every Java
                // platform must support, so the catch is not expected to run. If it did, whichever
                // values were not yet encoded would be sent raw.
                greenCardNo = URLEncoder.encode(greenCardNo, "UTF-8");
                password = URLEncoder.encode(password, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Log.e("InputOldCardTask", e.getMessage());
            }

            InputOldCardTask.InputOldCardJsonObj inputOldCardJsonObj = new InputOldCardTask.InputOldCardJsonObj();
            // The account is read from the stored user when the Request is built, so getUser()
            // must return a user at that point or construction throws.
            inputOldCardJsonObj.setAccount(Source.userRepository.getUser().getAccount());
            inputOldCardJsonObj.setGreenCardNo(greenCardNo);
            inputOldCardJsonObj.setPassword(password);
            //请求头部信息
            RequestHeader header = new RequestHeader();
            // The signature is computed over this serialization, which holds the already-encoded
            // card number and password.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(inputOldCardJsonObj);
            RequestJson requestJson = new
                    RequestJson(header, AndroidKit.md5(dataJson + header.getReqCode()),inputOldCardJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }
}
