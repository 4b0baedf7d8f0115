/*
 * Builds the header of a request: the no-argument constructor fills a request code, a timestamp
 * from DateUtils and version "1", while the other constructor takes all three as given.
 */
package data.cache.pojo;

import util.AndroidKit;
import util.DateUtils;

public class RequestHeader {

    private String reqCode;
    private String reqTime;
    private String version;

    public RequestHeader(String reqCode, String reqTime, String version) {
        this.reqCode = reqCode;
        this.reqTime = reqTime;
        this.version = version;
    }

    public RequestHeader() {
        String imei = AndroidKit.getIMEI();

        // A null or whitespace-only IMEI such as "  " falls back to System.currentTimeMillis() as
        // decimal text, so this constructor never leaves reqCode null.
        if (imei == null || "".equals(imei.trim())) {
            reqCode = System.currentTimeMillis() + "";
        } else {
            reqCode = imei;
        }

        reqTime = DateUtils.GetDateTimeNoSpace();
        version = "1";
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }
}
