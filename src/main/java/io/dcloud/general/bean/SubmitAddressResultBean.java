/*
 * Only the nested ResultBean holds data; its status is text, so it is compared with equals.
 */
package io.dcloud.general.bean;

/**
 * 完善地址的返回：status 为 "1" 表示成功，否则 info 是错误码。
 */
public class SubmitAddressResultBean {

    public static class ResultBean {
        private String status;
        private String info;

        public String getStatus() {
            return status;
        }

        public String getInfo() {
            return info;
        }
    }
}
