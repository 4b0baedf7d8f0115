/*
 * Describes an order to be published: a reservation time, several code strings, a receiving
 * company, a total weight, a red point flag and a detail list of PublishOrderResourcesInfo. It is
 * Serializable, which means each element of detailList must also be serializable at the moment the
 * object is written.
 */
package data.cache.pojo;

import java.io.Serializable;
import java.util.List;

public class PublishOrderInfo implements Serializable {

    /**
     * totalWeight is a boxed Double and may be null; nothing here derives it from detailList or
     * checks it against that list.
     */
    private Double totalWeight;
    private String reservationTime;
    private String addNo;
    private String placeUserCode;
    /**
     * A primitive boolean, so it is false until set; its getter is named isRedPointFlag in the
     * JavaBeans style for booleans.
     */
    private boolean redPointFlag;
    private String receiveCompanyNo;
    private String receiveCompanyName;
    private List<PublishOrderResourcesInfo> detailList;

    public String getAddNo() {
        return addNo;
    }

    public void setAddNo(String addNo) {
        this.addNo = addNo;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getPlaceUserCode() {
        return placeUserCode;
    }

    public void setPlaceUserCode(String placeUserCode) {
        this.placeUserCode = placeUserCode;
    }

    public Double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public boolean isRedPointFlag() {
        return redPointFlag;
    }

    public void setRedPointFlag(boolean redPointFlag) {
        this.redPointFlag = redPointFlag;
    }

    public String getReceiveCompanyNo() {
        return receiveCompanyNo;
    }

    public void setReceiveCompanyNo(String receiveCompanyNo) {
        this.receiveCompanyNo = receiveCompanyNo;
    }

    public String getReceiveCompanyName() {
        return receiveCompanyName;
    }

    public void setReceiveCompanyName(String receiveCompanyName) {
        this.receiveCompanyName = receiveCompanyName;
    }

    /**
     * The list is stored and returned by reference, with no copy or null check.
     */
    public List<PublishOrderResourcesInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<PublishOrderResourcesInfo> detailList) {
        this.detailList = detailList;
    }
}
