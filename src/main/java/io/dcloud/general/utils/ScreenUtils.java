/*
 * Returns the display density factor; e.g. at 2.0, 10 dp equals 20 px.
 */
package io.dcloud.general.utils;

import android.content.Context;

/**
 * 屏幕工具。
 */
public class ScreenUtils {

    /**
     * 屏幕密度（dp 到 px 的倍数）
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
