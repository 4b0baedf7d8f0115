/*
 * Has no content part; a reply without code reads as 0.
 */
package io.dcloud.general.bean;

/**
 * 提交实名信息的返回：{code, message}。
 */
public class SubmitMsgBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
