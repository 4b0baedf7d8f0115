/*
 * Sends a phone number, a type value and a code for checking, and reports the outcome only through
 * the callback chosen. Request builds a three-field body, signs its JSON with an MD5 of it plus
 * the header's request code, and stores the wrapped payload. executeUseCase sends the payload with
 * getUUID(), then calls onSuccess with a Response or onError with the result's message and code.
 * Response adds no parsed fields of its own.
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

/**
 * 验证短信验证码
 */

public class CheckValidateTask extends UseCase<CheckValidateTask.Request, CheckValidateTask.Response> {
    @Override
    protected void executeUseCase(final Request requestValues) {
        // The payload was fixed in the Request constructor; this call only sends it.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        // Success is judged only by the result's isSuccess flag, since Response reads nothing
        // further from the reply.
        if (apiPackage.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        }else{
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    /**
     * Gson serializes these three fields by reflection, so their names and values form the body
     * JSON and the checksum input.
     */
    private static class CheckValidateCodeJsonObj{
        private String phoneNum;
        private String vadidateType;
        private String validateCode;

        public CheckValidateCodeJsonObj(String phoneNum, String vadidateType, String validateCode) {
            this.phoneNum = phoneNum;
            this.vadidateType = vadidateType;
            this.validateCode = validateCode;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getVadidateType() {
            return vadidateType;
        }

        public void setVadidateType(String vadidateType) {
            this.vadidateType = vadidateType;
        }

        public String getValidateCode() {
            return validateCode;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }
    }

    /**
     * Data class that is passed in to the use case when it is executed
     */
    public final static class Request extends RequestValueAdapter {
        /**
         * None of the three values is URL-encoded; they go into the body exactly as given.
         */
        public Request(String phoneNum, String vadidateType, String validateCode) {
            //初始给定URL;
            super(Config.APIHOST + Api.CHECK_VALIDATE_CODE);
            //请求Body
            CheckValidateCodeJsonObj checkValidateCodeJsonObj = new CheckValidateCodeJsonObj(phoneNum, vadidateType, validateCode);
            //请求header
            RequestHeader threaderJsonObj = new RequestHeader();
            JsonSerializer jsonSerializer = JsonSerializer.getInstance();
            // The checksum is the MD5 of this string followed by the header's request code; the
            // body is not changed afterwards.
            String strJsonObj = jsonSerializer.getGson().toJson(checkValidateCodeJsonObj);
            //MD5数据请求检验码
            String md5Check = AndroidKit.md5(strJsonObj + threaderJsonObj.getReqCode());
            //请求包封装
            RequestJson requestJson = new RequestJson(threaderJsonObj, md5Check, checkValidateCodeJsonObj);
            //生成JsonSrc
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    /**
     * Data class that is received from the use case when it finishes
     */
    public final static class Response extends ResponseValueAdapter {

        /**
         * Passes the package to the base class and parses nothing here.
         */
        public Response(ApiPackage apiPackage) {
            super(apiPackage);
        }
    }
}
