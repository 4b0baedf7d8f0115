/*
 * Setters only, with no getters, so the values leave this object only through field-based
 * serialization.
 */
package io.dcloud.general.bean;

/**
 * 企业登录请求体：name、token、nonce、timestamp 和 data，由 Gson 序列化。
 */
public class ParamsBean {

    private String name;
    private String token;
    private String nonce;
    /**
     * timestamp is a primitive long, so a request built without setTimestamp carries 0.
     */
    private long timestamp;
    private DataParamsBean data;

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(DataParamsBean data) {
        this.data = data;
    }
}
