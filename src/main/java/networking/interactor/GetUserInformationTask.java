/*
 * Loads the profile of the signed-in user. Request takes the account from the user repository and
 * builds a signed JSON body. executeUseCase sends that body synchronously. Response turns the
 * result object already held by the ApiPackage into a UserInformationModel. A failed result goes
 * to onError with the server's message and response code.
 */
package networking.interactor;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.pojo.UserInformationModel;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;
import data.source.Source;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class GetUserInformationTask extends UseCase<GetUserInformationTask.Request,GetUserInformationTask.Response> {
    @Override
    protected void executeUseCase(Request requestValue)
    {
        // Blocking call carrying the endpoint URL, the base class's getUUID() and the prepared
        // JSON body.
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());
        if(ap.getResult().isSuccess())
        {
            getUseCaseCallback().onSuccess(new Response(ap));

        }
        else {
            getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
        }
    }

    public static final class Response extends ResponseValueAdapter{

        private UserInformationModel userInformationModel;

        public Response(ApiPackage ap){
            super(ap);
            // Unlike the tasks that parse "data" by hand, parsing here is left to the serializer,
            // working on the result object the ApiPackage already holds.
            userInformationModel = JsonSerializer.getInstance().deserializeUserInfor(ap.getResultObj());
        }



        public UserInformationModel getUserInformationModel(){
            return userInformationModel;
        }
    }

    public static class GetUserInformation{
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }

    public static final class Request extends RequestValueAdapter{
        public Request(){
            super(Config.APIHOST + Api.GET_USER_INFORMATION);
            GetUserInformationTask.GetUserInformation getUserInformation = new GetUserInformationTask.GetUserInformation();
            // The account is read from the stored user when the Request is built, so getUser()
            // must return a user at that moment or construction fails with a NullPointerException.
            getUserInformation.setAccount(Source.userRepository.getUser().getAccount());

            RequestHeader requestHeader = new RequestHeader();
            String dataJson = JsonSerializer.getInstance().getGson().toJson(getUserInformation);
            // MD5 over the data JSON followed by this header's request code; the same header
            // instance goes into the wrapper, so the signature and request code in the body match.
            RequestJson requestJson = new RequestJson(requestHeader, AndroidKit.md5(dataJson + requestHeader.getReqCode()),getUserInformation);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }



}
