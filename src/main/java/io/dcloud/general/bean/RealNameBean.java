/*
 * Holds the real-name lookup reply; content is null when the reply has none, so check it before
 * reading approveStatus or the person's details.
 */
package io.dcloud.general.bean;

/**
 * 实名信息返回：{code, message, content}，approveStatus 为 "01" 表示已实名。
 */
public class RealNameBean {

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

    public static class ContentBean {
        private String approveStatus;
        private String userName;
        private String telephone;
        /**
         * The number is kept as returned; IDCardUtils.validateCard checks the 18-character form,
         * birth date and check character.
         */
        private String idCardNumber;

        public String getApproveStatus() {
            return approveStatus;
        }

        public String getUserName() {
            return userName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }
    }
}
