/*
 * Reads this app's own package info for version code and name, and makes random nonce strings.
 */
package io.dcloud.general.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * 应用信息工具：版本号、版本名和随机串。
 */
public class AppUtils {

    /**
     * 当前应用的版本号（versionCode），取不到时为 -1
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 ask for basic package info only, which already holds versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 当前应用的版本名（versionName），取不到时为 ""
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 去掉横线的随机 UUID，用作请求的 nonce
     */
    public static String getUUID() {
        // A 36-character UUID string loses its four hyphens and becomes 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
