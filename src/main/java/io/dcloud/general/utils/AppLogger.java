/*
 * Thin static wrappers over android.util.Log at debug and error levels.
 */
package io.dcloud.general.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public class AppLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
