/*
 * Holds a reply made of msg, code and status strings plus a list of BranchListBean records, each a
 * flat set of 23 fields with one getter and one setter apiece. Nothing here validates, converts or
 * copies values: each field starts as null, or 0 for id, and stays so until its setter assigns it.
 * A reader takes the list from getBranchList and pulls single values from each record.
 */
package io.dcloud.general.bean;

import java.util.List;

/**
 * Not Serializable, unlike PositionBean and ProdListBean, so ObjectOutputStream rejects an
 * instance of it with NotSerializableException.
 */
public class QuBean {


    private String msg;
    /**
     * code and status are held as text, so compare them with equals rather than ==.
     */
    private String code;
    private String status;
    /**
     * Null until setBranchList is called, so callers must check it before iterating.
     */
    private List<BranchListBean> branchList;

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

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<BranchListBean> getBranchList() {
        return branchList;
    }

    public void setBranchList(List<BranchListBean> branchList) {
        this.branchList = branchList;
    }

    /**
     * A type of its own: StreetBean.BranchListBean and XiaoQuBean.BranchListBean have the same
     * fields but are not assignable to this class, so a list of one cannot be passed where a list
     * of another is expected.
     */
    public static class BranchListBean {

        /**
         * The only primitive field; it reads 0 when never set, which a caller cannot tell apart
         * from a real 0.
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
         * A String, so ordering by it compares text: "10" sorts before "9", and it needs parsing
         * for numeric order.
         */
        private String sortID;
        private String recycleFlag;
        /**
         * Typed as Object, so it can hold any value, and each reader must check its runtime type
         * before casting.
         */
        private Object recycleDT;
        private String recycleUserID;
        private String address;
        private String postCode;
        private String phoneNo;
        private String brDesc;
        private String orgID;
        /**
         * Also Object; getFlag returns it uncast, so the same type check applies.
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

        /**
         * Accepts any object, including null, with no type check.
         */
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

        /**
         * Returned exactly as stored; nothing here changes its letter case.
         */
        public String getUpperCase() {
            return upperCase;
        }

        public void setUpperCase(String upperCase) {
            this.upperCase = upperCase;
        }
    }
}
