package networking.interactor;

import data.Config;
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

public class CancelOrderTask extends UseCase<CancelOrderTask.Request, CancelOrderTask.Response> {
    @Override
    protected void executeUseCase(final Request requestValues) {
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (apiPackage.getResult().isSuccess()) {
            // Successfully called the service.
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        } else {
            // Error calling the service. Send error back to the use case so it can be
            // delivered to the original caller
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    private static class RequestJsonObj {
        private String orderNo;

        public RequestJsonObj(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    /**
     * Data class that is passed in to the use case when it is executed
     */
    public final static class Request extends RequestValueAdapter {
        public Request(String orderNo) {
            //初始给定URL;
            super(Config.APIHOST + Api.ORDER_CANCEL);
            //请求Body
            RequestJsonObj requestJsonObj = new RequestJsonObj(orderNo);
            //请求header
            RequestHeader threaderJsonObj = new RequestHeader();
            JsonSerializer jsonSerializer = JsonSerializer.getInstance();
            String strJsonObj = jsonSerializer.getGson().toJson(requestJsonObj);
            //MD5数据请求检验码
            String md5Check = AndroidKit.md5(strJsonObj + threaderJsonObj.getReqCode());
            //请求包封装
            RequestJson requestJson = new RequestJson(threaderJsonObj, md5Check, requestJsonObj);
            //生成JsonSrc
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    /**
     * Data class that is received from the use case when it finishes
     */
    public final static class Response extends ResponseValueAdapter {

        public Response(ApiPackage apiPackage) {
            super(apiPackage);

        }
    }

}
