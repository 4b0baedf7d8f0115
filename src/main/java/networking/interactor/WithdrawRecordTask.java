/*
 * Fetches withdrawal records for an account and company. Request URL-encodes the company name,
 * then signs a JSON payload of account, company number, company name and number for the
 * withdraw-record endpoint. executeUseCase sends it through ApiModel. On success, Response
 * re-parses the raw response text and maps its "data" object into a single WithdrawRecord. Absent
 * or unreadable data leaves that record null, but onSuccess is still called. Other results go to
 * onError with the message and response code.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.RequestHeader;
import data.cache.pojo.RequestJson;
import data.cache.pojo.WithdrawRecord;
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

/**
 * 获取提现记录
 */

public class WithdrawRecordTask extends UseCase<WithdrawRecordTask.Request,WithdrawRecordTask.Response> {


    @Override
    protected void executeUseCase(Request requestValues) {
        ApiPackage ap =  ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(),
                getUUID(),
                requestValues.getJsonSrc());
        // Because Response swallows its own parse failures, a successful result always reaches
        // onSuccess. The return keeps onError from also firing.
        if(ap.getResult().isSuccess()){
            getUseCaseCallback().onSuccess(new Response(ap));
            return;
        }
        getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
    }

    /**
     * Four string fields form the signed payload. Only companyName is URL-encoded before it
     * reaches this object.
     */
    public static class RequestDataJsonObj{
        private String account;
        private String companyNo;
        private String companyName;
        private String number;

        public RequestDataJsonObj(String account, String companyNo, String companyName, String number) {
            this.account = account;
            this.companyNo = companyNo;
            this.companyName = companyName;
            this.number = number;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }


    public static final class Response extends ResponseValueAdapter {

        /**
         * Stays null unless the response carried a "data" JSON object that Gson could map. The
         * field is package-private; outside this package it is read through getWithdrawRecord.
         */
        WithdrawRecord withdrawRecord;

        public WithdrawRecord getWithdrawRecord() {
            return withdrawRecord;
        }

        public Response(ApiPackage ap) {
            super(ap);
            // Catching Exception covers every failure in this block and only logs it, leaving
            // withdrawRecord null. That includes non-JSON text, a top-level array, a "data" that
            // is null or not an object, and a mapping error from fromJson. For example,
            // {"data":{...}} fills the record, while {"code":0} with no "data" skips the branch. A
            // list under "data" fails, because it must be a single object.
            try{
                JsonElement je = new JsonParser().parse(ap.getSrc());
                JsonObject jo = je.getAsJsonObject();
                if(jo.has("data")){
                    JsonObject data = jo.get("data").getAsJsonObject();
                    withdrawRecord = JsonSerializer.getInstance().getGson().fromJson(data,WithdrawRecord.class);
                }
            }catch (Exception e){
                Log.e("WithdrawRecordTask",e.getMessage());
            }

        }
    }


    public static final class Request extends RequestValueAdapter{

        public Request(String account,String companyNo,String companyName,String number) {
            super(Config.APIHOST + Api.WITHDRAW_RECORD_LIST);

            // Only the company name is encoded; for example "A&B Co" becomes "A%26B+Co". A null
            // name throws an uncaught NullPointerException. account, companyNo and number pass
            // through raw.
            try {
                companyName = URLEncoder.encode(companyName, "UTF-8");
            }catch (UnsupportedEncodingException e){
                Log.e("WithdrawRecordTask",e.getMessage());
            }

            RequestDataJsonObj authObj = new RequestDataJsonObj(account,companyNo,companyName,number);
            RequestHeader reqHeader = new RequestHeader();
            // The signature is computed over the payload JSON that already holds the encoded
            // company name, with this header's request code appended. That header and payload
            // object then form the envelope that is sent.
            String data = JsonSerializer.getInstance().getGson().toJson(authObj);
            String signature = AndroidKit.md5(data + reqHeader.getReqCode());
            RequestJson reqJson = new RequestJson(reqHeader,signature,authObj);
            String jsonSrc = JsonSerializer.getInstance().getGson().toJson(reqJson);
            setJsonSrc(jsonSrc);
        }
    }
}
