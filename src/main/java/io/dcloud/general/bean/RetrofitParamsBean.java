/*
 * Gathers request parameters through setters alone; the class has no method that reads a field
 * back. approveChannel starts as "app" and every other field starts null, so anything a caller
 * skips stays null.
 */
package io.dcloud.general.bean;

public class RetrofitParamsBean {
    /**
     * approveChannel : app
     */

    private String approveChannel = "app";
    /**
     * None of these has a default value, unlike approveChannel.
     */
    private String committeeCode;
    private String districtCode;
    private String streetCode;
    private String smsCode;
    private String telephone;
    private String supId;
    private String userName;
    /**
     * doorNum and buildingNum are text, so values with leading zeros keep them.
     */
    private String doorNum;
    private String buildingNum;
    private String communityCode;
    private String idCardNumber;
    private String userCode;

    private String jsonpcallback;

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public void setCommitteeCode(String committeeCode) {
        this.committeeCode = committeeCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Stored exactly as passed; no format check is made here.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    /**
     * Passing null here replaces the "app" default rather than restoring it.
     */
    public void setApproveChannel(String approveChannel) {
        this.approveChannel = approveChannel;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public void setSupId(String supId) {
        this.supId = supId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
