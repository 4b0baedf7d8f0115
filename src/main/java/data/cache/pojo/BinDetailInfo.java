// Detail of one recycle bin delivery.
package data.cache.pojo;

import java.io.Serializable;

/**
 * Getters only, and every field is text, including quality and money, so any formatting is left to
 * the caller.
 */
public class BinDetailInfo implements Serializable {

    private String orderNo;
    private String companyName;
    private String resourceName;
    private String addressDetail;
    /**
     * unitValue, quality and money are strings; parse them before calculating with them.
     */
    private String unitValue;
    private String quality;
    private String money;
    /**
     * Date and time are kept as two separate strings.
     */
    private String createDate;
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public String getQuality() {
        return quality;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }
}
