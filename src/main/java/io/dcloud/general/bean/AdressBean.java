/*
 * Holds the address lookup reply through getters only; content is null when the reply has none, so
 * check it before reading any address part.
 */
package io.dcloud.general.bean;

/**
 * 用户地址返回：{code, message, content}，content 含区、街道、居委、小区的编码和名称以及楼号门牌号。
 */
public class AdressBean {

    /**
     * code is a primitive int, so a reply without it reads as 0.
     */
    private int code;
    private String message;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * isVirtualCard："01" 虚拟卡，"02" 实体卡。
     */
    public static class ContentBean {
        /**
         * Codes and names come in pairs for district, street, committee and community, and each
         * pair is read separately.
         */
        private String districtCode;
        private String districtName;
        private String streetCode;
        private String streetName;
        private String committeeCode;
        private String committeeName;
        private String communityCode;
        private String communityName;
        /**
         * communityAddress, buildingNumber and doorNum are free text with no format checks here.
         */
        private String communityAddress;
        private String buildingNumber;
        private String doorNum;
        /**
         * Being text, it is compared with equals; null or any other code matches neither card
         * type.
         */
        private String isVirtualCard;

        public String getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getStreetCode() {
            return streetCode;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getCommitteeCode() {
            return committeeCode;
        }

        public String getCommitteeName() {
            return committeeName;
        }

        public String getCommunityCode() {
            return communityCode;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityAddress() {
            return communityAddress;
        }

        public String getBuildingNumber() {
            return buildingNumber;
        }

        public String getDoorNum() {
            return doorNum;
        }

        public String getIsVirtualCard() {
            return isVirtualCard;
        }
    }
}
