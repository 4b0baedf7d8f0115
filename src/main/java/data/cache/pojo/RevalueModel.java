// The user's revalue summary: added points, rank and image.
package data.cache.pojo;

import java.io.Serializable;

public class RevalueModel implements Serializable {

    private String addNum;
    private String rownum;
    private String imageUrl;

    public String getAddNum() {
        return addNum;
    }

    public String getRownum() {
        return rownum;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
