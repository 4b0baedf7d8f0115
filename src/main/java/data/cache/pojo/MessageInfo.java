// One message of the message list and detail screens.
package data.cache.pojo;

import java.io.Serializable;

/**
 * reading is the only field with a setter.
 */
public class MessageInfo implements Serializable {

    private String titleId;
    private String title;
    /**
     * The start time is kept as text.
     */
    private String activityStartTime;
    private String activityContent;
    private boolean reading;

    public String getTitleId() {
        return titleId;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public boolean isReading() {
        return reading;
    }

    /**
     * Changes only this object, so a screen can mark a message read locally.
     */
    public void setReading(boolean reading) {
        this.reading = reading;
    }
}
