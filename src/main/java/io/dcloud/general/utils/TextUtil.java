/*
 * Maps null or empty strings to "" so text views never display the word null.
 */
package io.dcloud.general.utils;

import android.text.TextUtils;

public class TextUtil {
    /**
     * 文本空处理
     * 主要是为了修复个别文本赋值为null,外部显示“null字符串”
     *
     * @param str
     * @return
     */
    public static String newText(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
