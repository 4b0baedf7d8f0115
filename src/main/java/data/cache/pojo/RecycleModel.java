// One recycling order of the order lists.
package data.cache.pojo;

import java.io.Serializable;

/**
 * Every field is text, point amounts included, and the class offers getters only, so values are
 * fixed by however the object was built or deserialized.
 */
public class RecycleModel implements Serializable {

    private String orderNo;
    private String orderDescribe;
    private String orderCreateTime;
    /**
     * Point values here and in actualPoint are strings; any arithmetic needs parsing by the
     * caller, which fails on empty or non-numeric text.
     */
    private String totalPointStr;
    private String orderStatus;
    private String orderReceiveName;
    private String actualPoint;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDescribe() {
        return orderDescribe;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getTotalPointStr() {
        return totalPointStr;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderReceiveName() {
        return orderReceiveName;
    }

    public String getActualPoint() {
        return actualPoint;
    }
}
