/*
 * Sends a user's withdrawal settings. Request percent-encodes three of its text inputs, builds the
 * signed JSON envelope and stores it as jsonSrc. executeUseCase posts it and calls the callback
 * directly on success or failure. Response does no parsing and only keeps the raw ApiPackage for
 * callers to read through getApiPackage().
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

    public class AccountSettingTask extends UseCase<AccountSettingTask.Request, AccountSettingTask.Response> {
        @Override
        protected void executeUseCase(Request requestValues) {
            // Blocks until the call returns; a failed result passes its message and response code
            // to onError.
            ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValues.getUrl(), getUUID(), requestValues.getJsonSrc());
            if (apiPackage.getResult().isSuccess()) {
                getUseCaseCallback().onSuccess(new Response(apiPackage));
            } else {
                getUseCaseCallback().onError(apiPackage.getResult().getMessage(), apiPackage.getResult().getResponseCode());
            }
        }

        public static final class Request extends RequestValueAdapter {

            public Request(String account, String withdrawCashType, String withdrawCashWay, String withdrawCashAccount, String companyNo, String companyName) {
                super(Config.APIHOST + Api.WALLET_SETTING);
                try {
                    // Only withdrawCashWay, withdrawCashAccount and companyName are encoded;
                    // account, withdrawCashType and companyNo go out as given. The three calls run
                    // in order, so if the first one threw, none of the three would be encoded. A
                    // null in any of them throws NullPointerException, which is not caught.
                    withdrawCashWay = URLEncoder.encode(withdrawCashWay, "UTF-8");
                    withdrawCashAccount = URLEncoder.encode(withdrawCashAccount, "UTF-8");
                    companyName = URLEncoder.encode(companyName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e("AccountSettingTask",e.getMessage());
                }
                UserLoginJsonObj requestData = new UserLoginJsonObj(account, withdrawCashType, withdrawCashWay, withdrawCashAccount,companyNo,companyName);

                RequestHeader requestHeader = new RequestHeader();
                String json = JsonSerializer.getInstance().getGson().toJson(requestData);
                // The signature is the md5 of the payload JSON followed by the header's request
                // code. The envelope then holds the header, this sign and the same payload object.
                String sign = AndroidKit.md5(json + requestHeader.getReqCode());
                RequestJson requestContent = new RequestJson(requestHeader, sign, requestData);
                setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestContent));

            }
        }

        /**
         * Passes the package up so getApiPackage() returns the server reply.
         */
        public static final class Response extends ResponseValueAdapter {


            public Response(ApiPackage apiPackage) {
                super(apiPackage);

            }
        }

        /**
         * These fields become the JSON payload. Once the Request constructor has built jsonSrc,
         * calling the setters below does not change what is sent.
         */
        public static class UserLoginJsonObj {
            private String account;
            private String withdrawCashType;
            private String withdrawCashWay;
            private String withdrawCashAccount;
            private String companyNo;
            private String companyName;

            public UserLoginJsonObj(String account, String withdrawCashType, String withdrawCashWay, String withdrawCashAccount, String companyNo, String companyName) {
                this.account = account;
                this.withdrawCashType = withdrawCashType;
                this.withdrawCashWay = withdrawCashWay;
                this.withdrawCashAccount = withdrawCashAccount;
                this.companyNo = companyNo;
                this.companyName = companyName;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getWithdrawCashType() {
                return withdrawCashType;
            }

            public void setWithdrawCashType(String withdrawCashType) {
                this.withdrawCashType = withdrawCashType;
            }

            public String getWithdrawCashWay() {
                return withdrawCashWay;
            }

            public void setWithdrawCashWay(String withdrawCashWay) {
                this.withdrawCashWay = withdrawCashWay;
            }

            public String getWithdrawCashAccount() {
                return withdrawCashAccount;
            }

            public void setWithdrawCashAccount(String withdrawCashAccount) {
                this.withdrawCashAccount = withdrawCashAccount;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }
        }
    }
