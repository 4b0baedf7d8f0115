/*
 * Binds a new card number to the signed-in user in place of an old one. Request fills the account
 * from the user repository, adds both card numbers and builds a signed JSON body. executeUseCase
 * posts that body synchronously to the card-change endpoint. A successful result reaches the
 * callback as a Response with no fields of its own. Any other result goes to onError with the
 * server's message and response code.
 */
package networking.interactor;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;
import data.source.Source;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

/**
 * 输完新卡信息绑定
 */

public class InputNewCardTask  extends UseCase<InputNewCardTask.Request,InputNewCardTask.Response>  {

    @Override
    protected void executeUseCase(InputNewCardTask.Request requestValue) {
        // Blocking call with the endpoint URL, the base class's getUUID() and the prepared JSON
        // body.
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());
        if(ap.getResult().isSuccess())
        {
            getUseCaseCallback().onSuccess(new InputNewCardTask.Response(ap));

        }
        else {
            getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
        }
    }

    public static final class Response extends ResponseValueAdapter{

        /**
         * The Response adds no parsed fields; whatever callers read comes from what
         * ResponseValueAdapter takes from the ApiPackage.
         */
        public Response(ApiPackage ap){super(ap);}

    }

    public static class InputNewCardJsonObj
    {
        private String account;
        private String newGreenCardNo;
        private String oldGreenCardNo;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getOldGreenCardNo() {
            return oldGreenCardNo;
        }

        public void setOldGreenCardNo(String oldGreenCardNo) {
            this.oldGreenCardNo = oldGreenCardNo;
        }

        public String getNewGreenCardNo() {
            return newGreenCardNo;
        }

        public void setNewGreenCardNo(String newGreenCardNo) {
            this.newGreenCardNo = newGreenCardNo;
        }
    }

    public static final class Request extends RequestValueAdapter
    {
        public Request(String oldGreenCardNo,String newGreenCardNo)
        {
            super(Config.APIHOST + Api.UPDATE_MODIFY_CARD);

            InputNewCardTask.InputNewCardJsonObj inputNewCardJsonObj = new InputNewCardTask.InputNewCardJsonObj();
            // The account comes from the stored user at construction time, so getUser() must
            // return a user then or this throws a NullPointerException.
            inputNewCardJsonObj.setAccount(Source.userRepository.getUser().getAccount());
            // Unlike the old-card check, both card numbers go into the body exactly as given,
            // without URL encoding.
            inputNewCardJsonObj.setOldGreenCardNo(oldGreenCardNo);
            inputNewCardJsonObj.setNewGreenCardNo(newGreenCardNo);
            //请求头部信息
            RequestHeader header = new RequestHeader();
            // The signature covers this exact JSON text, so renaming or adding a field on
            // InputNewCardJsonObj changes both the signature and the body.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(inputNewCardJsonObj);
            RequestJson requestJson = new
                    RequestJson(header, AndroidKit.md5(dataJson + header.getReqCode()),inputNewCardJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }
}
