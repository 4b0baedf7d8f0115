/*
 * Logs in with a green card number. Request builds a signed JSON body for the green-card login
 * endpoint, and executeUseCase sends it through ApiModel. On success, Response turns the result
 * object into a User and stores it in the shared user repository before the callback sees it.
 * Failures go to onError with the server's message and response code, and nothing is stored.
 */
package networking.interactor;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.pojo.User;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;
import data.source.Source;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class UserLoginGreenCardTask extends UseCase<UserLoginGreenCardTask.Request,UserLoginGreenCardTask.Response> {

    @Override
    protected void executeUseCase(Request requestValues) {
        ApiPackage ap =  ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(),
                getUUID(),
                requestValues.getJsonSrc());

        // Only a successful result builds a Response, so the repository write inside it never
        // happens for a failed login.
        if(ap.getResult().isSuccess()){
            getUseCaseCallback().onSuccess(new Response(ap));
            return;
        }

        getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());

    }

    /**
     * This is the only payload field. It has no getter because Gson reads the field directly.
     */
    public static class UserLoginJsonObj{
        private String greenCardNo;

        public UserLoginJsonObj(String greenCardNo) {
            this.greenCardNo = greenCardNo;
        }
    }


    public static final class Response extends ResponseValueAdapter{
        private User user;

        public Response(ApiPackage ap) {
            super(ap);
            // When deserializeUser gives null, the repository keeps whatever user it already held
            // and getUser returns null. Otherwise setUser then save update it, and getUser returns
            // that same instance.
            user =  JsonSerializer.getInstance().deserializeUser(ap.getResultObj());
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

        public Request(String greenCardNo) {
            super(Config.APIHOST + Api.URL_USER_LOGIN_GREEN);
            UserLoginJsonObj userLoginObj = new UserLoginJsonObj(greenCardNo);
            RequestHeader reqHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(userLoginObj);
            String signature = AndroidKit.md5(data + reqHeader.getReqCode());
            RequestJson reqJson = new RequestJson(reqHeader,signature,userLoginObj);
            String jsonSrc = JsonSerializer.getInstance().getGson().toJson(reqJson);
            setJsonSrc(jsonSrc);
        }
    }

}
