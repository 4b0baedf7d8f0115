/*
 * Getters only; content's runtime type is whatever the caller's parsing supplied for T, and it is
 * null when absent.
 */
package io.dcloud.general.bean;

/**
 * 通用返回结果：{code, message, content}，content 的类型由调用方给出。
 */
public class CommonResultBean<T> {

    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
