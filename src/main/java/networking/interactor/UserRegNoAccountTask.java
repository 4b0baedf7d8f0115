/*
 * Registers a user who has no existing account. Request URL-encodes the community address and
 * account name, packs them with ten other string fields into a signed JSON body for the no-account
 * registration endpoint, and executeUseCase sends it through ApiModel. On a successful result,
 * Response re-parses the raw response text from ApiPackage.getSrc() rather than a result object.
 * It then maps the "data" object in that text to a RegResultModel. A missing or malformed "data"
 * leaves that model null while onSuccess is still called. Unsuccessful results go to onError with
 * the server message and response code.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import data.Config;
import data.cache.pojo.RegResultModel;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.serializer.JsonSerializer;
import data.net.Api;
import data.net.ApiModel;
import data.net.ApiPackage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class UserRegNoAccountTask extends UseCase<UserRegNoAccountTask.Request,UserRegNoAccountTask.Response> {

    @Override
    protected void executeUseCase(Request requestValues) {
        ApiPackage ap =  ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(),
                getUUID(),
                requestValues.getJsonSrc());
        // onSuccess runs even when the Response ends up without a RegResultModel, because parsing
        // problems are caught inside its constructor. The return keeps onError from also firing.
        if(ap.getResult().isSuccess()){
            getUseCaseCallback().onSuccess(new Response(ap));
            return;
        }
        getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());

    }

    /**
     * The constructor arguments follow Request's parameters one for one, in the same order. Adding
     * or reordering a field therefore means updating both lists, or values land in the wrong keys.
     * Only communityAddress and accountName arrive URL-encoded; the other ten are sent as given.
     */
    public static class RequestDataJsonObj{
        private String phoneNumber;
        private String idCard;
        private String cardType;
        private String streetNo;
        private String districtNo;
        private String floorNo;
        private String doorNo;
        private String communityAddress;
        private String accountName;
        private String validateCode;
        private String committeeNo;
        private String communityNo;

        public RequestDataJsonObj(String phoneNumber, String idCard, String cardType, String streetNo, String districtNo, String floorNo, String doorNo, String communityAddress, String accountName, String validateCode, String committeeNo, String communityNo) {
            this.phoneNumber = phoneNumber;
            this.idCard = idCard;
            this.cardType = cardType;
            this.streetNo = streetNo;
            this.districtNo = districtNo;
            this.floorNo = floorNo;
            this.doorNo = doorNo;
            this.communityAddress = communityAddress;
            this.accountName = accountName;
            this.validateCode = validateCode;
            this.committeeNo = committeeNo;
            this.communityNo = communityNo;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getStreetNo() {
            return streetNo;
        }

        public void setStreetNo(String streetNo) {
            this.streetNo = streetNo;
        }

        public String getDistrictNo() {
            return districtNo;
        }

        public void setDistrictNo(String districtNo) {
            this.districtNo = districtNo;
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

        public String getCommunityAddress() {
            return communityAddress;
        }

        public void setCommunityAddress(String communityAddress) {
            this.communityAddress = communityAddress;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getValidateCode() {
            return validateCode;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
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
    }


    public static final class Response extends ResponseValueAdapter{
        private RegResultModel regResultModel;

        /**
         * Returns null when the response had no usable "data" object, so callers must check before
         * use.
         */
        public RegResultModel getRegResultModel() {
            return regResultModel;
        }

        public Response(ApiPackage ap) {
            super(ap);
            try{
                // Parsing starts from the raw source text. A body like {"data":{...}} yields a
                // RegResultModel, and a body without "data" leaves the field null with no
                // exception. With {"data":null} or {"data":[]}, getAsJsonObject throws
                // IllegalStateException; a top-level array throws it one step earlier. Non-JSON
                // text raises JsonSyntaxException. Both exception types are only logged, so the
                // Response is still delivered.
                JsonElement je = new JsonParser().parse(ap.getSrc());
                JsonObject jo = je.getAsJsonObject();
                if(jo.has("data")){
                    JsonObject data = jo.get("data").getAsJsonObject();
                    regResultModel = JsonSerializer.getInstance().getGson().fromJson(data,RegResultModel.class);
                }
            }catch (JsonSyntaxException | IllegalStateException e){
                Log.e("UserRegNoAccountTask",e.getMessage());
            }
        }
    }

    public static final class Request extends RequestValueAdapter{

        public Request(String phoneNumber, String idCard,
                       String cardType, String streetNo,
                       String districtNo, String floorNo,
                       String doorNo, String communityAddress,
                       String accountName, String validateCode,
                       String committeeNo, String communityNo) {
            super(Config.APIHOST + Api.REGISTER_NO_ACCOUNT);
            // Only these two free-text fields are encoded, so a space in the community address is
            // sent as "+" and an "&" as "%26". A null in either one throws an uncaught
            // NullPointerException. The other fields, including validateCode, keep their raw text.
            try {
                communityAddress = URLEncoder.encode(communityAddress,"UTF-8");
                accountName = URLEncoder.encode(accountName,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UserRegNoAccountTask",e.getMessage());
            }
            RequestDataJsonObj userRegObj = new RequestDataJsonObj(phoneNumber,idCard,cardType,streetNo,districtNo,floorNo,doorNo,communityAddress,accountName,validateCode,committeeNo,communityNo);
            RequestHeader reqHeader = new RequestHeader();
            // The text handed to AndroidKit.md5 is the serialized payload followed directly by
            // this header's request code. The payload object, not its string, is then embedded in
            // RequestJson with that same header, and the whole envelope becomes the body that
            // executeUseCase sends.
            String data = JsonSerializer.getInstance().getGson().toJson(userRegObj);
            String signature = AndroidKit.md5(data + reqHeader.getReqCode());
            RequestJson reqJson = new RequestJson(reqHeader,signature,userRegObj);
            String jsonSrc = JsonSerializer.getInstance().getGson().toJson(reqJson);
            setJsonSrc(jsonSrc);
        }
    }
}
