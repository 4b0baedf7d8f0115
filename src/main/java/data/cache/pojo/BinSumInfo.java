// One recycle bin delivery, or the sum of the deliveries (quality, money, number, points).
package data.cache.pojo;

import java.io.Serializable;

/**
 * Getters only. Most fields are strings; number and points are Integer objects.
 */
public class BinSumInfo implements Serializable {

    private String orderNo;
    private String typeId;
    private String resourceName;
    /**
     * An image address as text.
     */
    private String resourceImage;
    private String weight;
    private String value;
    private String orderDate;
    private String quality;
    private String money;
    /**
     * number and points can be null. Unboxing a null into an int throws NullPointerException.
     */
    private Integer number;
    private Integer points;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceImage() {
        return resourceImage;
    }

    public String getWeight() {
        return weight;
    }

    public String getValue() {
        return value;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getQuality() {
        return quality;
    }

    public String getMoney() {
        return money;
    }

    public Integer getNumber() {
        return number;
    }

    public Integer getPoints() {
        return points;
    }
}
