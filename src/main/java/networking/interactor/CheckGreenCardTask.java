/*
 * Checks a green card number and returns the card details the server reports. Request URL-encodes
 * the number, signs the one-field body with an MD5 of its JSON plus the header's request code, and
 * stores the wrapped payload. executeUseCase sends the payload with getUUID(). On success,
 * Response obtains a GreenCard from the package's result object through the serializer; otherwise
 * the result's message and code go to onError.
 */
package networking.interactor;

import android.util.Log;

import data.Config;
import data.cache.pojo.GreenCard;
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

public class CheckGreenCardTask extends UseCase<CheckGreenCardTask.Request, CheckGreenCardTask.Response> {
    @Override
    protected void executeUseCase(final Request requestValues) {
        // The URL and signed JSON were fixed when the Request was constructed.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
        // The Response, with its GreenCard conversion, is built before onSuccess runs.
        if (apiPackage.getResult().isSuccess()) {
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        }else{
            // Only the result's message and response code reach the caller on failure.
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
        }
    }

    /**
     * Gson serializes greenCardNo by reflection, so it alone forms the body JSON and the checksum
     * input.
     */
    public static class CheckGreenCardJsonObj{
        private String greenCardNo;

        public String getGreenCardNo() {
            return greenCardNo;
        }

        public void setGreenCardNo(String greenCardNo) {
            this.greenCardNo = greenCardNo;

        }

        public CheckGreenCardJsonObj(String greenCardNo) {

            this.greenCardNo = greenCardNo;
        }
    }

    public final static class Request extends RequestValueAdapter {
        /**
         * greenCardNo must be non-null, since it is URL-encoded first.
         */
        public Request(String greenCardNo) {
            //初始给定URL;
            super(Config.APIHOST + Api.URL_USER_CHECK_CARD);
            try {
                // Encoding comes before the body is built, so the checksum and the sent JSON both
                // use the encoded form. For example, "ab cd" becomes "ab+cd".
                greenCardNo = URLEncoder.encode(greenCardNo, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("CheckGreenCardTask", e.getMessage());
            }

            //请求Body
            CheckGreenCardJsonObj checkGreenCardJsonObj = new CheckGreenCardJsonObj(greenCardNo);
            //请求header
            RequestHeader threaderJsonObj = new RequestHeader();
            JsonSerializer jsonSerializer = JsonSerializer.getInstance();
            // The MD5 covers this exact string followed by the request code.
            String strJsonObj = jsonSerializer.getGson().toJson(checkGreenCardJsonObj);
            //MD5数据请求检验码
            String md5Check = AndroidKit.md5(strJsonObj + threaderJsonObj.getReqCode());
            //请求包封装
            RequestJson requestJson = new RequestJson(threaderJsonObj, md5Check, checkGreenCardJsonObj);
            //生成JsonSrc
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    /**
     * Data class that is received from the use case when it finishes
     */
    public final static class Response extends ResponseValueAdapter {
        /**
         * Set once from the reply in the constructor; setGreencard lets a caller replace it
         * afterwards.
         */
        private GreenCard greencard;

        public GreenCard getGreencard() {
            return greencard;
        }

        public void setGreencard(GreenCard greencard) {
            this.greencard = greencard;
        }

        public Response(ApiPackage apiPackage) {
            super(apiPackage);
            // Unlike the tasks that parse a "data" key from the raw text, this reads the package's
            // result object and converts it through the serializer's deserializeGreenCard.
            greencard = JsonSerializer.getInstance().deserializeGreenCard(apiPackage.getResultObj());
        }
    }

}
