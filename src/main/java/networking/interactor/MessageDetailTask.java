/*
 * Fetches the full content of one message, identified by account and title id. Request builds a
 * signed JSON body and logs it. executeUseCase posts the body synchronously to the message-detail
 * endpoint. Response maps the "data" object to a MessageInfo. A failed result goes to onError with
 * the server's message and response code.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.MessageInfo;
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

/**
 * 获取消息详细数据
 */

public class MessageDetailTask extends UseCase<MessageDetailTask.Request,MessageDetailTask.Response> {
    @Override
    protected void executeUseCase(MessageDetailTask.Request requestValue) {
        // Blocking call with the endpoint URL, the base class's getUUID() and the prepared JSON
        // body.
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());
        if(ap.getResult().isSuccess())
        {
            getUseCaseCallback().onSuccess(new MessageDetailTask.Response(ap));

        }
        else {
            getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
        }
    }

    public static final class Response extends ResponseValueAdapter
    {

        MessageInfo messageInfo;

        public Response(ApiPackage ap)
        {
            // No try block surrounds this parsing, so a non-object body or "data" throws out of
            // the constructor, and out of executeUseCase, before onSuccess is called.
            JsonObject jsonRootObject = new JsonParser().parse(ap.getSrc()).getAsJsonObject();

            // Without a "data" key, messageInfo stays null and getMessageInfo returns null.
            if(jsonRootObject.has("data"))
            {
                JsonObject jsonObject = jsonRootObject.get("data").getAsJsonObject();

                messageInfo = JsonSerializer.getInstance().getGson().fromJson(jsonObject, MessageInfo.class);
            }
        }

        public MessageInfo getMessageInfo(){return messageInfo;}
    }

    public static class RequestDataJsonObj
    {
        private String titleId;
        private String account;


        /**
         * Arguments come in the order account, titleId, the same order Request uses, though the
         * fields are declared the other way round.
         */
        public RequestDataJsonObj(String account,String titleId)
        {
            this.titleId = titleId;
            this.account = account;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }

    public static final class Request extends RequestValueAdapter
    {
        public Request(String account,String titleId)
        {
            super(Config.APIHOST + Api.MESSAGE_DETAIL);

            MessageDetailTask.RequestDataJsonObj dataJsonObj = new MessageDetailTask.RequestDataJsonObj(account, titleId);
            //请求头部信息
            RequestHeader header = new RequestHeader();
            // The signature hashes this standalone serialization of the data object.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(dataJsonObj);
            RequestJson requestJson = new
                    RequestJson(header, AndroidKit.md5(dataJson + header.getReqCode()),dataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            // Writes the whole request body, including account and signature, to the info log.
            Log.i("MessageDetailTask", JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }
}
