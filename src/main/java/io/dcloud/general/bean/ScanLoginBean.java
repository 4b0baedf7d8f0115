/*
 * Keeps only message; a reply without one makes getMessage return null.
 */
package io.dcloud.general.bean;

/**
 * 扫码登录电脑端的返回，只读取提示 message。
 */
public class ScanLoginBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
