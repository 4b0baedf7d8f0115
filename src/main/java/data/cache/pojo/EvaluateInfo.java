/*
 * Holds one rating for an order, keyed by orderNo, as four string fields with plain getters and
 * setters; the class is Serializable.
 */
package data.cache.pojo;

import java.io.Serializable;

public class EvaluateInfo implements Serializable {

    private String orderNo;
    /**
     * Both star counts are strings, so no range or numeric check happens here and callers must
     * parse them.
     */
    private String attitudeStarNum;
    private String ontimeStarNum;
    private String content;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAttitudeStarNum() {
        return attitudeStarNum;
    }

    public void setAttitudeStarNum(String attitudeStarNum) {
        this.attitudeStarNum = attitudeStarNum;
    }

    public String getOntimeStarNum() {
        return ontimeStarNum;
    }

    public void setOntimeStarNum(String ontimeStarNum) {
        this.ontimeStarNum = ontimeStarNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
