/*
 * Serializable holder for a single PositionInfoBean, which carries an int id and three text
 * fields: streetid, streetongitude and streetlatitude. Callers reach those values only through
 * getPositionInfo, which returns null until setPositionInfo has stored an instance, so each read
 * needs a null check first.
 */
package io.dcloud.general.bean;

import java.io.Serializable;

public class PositionBean implements Serializable {

    /**
     * Fixed serialization version; changing it makes PositionBean data written earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2526839606097939911L;

    public PositionInfoBean getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfoBean positionInfo) {
        this.positionInfo = positionInfo;
    }

    private PositionInfoBean positionInfo;

    /**
     * Must be Serializable as well, because serializing a PositionBean also writes its
     * positionInfo field.
     */
    public static class PositionInfoBean implements Serializable {

        private static final long serialVersionUID = -2533781537227723939L;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStreetid() {
            return streetid;
        }

        public void setStreetid(String streetid) {
            this.streetid = streetid;
        }

        public String getStreetongitude() {
            return streetongitude;
        }

        public void setStreetongitude(String streetongitude) {
            this.streetongitude = streetongitude;
        }

        public String getStreetlatitude() {
            return streetlatitude;
        }

        public void setStreetlatitude(String streetlatitude) {
            this.streetlatitude = streetlatitude;
        }

        /**
         * Reads 0 until setId is called.
         */
        private int id;
        private String streetid;
        /**
         * Kept as text, so any numeric use needs parsing first.
         */
        private String streetongitude;
        private String streetlatitude;
    }
}
