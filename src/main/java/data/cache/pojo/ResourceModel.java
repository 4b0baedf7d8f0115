// One resource row of the data summary: name and quantity.
package data.cache.pojo;

import java.io.Serializable;

public class ResourceModel implements Serializable {

    private String resourceName;
    private String resourceQuantity;

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceQuantity() {
        return resourceQuantity;
    }
}
