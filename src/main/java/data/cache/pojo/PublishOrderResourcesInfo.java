// One resource line of an order to publish.
package data.cache.pojo;

import java.io.Serializable;

/**
 * Every field has a setter, so the app builds these objects itself.
 */
public class PublishOrderResourcesInfo implements Serializable {

    private String resourceNo;
    private String resourceName;
    private String resourceUnit;
    /**
     * quantity is a double but unitPrice is a String, so unitPrice must be parsed before
     * multiplying, e.g. 2.5 times 1.2 gives 3.0.
     */
    private double quantity;
    /**
     * The price is text and carries no check of its format.
     */
    private String unitPrice;

    public String getResourceNo() {
        return resourceNo;
    }

    public void setResourceNo(String resourceNo) {
        this.resourceNo = resourceNo;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUnit() {
        return resourceUnit;
    }

    public void setResourceUnit(String resourceUnit) {
        this.resourceUnit = resourceUnit;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
