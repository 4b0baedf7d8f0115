/*
 * Gathers the full detail of one order in a single bean: identity and status, totals, the
 * receiving and contact people, address and floor data, the time of each step, rating fields, a
 * list of ResourcesDetailInfo lines, photo strings and a card number. Each field has a plain
 * getter and setter that store and return the value unchanged. Unlike the other beans in this
 * package it does not implement Serializable, so it cannot go through Java serialization as is,
 * including as a field of a Serializable object.
 */
package data.cache.pojo;

import java.util.List;

public class RecycleDetailInfo {

    private String orderNo;
    /**
     * orderType and orderStatus each sit beside a matching Describe string; the class keeps no
     * link between them, so when a code changes its text must be set too.
     */
    private String orderType;
    private String orderTypeDescribe;
    private String orderStatus;
    private String orderStatusDescribe;
    /**
     * Totals arrive as text, so sorting or summing them needs a parse first; compared as strings,
     * "10" sorts before "9".
     */
    private String totalPointStr;
    private String totalWeightStr;
    private String orderReceiveUserPhone;
    private String orderReceiveUserName;
    private String orderContactName;
    private String orderPhoneNum;
    private String detailAddress;
    /**
     * elevatorFlag and floors are strings, so no boolean or numeric check is made, and
     * elevatorDescribe is separate text that nothing ties to the flag.
     */
    private String elevatorFlag;
    private String elevatorDescribe;
    private String floors;
    /**
     * All time fields are plain strings with no parsing, so their format is whatever the sender
     * gave, and ordering them as text is only right when every value shares one fixed-width
     * format.
     */
    private String reservationDate;
    private String placeCreateTime;
    private String receiveTime;
    private String finishTime;
    /**
     * The rating fields match EvaluateInfo's star counts and content, again as strings, but this
     * class does not reference EvaluateInfo and nothing copies one into the other.
     */
    private String attitudeStarNum;
    private String ontimeStarNum;
    private String evaluateContent;
    private String cannelTime;
    private String evaluateTime;
    /**
     * Both lists are stored by reference and stay null when never set, so callers must check
     * before iterating.
     */
    private List<ResourcesDetailInfo> residentOrderListVo;
    private List<String> photoImg;
    private String greenCardNo;

    public String getGreenCardNo() {
        return greenCardNo;
    }

    public void setGreenCardNo(String greenCardNo) {
        this.greenCardNo = greenCardNo;
    }

    public String getTotalWeightStr() {
        return totalWeightStr;
    }

    public void setTotalWeightStr(String totalWeightStr) {
        this.totalWeightStr = totalWeightStr;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    /**
     * The accessors keep the field's spelling cannelTime, so any code that maps by property name
     * sees that exact name.
     */
    public String getCannelTime() {
        return cannelTime;
    }

    public void setCannelTime(String cannelTime) {
        this.cannelTime = cannelTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeDescribe() {
        return orderTypeDescribe;
    }

    public void setOrderTypeDescribe(String orderTypeDescribe) {
        this.orderTypeDescribe = orderTypeDescribe;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDescribe() {
        return orderStatusDescribe;
    }

    public void setOrderStatusDescribe(String orderStatusDescribe) {
        this.orderStatusDescribe = orderStatusDescribe;
    }

    public String getTotalPointStr() {
        return totalPointStr;
    }

    public void setTotalPointStr(String totalPointStr) {
        this.totalPointStr = totalPointStr;
    }

    public String getOrderReceiveUserPhone() {
        return orderReceiveUserPhone;
    }

    public void setOrderReceiveUserPhone(String orderReceiveUserPhone) {
        this.orderReceiveUserPhone = orderReceiveUserPhone;
    }

    public String getOrderReceiveUserName() {
        return orderReceiveUserName;
    }

    public void setOrderReceiveUserName(String orderReceiveUserName) {
        this.orderReceiveUserName = orderReceiveUserName;
    }

    public String getOrderContactName() {
        return orderContactName;
    }

    public void setOrderContactName(String orderContactName) {
        this.orderContactName = orderContactName;
    }

    public String getOrderPhoneNum() {
        return orderPhoneNum;
    }

    public void setOrderPhoneNum(String orderPhoneNum) {
        this.orderPhoneNum = orderPhoneNum;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getElevatorFlag() {
        return elevatorFlag;
    }

    public void setElevatorFlag(String elevatorFlag) {
        this.elevatorFlag = elevatorFlag;
    }

    public String getElevatorDescribe() {
        return elevatorDescribe;
    }

    public void setElevatorDescribe(String elevatorDescribe) {
        this.elevatorDescribe = elevatorDescribe;
    }

    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getPlaceCreateTime() {
        return placeCreateTime;
    }

    public void setPlaceCreateTime(String placeCreateTime) {
        this.placeCreateTime = placeCreateTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getAttitudeStarNum() {
        return attitudeStarNum;
    }

    public void setAttitudeStarNum(String attitudeStarNum) {
        this.attitudeStarNum = attitudeStarNum;
    }

    public String getOntimeStarNum() {
        return ontimeStarNum;
    }

    public void setOntimeStarNum(String ontimeStarNum) {
        this.ontimeStarNum = ontimeStarNum;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    /**
     * Returns the live list, so adding to or removing from it changes this object.
     */
    public List<ResourcesDetailInfo> getResidentOrderListVo() {
        return residentOrderListVo;
    }

    public void setResidentOrderListVo(List<ResourcesDetailInfo> residentOrderListVo) {
        this.residentOrderListVo = residentOrderListVo;
    }

    public List<String> getPhotoImg() {
        return photoImg;
    }

    public void setPhotoImg(List<String> photoImg) {
        this.photoImg = photoImg;
    }
}
