// One resident address: contact, region codes and names, floor and flags ("1" yes).
package data.cache.pojo;

import java.io.Serializable;

/**
 * Serializable, so it can be put into an Intent extra or a Bundle. Every field is a String,
 * including flags and floors.
 */
public class AddressInfo implements Serializable {

    /**
     * id and addNo are separate fields, each with its own getter and setter.
     */
    private String id;
    private String addNo;
    private String account;
    private String userName;
    private String phone;
    /**
     * Each region level pairs a code with a name. Only the codes for province, city, area and
     * community have setters, so code here can change a code but not the name read back with it.
     */
    private String provinceNo;
    private String provinceName;
    private String cityNo;
    private String cityName;
    private String areaNo;
    private String areaName;
    /**
     * streetName and committeeName have no code field and no setter.
     */
    private String streetName;
    private String committeeName;
    private String communityNo;
    private String communityName;
    private String detailAddress;
    /**
     * The flag is text, so compare it with equals and not with ==.
     */
    private String elevatorFlag;
    /**
     * The floor is text; parse it before doing any arithmetic with it.
     */
    private String floors;
    /**
     * Text like elevatorFlag; compare it with equals.
     */
    private String defaultFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddNo() {
        return addNo;
    }

    public void setAddNo(String addNo) {
        this.addNo = addNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceNo() {
        return provinceNo;
    }

    public void setProvinceNo(String provinceNo) {
        this.provinceNo = provinceNo;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getCommitteeName() {
        return committeeName;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    public String getCommunityName() {
        return communityName;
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

    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * The only way code here can change which address is the default.
     */
    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
