// One point transaction; transType "0" adds, "1" deducts.
package data.cache.pojo;

import java.io.Serializable;

/**
 * Getters only, all text.
 */
public class PointInfo implements Serializable {

    private String channelsName;
    private String transTime;
    /**
     * Text, so compare it with equals.
     */
    private String transType;
    private String transPoints;

    public String getChannelsName() {
        return channelsName;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getTransType() {
        return transType;
    }

    public String getTransPoints() {
        return transPoints;
    }
}
