// One resource item of a catalogue or of an order; check marks it as chosen.
package data.cache.pojo;

import java.io.Serializable;

public class ResourcesDetailInfo implements Serializable {

    private String resourceNo;
    private String resourceName;
    private String resourceUnit;
    /**
     * unitPrice is a double while resourceQuantity is text, so a line total needs the quantity
     * parsed first.
     */
    private double unitPrice;
    private String resourceQuantity;
    /**
     * check is the only field with a setter; it starts false unless set, and setCheck changes
     * selection without touching the other fields.
     */
    private boolean check;

    public String getResourceNo() {
        return resourceNo;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceUnit() {
        return resourceUnit;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getResourceQuantity() {
        return resourceQuantity;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
