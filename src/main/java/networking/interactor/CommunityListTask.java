/*
 * Fetches the community list for a district number and community name by posting a signed JSON
 * body and mapping the reply to CommunityInfo objects. Request builds and stores the whole body
 * when it is constructed. executeUseCase then sends that stored body synchronously. It hands the
 * callback either a parsed Response or the error message and code. Response parses in its own
 * constructor, so its list is complete by the time onSuccess receives it.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.CommunityInfo;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class CommunityListTask extends UseCase<CommunityListTask.Request, CommunityListTask.Response> {

    private static final String TAG = "CommunityListTask";
    @Override
    protected void executeUseCase(Request request) {
        // The call blocks the current thread and carries the UUID from the base class. The result
        // inside the returned package picks the branch, so one execution fires either onSuccess or
        // onError, never both.
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(request.getUrl(), getUUID(), request.getJsonSrc());
        if (ap.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(ap));
        } else {
            getUseCaseCallback().onError(ap.getResult().getMessage(), ap.getResult().getResponseCode());
        }

    }

    public static final class Request extends RequestValueAdapter {

        public Request(String districtNo,String communityName) {
            super(Config.APIHOST + Api.ADDRESS_GET_COMMUNITY);
            // The name is encoded before it enters the data object, so both the sent JSON and its
            // signature carry the encoded form. For example, "A B" becomes "A+B", and each
            // non-ASCII character becomes %XX escapes of its UTF-8 bytes. The catch only covers an
            // unsupported charset, so a null name still throws out of the constructor.
            try {
                communityName = URLEncoder.encode(communityName,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UpdateUserTask",e.getMessage());
            }
            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj();
            requestDataJsonObj.setCommunityName(communityName);
            requestDataJsonObj.setDistrictNo(districtNo);
            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            // The signature is the MD5 of the serialized data object followed by the header's
            // request code. The data object must not change after this line, or the embedded data
            // and signCode would no longer match.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
            Log.i(TAG,JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {

        /**
         * This list is never reassigned, so getList returns an empty list rather than null when
         * nothing was parsed.
         */
        List<CommunityInfo> list = new ArrayList<>();

        public Response(ApiPackage ap) {
            super(ap);
            try {
                Log.i(TAG,ap.getSrc());
                JsonObject rootObj = new JsonParser().parse(ap.getSrc()).getAsJsonObject();
                // A reply without a "data" key leaves the list empty. If "data" is not an array,
                // or an item fails to map, the catch swallows the error and the list keeps only
                // the items added before it.
                if (rootObj.has("data")) {
                    JsonArray itemArray = rootObj.get("data").getAsJsonArray();
                    for (JsonElement itemElement:itemArray) {
                        CommunityInfo communityInfo = JsonSerializer.getInstance().getGson().fromJson(itemElement,CommunityInfo.class);
                        list.add(communityInfo);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG,e.getMessage());
            }
        }

        public List<CommunityInfo> getList() {
            return list;
        }
    }

    public static class RequestDataJsonObj {
        private String communityName;
        private String districtNo;

        public String getDistrictNo() {
            return districtNo;
        }

        public void setDistrictNo(String districtNo) {
            this.districtNo = districtNo;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }
    }
}
