/*
 * Read as getData().getToken(); data is null when the reply lacks it, so check it first.
 */
package io.dcloud.general.bean;

/**
 * 企业登录返回：data.token。
 */
public class HuiZBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
