/*
 * Logs in with a phone number and password. Request URL-encodes both values and packs them with
 * loginState into a signed JSON body for the login endpoint. executeUseCase sends that body
 * through ApiModel. A successful result becomes a Response, whose constructor deserializes the
 * User and saves it to the shared repository before onSuccess receives it. Other results go to
 * onError with the message and response code.
 */
package networking.interactor;

import android.util.Log;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.pojo.User;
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
 * 登陆
 */
public class UserLoginTask extends UseCase<UserLoginTask.Request,UserLoginTask.Response> {

    @Override
    protected void executeUseCase(Request requestValues) {
        ApiPackage ap =  ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(),getUUID(),requestValues.getJsonSrc());

        // The success flag in the result decides everything. The early return stops onError from
        // running after onSuccess.
        if(ap.getResult().isSuccess()){
            getUseCaseCallback().onSuccess(new Response(ap));
            return;
        }
        getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
    }


    public static class UserLoginJsonObj{
        private String phoneNumber;
        private String passWord;
        /**
         * Serialized as a JSON number next to the two encoded strings. Its value comes straight
         * from the Request constructor.
         */
        private int loginState;

        public int getLoginState() {
            return loginState;
        }

        public void setLoginState(int loginState) {
            this.loginState = loginState;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public UserLoginJsonObj(String phoneNumber, String passWord,int loginState) {
            this.phoneNumber = phoneNumber;
            this.passWord = passWord;
            this.loginState = loginState;
        }
    }


    public static final class Response extends ResponseValueAdapter{
        private User user;

        public Response(ApiPackage ap) {
            super(ap);
            // The repository is written only when a User comes back non-null. Otherwise it keeps
            // its previous user and getUser returns null.
            user = JsonSerializer.getInstance().deserializeUser(ap.getResultObj());
            if(user != null){
                Source.userRepository.setUser(user);
                Source.userRepository.save();
            }
        }

        public User getUser() {
            return user;
        }
    }



    public static final class Request extends RequestValueAdapter{

        public Request(String phoneNumber, String passWord,int loginState) {
            super(Config.APIHOST + Api.URL_USER_LOGIN);
            // Both strings are encoded before they reach the payload, so the server receives the
            // encoded form, and so does the signed text; for example "p&ss w" is sent as
            // "p%26ss+w". A null argument throws an uncaught NullPointerException. A logged
            // UnsupportedEncodingException would leave the raw values in place.
            try {
                phoneNumber = URLEncoder.encode(phoneNumber,"UTF-8");
                passWord = URLEncoder.encode(passWord,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UserLoginTask",e.getMessage());
            }
            UserLoginJsonObj userLoginObj = new UserLoginJsonObj(phoneNumber,passWord,loginState);
            RequestHeader reqHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(userLoginObj);
            String signature = AndroidKit.md5(data + reqHeader.getReqCode());
            RequestJson reqJson = new RequestJson(reqHeader,signature,userLoginObj);
            String jsonSrc = JsonSerializer.getInstance().getGson().toJson(reqJson);
            setJsonSrc(jsonSrc);
        }
    }

}
