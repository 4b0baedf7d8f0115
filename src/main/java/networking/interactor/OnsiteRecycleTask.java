/*
 * Uploads a batch of order records together with their compressed photo files in one upload call
 * to the on-site recycle endpoint. Request gathers the file paths and three text parameters (head,
 * sign, body) when it is constructed. executeUseCase hands them to ApiModel.syncUploadCall and
 * reports either success or the result's message and code. Response reads an order number from the
 * reply's "data".
 */
package networking.interactor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.PhotoInfo;
import data.cache.pojo.PublishOrderInfo;
import data.cache.pojo.RequestHeader;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.util.HashMap;
import java.util.List;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class OnsiteRecycleTask extends UseCase<OnsiteRecycleTask.Request, OnsiteRecycleTask.Response> {

    @Override
    protected void executeUseCase(Request requestValue) {

        ApiPackage apiPackage = ApiModel.getInstance().syncUploadCall(
                requestValue.getUrl(),
                getUUID(),
                requestValue.getUploadParams(),
                requestValue.getFiles());

        if (apiPackage.getResult().isSuccess())
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        else
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(),
                    apiPackage.getResult().getResponseCode());
    }

    public final static class Request extends RequestValueAdapter{

        public Request(List<PublishOrderInfo> residentOrderInfo, List<PhotoInfo> files) {
            super(Config.APIHOST + Api.ON_SITE_RECYCLE);

            //压缩路径的集合
            String[] orderFiles =new String[files.size()];
            // Paths keep the order of the files list, one per entry. An empty list gives an empty
            // array, and a null list throws NullPointerException at files.size().
            for (int i=0;i<files.size();i++){
                orderFiles[i]=files.get(i).getCompressPath();
            }
            setFiles(orderFiles);

            RequestHeader head =new RequestHeader();
            // The body is the whole order list serialized as a JSON array; the sign covers this
            // string followed by the header's request code.
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(residentOrderInfo);
            String sign = AndroidKit.md5(bodyjSrc+head.getReqCode());

            HashMap<String,String> uploadParams =new HashMap<>();
            // Unlike the JSON-body tasks, the header, sign and body travel as three separate
            // string parameters, and the header is serialized on its own.
            uploadParams.put("head",JsonSerializer.getInstance().getGson().toJson(head));
            uploadParams.put("sign",sign);
            uploadParams.put("body",bodyjSrc);

            setUploadParams(uploadParams);
        }
    }

    public final static class Response extends ResponseValueAdapter {

        String orderNo;
        boolean isSuccess;

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            JsonObject jsonObject= new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
            if(jsonObject.has("data")) {
                // getAsString turns a JSON number such as 123 into "123". A JSON object or JSON
                // null under "data" throws, and that exception is not caught here.
                orderNo = jsonObject.get("data").getAsString();
            }
        }

        public String getOrderNo() {
            return orderNo;
        }

        public boolean getIsSuccess() {
            return isSuccess;
        }
    }
}
