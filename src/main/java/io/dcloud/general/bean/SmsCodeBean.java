/*
 * Same code and message as the other replies, plus a nested boolean; a missing content gives null
 * and a missing status reads false.
 */
package io.dcloud.general.bean;

/**
 * 发送短信验证码、修改手机号的返回：{code, message, content:{status}}。
 */
public class SmsCodeBean {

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
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
