/*
 * Models a response that carries a status, a code and a message alongside a list of branch
 * records. Each record is a flat set of string fields plus an int id. Values move only through
 * plain getters and setters with no checks or defaults, so every field starts as null except the
 * record id, which starts at 0. setBranchList stores the caller's list itself, so later changes to
 * that list show through getBranchList.
 */
package io.dcloud.general.bean;

import java.util.List;

public class JuWeiBean {

  /**
   * status and code are both kept as strings, so checks against expected values must use equals
   * rather than numeric comparison, and null means the value was never set.
   */
  private String status;
  /**
   * Null until set, so callers iterating it need a null check; a missing list and an empty list
   * are distinct states here.
   */
  private List<BranchListBean> branchList;
  private String msg;
  private String code;

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public List<BranchListBean> getBranchList() {
    return branchList;
  }

  public void setBranchList(List<BranchListBean> branchList) {
    this.branchList = branchList;
  }

  /**
   * Static nested class, so each record can be built and used without an outer JuWeiBean, for
   * example one per list element.
   */
  public static class BranchListBean {

    /**
     * A primitive int, so an absent value reads back as 0 rather than null, unlike every other
     * field in this class, which is a reference type.
     */
    private int id;
    private String brID;
    private String supBrID;
    private String subBankID;
    private String brName;
    private String brAbbr;
    private String brCode;
    private String brLevel;
    private String brLevel2;
    private String brValidStatus;
    private String brLevelCode;
    private String brTypeCode;
    /**
     * sortID is a String, so ordering records by it compares text, where "10" sorts before "9";
     * parse it first if numeric order is wanted.
     */
    private String sortID;
    private String recycleFlag;
    /**
     * Typed as Object rather than a concrete type, so getRecycleDT gives no type guarantee and a
     * caller must check and cast the value before using it.
     */
    private Object recycleDT;
    private String recycleUserID;
    private String address;
    private String postCode;
    private String phoneNo;
    private String brDesc;
    private String orgID;
    /**
     * Like recycleDT, held as Object, so its runtime type is whatever was last passed to setFlag.
     */
    private Object flag;
    private String upperCase;

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public String getBrID() {
      return brID;
    }

    public void setBrID(String brID) {
      this.brID = brID;
    }

    public String getSupBrID() {
      return supBrID;
    }

    public void setSupBrID(String supBrID) {
      this.supBrID = supBrID;
    }

    public String getSubBankID() {
      return subBankID;
    }

    public void setSubBankID(String subBankID) {
      this.subBankID = subBankID;
    }

    public String getBrName() {
      return brName;
    }

    public void setBrName(String brName) {
      this.brName = brName;
    }

    public String getBrAbbr() {
      return brAbbr;
    }

    public void setBrAbbr(String brAbbr) {
      this.brAbbr = brAbbr;
    }

    public String getBrCode() {
      return brCode;
    }

    public void setBrCode(String brCode) {
      this.brCode = brCode;
    }

    public String getBrLevel() {
      return brLevel;
    }

    public void setBrLevel(String brLevel) {
      this.brLevel = brLevel;
    }

    public String getBrLevel2() {
      return brLevel2;
    }

    public void setBrLevel2(String brLevel2) {
      this.brLevel2 = brLevel2;
    }

    public String getBrValidStatus() {
      return brValidStatus;
    }

    public void setBrValidStatus(String brValidStatus) {
      this.brValidStatus = brValidStatus;
    }

    public String getBrLevelCode() {
      return brLevelCode;
    }

    public void setBrLevelCode(String brLevelCode) {
      this.brLevelCode = brLevelCode;
    }

    public String getBrTypeCode() {
      return brTypeCode;
    }

    public void setBrTypeCode(String brTypeCode) {
      this.brTypeCode = brTypeCode;
    }

    public String getSortID() {
      return sortID;
    }

    public void setSortID(String sortID) {
      this.sortID = sortID;
    }

    public String getRecycleFlag() {
      return recycleFlag;
    }

    public void setRecycleFlag(String recycleFlag) {
      this.recycleFlag = recycleFlag;
    }

    public Object getRecycleDT() {
      return recycleDT;
    }

    public void setRecycleDT(Object recycleDT) {
      this.recycleDT = recycleDT;
    }

    public String getRecycleUserID() {
      return recycleUserID;
    }

    public void setRecycleUserID(String recycleUserID) {
      this.recycleUserID = recycleUserID;
    }

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public String getPostCode() {
      return postCode;
    }

    public void setPostCode(String postCode) {
      this.postCode = postCode;
    }

    public String getPhoneNo() {
      return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
      this.phoneNo = phoneNo;
    }

    public String getBrDesc() {
      return brDesc;
    }

    public void setBrDesc(String brDesc) {
      this.brDesc = brDesc;
    }

    public String getOrgID() {
      return orgID;
    }

    public void setOrgID(String orgID) {
      this.orgID = orgID;
    }

    public Object getFlag() {
      return flag;
    }

    public void setFlag(Object flag) {
      this.flag = flag;
    }

    public String getUpperCase() {
      return upperCase;
    }

    public void setUpperCase(String upperCase) {
      this.upperCase = upperCase;
    }
  }
}
