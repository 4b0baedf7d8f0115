/*
 * Requests income records for an account and company, narrowed by page, year and month. Request
 * URL-encodes the company name and puts all six values into a signed JSON body. executeUseCase
 * posts that body synchronously and wraps a successful result in a Response. The Response maps the
 * "data" object to one IncomeRecord. Parse errors are caught and logged inside the Response, so a
 * successful call can still deliver a Response whose record is null.
 */
package networking.interactor;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.Config;
import data.cache.pojo.IncomeRecord;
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
 * 回收记录
 */

public class IncomeRecordTask extends UseCase<IncomeRecordTask.Request,IncomeRecordTask.Response> {
    @Override
    protected void executeUseCase(IncomeRecordTask.Request requestValue) {
        ApiPackage ap = ApiModel.getInstance().syncJosnBodyCall(requestValue.getUrl(),getUUID(),requestValue.getJsonSrc());
        if(ap.getResult().isSuccess())
        {
            getUseCaseCallback().onSuccess(new IncomeRecordTask.Response(ap));
        }
        else
        {
            getUseCaseCallback().onError(ap.getResult().getMessage(),ap.getResult().getResponseCode());
        }
    }

    public static final class Response extends ResponseValueAdapter
    {
        IncomeRecord incomeRecord;

        public Response(ApiPackage ap)
        {
            // Parsing sits in a try block: a malformed body or a non-object "data" only logs, and
            // incomeRecord stays null rather than failing the callback.
            super(ap);

            try
            {
                JsonObject jsonRootObject = new JsonParser().parse(ap.getSrc()).getAsJsonObject();

                // A body without a "data" key also leaves incomeRecord null.
                if(jsonRootObject.has("data"))
                {
                    JsonObject jsonObject = jsonRootObject.get("data").getAsJsonObject();

                    incomeRecord = JsonSerializer.getInstance().getGson().fromJson(jsonObject, IncomeRecord.class);
                }
            }
            catch(Exception e)
            {
                Log.e("IncomeRecordTask", e.getMessage());
            }
        }

        public IncomeRecord getIncomeRecord(){return incomeRecord;}
    }

    public static class RequestDataJsonObj
    {
        private String account;
        private String companyNo;
        private String companyName;
        private String page;
        private String year;
        private String month;

        /**
         * Every value is a String, including page, year and month, so all of them appear as JSON
         * strings in the body.
         */
        public RequestDataJsonObj(String account, String companyNo, String companyName,
                                  String page,String year,String month)
        {
            this.account = account;
            this.companyNo = companyNo;
            this.companyName = companyName;
            this.page = page;
            this.year = year;
            this.month = month;
        }
    }

    public static final class Request extends RequestValueAdapter
    {
        public Request(String account, String companyNo, String companyName,
                       String page,String year,String month)
        {

            super(Config.APIHOST + Api.INCOME_RECORD_LIST);

            try {

                // Only the company name is percent-encoded, so "Green Co" becomes "Green+Co" and
                // non-ASCII characters become %XX byte escapes. The encoded text is what both the
                // signature and the body carry. UTF-8 is a charset every Java platform must
                // support, so the catch is not expected to run. If it did, the raw name would be
                // used.
                companyName = URLEncoder.encode(companyName, "UTF-8");

            }
            catch (UnsupportedEncodingException e)
            {
                Log.e("IncomeRecordTask", e.getMessage());
            }

            RequestDataJsonObj dataJsonObj = new RequestDataJsonObj(account, companyNo, companyName, page, year, month);

            //请求头部信息
            RequestHeader header = new RequestHeader();
            // The signature is computed from this standalone serialization of the data object; the
            // next lines serialize it again inside the wrapper.
            String dataJson = JsonSerializer.getInstance().getGson().toJson(dataJsonObj);
            RequestJson requestJson = new
                    RequestJson(header, AndroidKit.md5(dataJson + header.getReqCode()),dataJsonObj);
            setJsonSrc(JsonSerializer.getInstance().getGson().toJson(requestJson));
        }
    }
}
