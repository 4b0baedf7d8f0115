/*
 * Deletes an address by its id. Request wraps the id in a signed JSON body at construction, and
 * executeUseCase posts it synchronously, then reports either success or the server's message and
 * code to the callback. Response reads nothing from the reply, so callers learn the outcome only
 * from which callback runs.
 */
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

public class DeleteAddressTask extends UseCase<DeleteAddressTask.Request, DeleteAddressTask.Response> {

    @Override
    protected void executeUseCase(Request request) {
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(request.getUrl(), getUUID(), request.getJsonSrc());
        if (ap.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(ap));
        } else {
            getUseCaseCallback().onError(ap.getResult().getMessage(), ap.getResult().getResponseCode());
        }

    }

    public static final class Request extends RequestValueAdapter {
        public Request(String id) {
            super(Config.APIHOST + Api.ADDRESS_DELETE);

            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj(id);

            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The signature is the MD5 of the serialized id object followed by the header's
            // request code. It must come from the same object that is placed in RequestJson.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {


        /**
         * No fields are read from the body. Success is carried entirely by the onSuccess call
         * itself.
         */
        public Response(ApiPackage ap) {
            super(ap);

        }

    }

    public static class RequestDataJsonObj {
        private String id;

        public RequestDataJsonObj(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
