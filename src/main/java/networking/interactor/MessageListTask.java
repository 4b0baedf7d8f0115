/*
 * Fetches one page of messages for an account. Request builds a signed JSON body with a fixed
 * activityGoal and logs it. executeUseCase posts the body synchronously to the message-list
 * endpoint. Response logs the raw reply and converts each element of the "data" array into a
 * MessageInfo. Parse failures are only logged, so a successful call can yield a short or empty
 * list rather than an onError.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import java.util.ArrayList;
import java.util.List;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

/**
 * 获取消息列表
 */

public class MessageListTask extends UseCase<MessageListTask.Request,MessageListTask.Response> {
    @Override
    protected void executeUseCase(MessageListTask.Request requestValue) {

        // Blocking call with the endpoint URL, the base class's getUUID() and the prepared JSON
        // body.
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());
        if(ap.getResult().isSuccess())
        {
            getUseCaseCallback().onSuccess(new MessageListTask.Response(ap));

        }
        else {
            getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
        }
    }

    public static final class Response extends ResponseValueAdapter{

        /**
         * Created empty up front, so getList never returns null; a missing or unparsable "data"
         * gives an empty list.
         */
        List<MessageInfo> list = new ArrayList<>();

        public Response(ApiPackage ap){
            super(ap);
            try {


                // The raw response text is logged before parsing, so it is recorded even when
                // parsing fails below.
                Log.i("MessageListTask", ap.getSrc());
                JsonObject jsonRootObject = new JsonParser().parse(ap.getSrc()).getAsJsonObject();

                if(jsonRootObject.has("data"))
                {
                    // "data" must be a JSON array; an object or JSON null throws and is caught
                    // below.
                    JsonArray jsonArray = jsonRootObject.get("data").getAsJsonArray();

                    for(JsonElement messageInfo : jsonArray)
                    {
                        // If one element fails to map, the loop stops there and the messages
                        // already added are kept, giving a partial page.
                        MessageInfo message = JsonSerializer.getInstance().getGson().fromJson(messageInfo, MessageInfo.class);
                        list.add(message);
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("MessageListTask", e.getMessage());
            }
        }
        public List<MessageInfo> getList(){
            return list;
        }
    }

    public static class RequestDataJsonObj
    {
        private String account;
        /**
         * Unlike the string page values in the other tasks, this is an int, so it is serialized as
         * a JSON number, for example "pageNo":2.
         */
        private int pageNo;
        private String activityGoal;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * The parameter order here is account, activityGoal, pageNo, which differs from Request's
         * (account, pageNo); callers must keep the two orders straight.
         */
        public RequestDataJsonObj(String account, String activityGoal, int pageNo)
        {
            this.account = account;
            this.pageNo = pageNo;
            this.activityGoal = activityGoal;
        }


        public String getActivityGoal() {
            return activityGoal;
        }

        public void setActivityGoal(String activityGoal) {
            this.activityGoal = activityGoal;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }
    }

    public static final class Request extends RequestValueAdapter
    {
        public Request(String account,int pageNo
                )
        {
            super(Config.APIHOST + Api.MESSAGE_LIST);

            // activityGoal is always "0" for requests built here; callers choose only the account
            // and page.
            MessageListTask.RequestDataJsonObj dataJsonObj = new MessageListTask.RequestDataJsonObj(account, "0", pageNo);
            //请求头部信息
            RequestHeader header = new RequestHeader();
            // The signature covers this standalone serialization, so changing a field's type or
            // name changes both the signature and the body.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(dataJsonObj);
            RequestJson requestJson = new
                    RequestJson(header, AndroidKit.md5(dataJson + header.getReqCode()),dataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            // Logs the full outgoing body, account and signature included, at info level.
            Log.i("MessageListTask", JsonSerializer.getInstance().getGson().toJson(requestJson));

        }
    }
}
