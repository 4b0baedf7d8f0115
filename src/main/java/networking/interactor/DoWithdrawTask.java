/*
 * Submits a withdrawal for an account and company by posting a signed JSON body built from seven
 * string values. Request URL-encodes the free-text fields, serializes the data object, signs it
 * and stores the wrapped JSON. executeUseCase sends that stored body synchronously and reports
 * either an empty Response or the error message and code to the callback.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import networking.executor.RequestValueAdapter;
import networking.executor.ResponseValueAdapter;
import networking.executor.UseCase;

import util.AndroidKit;

public class DoWithdrawTask extends UseCase<DoWithdrawTask.Request, DoWithdrawTask.Response> {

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
        public Request(String account, String companyNo, String companyName, String withdrawCashType,String withdrawCashWay,String withdrawCashAccount,String money) {
            super(Config.APIHOST + Api.DO_WITHDRAW);
            // Only the company name, withdrawal way and withdrawal account are URL-encoded. The
            // account, company number, type and money are sent as given. Encoding happens before
            // the data object is built, so the signature covers the encoded values. For example, a
            // space becomes "+".
            try {
                companyName = URLEncoder.encode(companyName,"UTF-8");
                withdrawCashWay = URLEncoder.encode(withdrawCashWay,"UTF-8");
                withdrawCashAccount = URLEncoder.encode(withdrawCashAccount,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("DoWithdrawTask",e.getMessage());
            }
            UserLoginJsonObj userLoginJsonObj = new UserLoginJsonObj(account,companyNo,companyName,withdrawCashType,withdrawCashWay,withdrawCashAccount,money);
            RequestHeader requestHeader = new RequestHeader();
            String data = JsonSerializer.getInstance().getGson().toJson(userLoginJsonObj);
            // The MD5 is taken over the data JSON followed by the header's request code. The
            // object embedded in RequestJson is the same instance, so the signature matches what
            // is sent.
            String signCode = AndroidKit.md5(data + requestHeader.getReqCode());
            RequestJson requestJson = new RequestJson(requestHeader,signCode,userLoginJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public static final class Response extends ResponseValueAdapter {


        /**
         * Nothing is parsed from the reply. The caller gets only the outcome through the callback.
         */
        public Response(ApiPackage ap) {
            super(ap);

        }

    }

    /**
     * Holds the seven withdrawal values. Gson serializes them field by field as the data part of
     * the signed body. money travels as a string, so no numeric formatting is applied on this
     * side.
     */
    public static class UserLoginJsonObj {
        private String account;
        private String companyNo;
        private String companyName;
        private String withdrawCashType;
        private String withdrawCashWay;
        private String withdrawCashAccount;
        private String money;

        public UserLoginJsonObj(String account, String companyNo, String companyName, String withdrawCashType,String withdrawCashWay,String withdrawCashAccount,String money) {
            this.account = account;
            this.companyNo = companyNo;
            this.companyName = companyName;
            this.withdrawCashType = withdrawCashType;
            this.withdrawCashWay = withdrawCashWay;
            this.withdrawCashAccount = withdrawCashAccount;
            this.money = money;
        }
    }
}
