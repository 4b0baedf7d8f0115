/*
 * Updates the current user's residence details: district, street, committee, community, address,
 * floor and door. The Request fills a payload from its arguments, with the account taken from the
 * user repository, and URL-encodes the free-text community address. It then signs the payload and
 * stores the envelope. executeUseCase posts it, then calls onSuccess with an empty Response or
 * onError with the server message and response code.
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
import data.source.Source;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class UpdateUserInformationTask extends UseCase<UpdateUserInformationTask.Request, UpdateUserInformationTask.Response> {

    /**
     * Payload for the signed envelope. Apart from the account, every field comes directly from a
     * Request constructor argument.
     */
    public static class RequestDataJsonObj {
        private String account;
        private String committeeNo;
        private String communityAddress;
        private String communityNo;
        private String districtNo;
        private String doorNo;
        private String floorNo;
        private String streetNo;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getDistrictNo() {
            return districtNo;
        }

        public void setDistrictNo(String districtNo) {
            this.districtNo = districtNo;
        }

        public String getStreetNo() {
            return streetNo;
        }

        public void setStreetNo(String streetNo) {
            this.streetNo = streetNo;
        }

        public String getCommitteeNo() {
            return committeeNo;
        }

        public void setCommitteeNo(String committeeNo) {
            this.committeeNo = committeeNo;
        }

        public String getCommunityNo() {
            return communityNo;
        }

        public void setCommunityNo(String communityNo) {
            this.communityNo = communityNo;
        }

        public String getCommunityAddress() {
            return communityAddress;
        }

        public void setCommunityAddress(String communityAddress) {
            this.communityAddress = communityAddress;
        }

        public String getFloorNo() {
            return floorNo;
        }

        public void setFloorNo(String floorNo) {
            this.floorNo = floorNo;
        }

        public String getDoorNo() {
            return doorNo;
        }

        public void setDoorNo(String doorNo) {
            this.doorNo = doorNo;
        }
    }

    public static final class Request extends RequestValueAdapter {
        public Request(String districtNo, String streetNo, String committeeNo, String communityNo, String communityAddress, String floorNo, String doorNo) {
            super(Config.APIHOST + Api.UPDATE_USER_INFORMATION);
            try {
                // Only the community address is encoded, e.g. "No. 5 Road" becomes "No.+5+Road".
                // The number fields are sent unchanged. If encoding fails, the raw address is sent
                // and the error is only logged.
                communityAddress = URLEncoder.encode(communityAddress, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UpdateUserTask", e.getMessage());
            }

            RequestDataJsonObj requestDataJsonObj = new RequestDataJsonObj();
            // Read when the Request is constructed, so the account is whichever user the
            // repository holds at that moment. This step needs a user to be present there.
            requestDataJsonObj.setAccount(Source.userRepository.getUser().getAccount());
            requestDataJsonObj.setDistrictNo(districtNo);
            requestDataJsonObj.setStreetNo(streetNo);
            requestDataJsonObj.setCommitteeNo(committeeNo);
            requestDataJsonObj.setCommunityNo(communityNo);
            requestDataJsonObj.setCommunityAddress(communityAddress);
            requestDataJsonObj.setFloorNo(floorNo);
            requestDataJsonObj.setDoorNo(doorNo);


            RequestHeader requestHeader = new RequestHeader();
            // All setters have run before this line, so the md5 of this JSON plus the header's
            // request code matches the payload inside the envelope.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(requestDataJsonObj);
            RequestJson requestJson = new RequestJson(requestHeader, AndroidKit.md5(dataJson + requestHeader.getReqCode()), requestDataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }


    /**
     * Holds nothing beyond the base adapter; the body is not parsed.
     */
    public static final class Response extends ResponseValueAdapter {

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
        }
    }

    @Override
    protected void executeUseCase(Request requestValues) {
        // Only the result's success flag chooses the callback; the body is never inspected here.
        ApiPackage p = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        if (p.getResult().isSuccess()) {
            // onSuccess
            getUseCaseCallback().onSuccess(new Response(p));
        } else {
            // onError
            getUseCaseCallback().onError(p.getResult().getMessage(), p.getResult().getResponseCode());
        }
    }
}
