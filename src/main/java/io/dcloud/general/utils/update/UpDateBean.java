/*
 * Read-only bean with no setters or constructor, so its fields can only be filled reflectively, as
 * a JSON parser does; otherwise they stay null and 0. Because versionCode is a String, it must be
 * parsed before any numeric comparison.
 */
package io.dcloud.general.utils.update;

/**
 * 版本检查结果（content）：versionCode 是字符串形式的版本号，isForce 为 1 表示强制更新。
 */
public class UpDateBean {

    private String versionCode;
    private String versionNo;
    private String downloadUrl;
    private String updaterDesc;
    private int isForce;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdaterDesc() {
        return updaterDesc;
    }

    public int getIsForce() {
        return isForce;
    }
}
