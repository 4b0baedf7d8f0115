/*
 * Posts an account, a company code and a company name to the wallet-info endpoint, and parses the
 * reply's "data" object into MyWalletInfo. Request signs and serializes the body when it is
 * constructed. executeUseCase sends it through ApiModel and passes either the parsed Response or
 * the result's message and code to the callback. The company name is URL-encoded before it enters
 * the body, so the encoded form is both what is signed and what is sent.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.MyWalletInfo;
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

/**
 * 普通用户根据账号获取用户的钱包信息
 */

public class MyWalletTask extends UseCase<MyWalletTask.Request, MyWalletTask.Response> {
    @Override
    protected void executeUseCase(Request requestValue) {

        // The prepared JSON string goes out as the body, together with the use case's UUID; the
        // result is read at once to pick the callback.
        ApiPackage apiPackage = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),
                getUUID(),requestValue.getJsonSrc());

        if (apiPackage.getResult().isSuccess())
            getUseCaseCallback().onSuccess(new Response(apiPackage));
        else
            getUseCaseCallback().onError(apiPackage.getResult().getMessage(),
                    apiPackage.getResult().getResponseCode());
    }

    public static class RequestDataJsonObj{

        private String account;//账号code
        private String companyNo;//公司唯一code
        private String companyName;//公司的名称

        public RequestDataJsonObj(String account, String companyNo, String companyName) {
            this.account = account;
            this.companyNo = companyNo;
            this.companyName = companyName;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }

    public final static class Request extends RequestValueAdapter {
        public Request(String account, String companyNo, String companyName) {
            super(Config.APIHOST + Api.WALLET_INFO);

            try {
                // This runs before the body is built, so the signed and sent value is the
                // form-encoded name: "Acme Ltd" becomes "Acme+Ltd". A null name throws
                // NullPointerException, which this catch does not cover. UTF-8 is a charset every
                // Java platform must support, so the branch that keeps the raw name is reached
                // only in theory.
                companyName= URLEncoder.encode(companyName,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("MyWalletTask",e.getMessage());
            }

            RequestDataJsonObj bodyJsonObj =new RequestDataJsonObj(account,companyNo,companyName);
            RequestHeader head =new RequestHeader();
            String bodyjSrc = JsonSerializer.getInstance().getGson().toJson(bodyJsonObj);
            // The sign is computed over the body string plus the header's request code, so nothing
            // may change the body after this point.
            String sign =AndroidKit.md5(bodyjSrc+head.getReqCode());

            RequestJson requestJson =new RequestJson(head,sign,bodyJsonObj);
            String srcRequestJson =JsonSerializer.getInstance().getGson().toJson(requestJson);
            setJsonSrc(srcRequestJson);
            // Logs the whole envelope, sign included, by serializing requestJson a second time.
            Log.i("MyWalletTask",JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }

    public final static class Response extends ResponseValueAdapter {

        MyWalletInfo myWalletInfo;

        public Response(ApiPackage apiPackage) {
            // If "data" is absent, myWalletInfo stays null. A reply that is not an object, or a
            // "data" value that is not an object, throws out of executeUseCase before onSuccess.
            JsonObject jsonObject= new JsonParser().parse(apiPackage.getSrc()).getAsJsonObject();
            if (jsonObject.has("data")){
                JsonObject dataObj=jsonObject.get("data").getAsJsonObject();
                myWalletInfo =JsonSerializer.getInstance().getGson().fromJson(dataObj,MyWalletInfo.class);
            }
        }

        public MyWalletInfo getMyWalletInfo() {
            return myWalletInfo;
        }
    }
}
