/*
 * The outer class holds nothing; the nested item carries the only field.
 */
package io.dcloud.general.bean;

/**
 * 首页轮播图，每项只用到图片地址 img。
 */
public class BannersBean {

    public static class BannersDataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
