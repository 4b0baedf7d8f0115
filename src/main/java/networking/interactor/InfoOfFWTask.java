/*
 * Finds service stations near a latitude and longitude, one page at a time, optionally filtered by
 * a branch name or address. Request URL-encodes the filter text and builds a signed JSON body.
 * executeUseCase posts that body synchronously to the station endpoint. Response converts each
 * element of the "data" array into a FwModel. Parse failures are logged inside the Response rather
 * than reported through onError, so callers see them as a short or empty list.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.FwModel;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

/**
 * 获取附近的服务网点数据
 */

public class InfoOfFWTask extends UseCase<InfoOfFWTask.Request,InfoOfFWTask.Response> {
    @Override
    protected void executeUseCase(InfoOfFWTask.Request requestValue) {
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

        /**
         * Initialised up front, so getList never returns null: an absent, empty or unparsable
         * "data" gives an empty list.
         */
        ArrayList<FwModel> list = new ArrayList<>();

        public Response(ApiPackage ap){
            super(ap);

            try {
                JsonObject jsonRootObject = new JsonParser().parse(ap.getSrc()).getAsJsonObject();

                if(jsonRootObject.has("data"))
                {
                    // "data" must be an array here; an object or JSON null throws, and the catch
                    // below handles it.
                    JsonArray jsonArray = jsonRootObject.get("data").getAsJsonArray();

                    for(JsonElement fwInfo : jsonArray)
                    {
                        // If one element fails to map, the loop stops there; the elements already
                        // added stay in the list, giving a partial result.
                        FwModel fwModel = JsonSerializer.getInstance().getGson().fromJson(fwInfo, FwModel.class);
                        list.add(fwModel);
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("InfoOfFWTask", e.getMessage());
            }
        }
        public ArrayList<FwModel> getList(){return list;}

    }

    public static class RequestDataJsonObj
    {
        private String latitude;
        private String longitude;
        private String pageNoTemp;
        private String branchNameOrAddress;

        /**
         * Coordinates and page number are taken as strings and go out as JSON strings. The filter
         * arrives already URL-encoded from Request.
         */
        public RequestDataJsonObj(String latitude,String longitude,String pageNoTemp
                ,String branchNameOrAddress)
        {
            this.latitude = latitude;
            this.longitude = longitude;
            this.pageNoTemp = pageNoTemp;
            this.branchNameOrAddress = branchNameOrAddress;
        }


        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPageNoTemp() {
            return pageNoTemp;
        }

        public void setPageNoTemp(String pageNoTemp) {
            this.pageNoTemp = pageNoTemp;
        }

        public String getBranchNameOrAddress() {
            return branchNameOrAddress;
        }

        public void setBranchNameOrAddress(String branchNameOrAddress) {
            this.branchNameOrAddress = branchNameOrAddress;
        }
    }
    public static final class Request extends RequestValueAdapter
    {
        public Request(String latitude, String longitude, String pageNoTemp,String branchNameOrAddress)
        {
            super(Config.APIHOST + Api.FW_STATION_URL);

            try {

                // The filter is percent-encoded before it is stored, so "Main St" becomes
                // "Main+St" and Chinese text becomes %XX UTF-8 byte escapes. The encoded form is
                // what both the signature and the body carry. UTF-8 support is required of every
                // Java platform, so the catch is not expected to run. If it did, the raw text
                // would be used.
                branchNameOrAddress = URLEncoder.encode(branchNameOrAddress, "UTF-8");

            }
            catch (UnsupportedEncodingException e)
            {
                Log.e("InfoOfFWTask", e.getMessage());
            }
            InfoOfFWTask.RequestDataJsonObj requestDataJsonObj = new InfoOfFWTask.RequestDataJsonObj(latitude,longitude,pageNoTemp,branchNameOrAddress);
            //请求头部信息
            RequestHeader header = new RequestHeader();
            // The signature is taken from this standalone serialization, so any field added to
            // RequestDataJsonObj changes both the signature and the body.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            RequestJson requestJson = new
                    RequestJson(header, AndroidKit.md5(dataJson + header.getReqCode()),requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));

        }
    }
}
