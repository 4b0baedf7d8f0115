/*
 * Holds the login reply: credentials at the top level and the resident's profile in residentVO,
 * all read through getters.
 */
package io.dcloud.general.bean;

/**
 * 登录结果：签名 key、token、是否简单密码以及居民信息 residentVO。
 */
public class UserBean {

    private String signKey;
    private String token;
    /**
     * Primitive boolean, so a reply without it reads as false.
     */
    private boolean easyPassword;
    /**
     * Null when the reply carries no resident, so check it before reading the profile.
     */
    private UserInfo residentVO;

    public String getSignKey() {
        return signKey;
    }

    public String getToken() {
        return token;
    }

    public boolean isEasyPassword() {
        return easyPassword;
    }

    public UserInfo getResidentVO() {
        return residentVO;
    }

    /**
     * 居民信息。createDate 是注册时间的毫秒数字符串。
     */
    public static class UserInfo {
        private String userCode;
        private String resName;
        private String headImage;
        private String telephone;
        private String certType;
        private String certNumber;
        /**
         * Being text, it needs Long.parseLong before use as a time, and empty or null text makes
         * that throw.
         */
        private String createDate;
        /**
         * Boxed Long that may be null; unboxing a missing balance throws NullPointerException.
         */
        private Long validPoints;
        private String districtCode;
        private String districtName;
        private String streetCode;

        public String getUserCode() {
            return userCode;
        }

        public String getResName() {
            return resName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCertType() {
            return certType;
        }

        public String getCertNumber() {
            return certNumber;
        }

        public String getCreateDate() {
            return createDate;
        }

        public Long getValidPoints() {
            return validPoints;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getStreetCode() {
            return streetCode;
        }

        /**
         * streetCode is the only field with a setter, so it is the one profile value that can
         * change after the object is filled.
         */
        public void setStreetCode(String streetCode) {
            this.streetCode = streetCode;
        }
    }
}
