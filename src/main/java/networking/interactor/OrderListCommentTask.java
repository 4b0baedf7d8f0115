/*
 * Submits a review of one order, with the reviewer code, two star ratings and the text, to the
 * order-comment endpoint. Request URL-encodes the text, then signs and wraps the body.
 * executeUseCase posts it and reports either success or the result's message and code. Response
 * parses no fields; it only logs the raw reply.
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

import java.net.URLEncoder;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

/**
 * 提交评论接口
 */

public class OrderListCommentTask extends UseCase<OrderListCommentTask.Request, OrderListCommentTask.Response> {

    @Override
    protected void executeUseCase(Request requestValue) {

        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),
                getUUID(),requestValue.getJsonSrc());

        if (apiPackage.getResult().isSuccess())
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        else
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(),
                    apiPackage.getResult().getResponseCode());
    }

    /**
     * These fields have no getters, so they are read only when Gson serializes this object. The
     * star ratings are carried as strings, not numbers.
     */
    public static class RequestDataJsonObj{
        private String orderNo;//订单编号
        private String evaluateUserCode;//评论人code
        private String attitudeStarNum;//服务态度星级
        private String ontimeStarNum;//按时上户星级
        private String content;//评论内容

        public RequestDataJsonObj(String orderNo, String evaluateUserCode, String attitudeStarNum, String ontimeStarNum, String content) {
            this.orderNo = orderNo;
            this.evaluateUserCode = evaluateUserCode;
            this.attitudeStarNum = attitudeStarNum;
            this.ontimeStarNum = ontimeStarNum;
            this.content = content;
        }
    }

    public final static class Request extends RequestValueAdapter{
        public Request(String orderNo, String evaluateUserCode,String attitudeStarNum,String ontimeStarNum, String content) {
            super(Config.APIHOST + Api.ORDER_COMMENT);

            // This starts as the raw text so that a failed encoding still leaves a value. A null
            // content makes encode throw NullPointerException; the broad catch absorbs it and null
            // is left in the body. Otherwise "Great job" becomes "Great+job", and it is signed in
            // that form.
            String ecContent =content;
            try {
                ecContent= URLEncoder.encode(content,"UTF-8");
            } catch (Exception e) {
                Log.e("OrderListCommentTask",e.getMessage());
            }
            RequestDataJsonObj bodyJsonObj =new RequestDataJsonObj(orderNo,evaluateUserCode,attitudeStarNum,ontimeStarNum,ecContent);
            RequestHeader head =new RequestHeader();
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(bodyJsonObj);
            // The sign is taken over the body with the encoded text in it, followed by the
            // header's request code.
            String sign =AndroidKit.md5(bodyjSrc+head.getReqCode());
            RequestJson requestJson =new RequestJson(head,sign,bodyJsonObj);
            String srcRequestJson =JsonSerializer.getInstance().getGson().toJson(requestJson);
            setJsonSrc(srcRequestJson);
            Log.i("OLCRequest",JsonSerializer.getInstance().getGson().toJson(requestJson));

        }
    }

    public final static class Response extends ResponseValueAdapter {
        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // Nothing is parsed, so callers learn the outcome only from which callback fires.
            Log.i("OLCResponse",apiPackage.getSrc());
        }
    }

}
