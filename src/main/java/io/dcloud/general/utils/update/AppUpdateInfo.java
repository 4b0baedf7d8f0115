/*
 * Plain mutable bean: each field is filled through its setter and otherwise stays null or 0. Only
 * url, vercode, forceUpp and uppcontent have getters, so those four are the values other code can
 * read back.
 */
package io.dcloud.general.utils.update;

/**
 * 更新对话框用到的新版本信息：下载地址、版本号、安装包名、是否强制（"yes"/"no"）和更新说明（以 ; 分行）。
 */
public class AppUpdateInfo {

    private String url;
    private int vercode;
    private String vername;
    private String apkname;
    private String appname;
    /**
     * This is a String, not a boolean, so callers compare it with equals against the expected
     * text.
     */
    private String forceUpp;
    private String uppcontent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVercode() {
        return vercode;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getForceUpp() {
        return forceUpp;
    }

    public void setForceUpp(String forceUpp) {
        this.forceUpp = forceUpp;
    }

    public String getUppcontent() {
        return uppcontent;
    }

    public void setUppcontent(String uppcontent) {
        this.uppcontent = uppcontent;
    }
}
