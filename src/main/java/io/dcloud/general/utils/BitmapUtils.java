/*
 * Decodes drawable resources into bitmaps through the application context, so callers need no
 * activity.
 */
package io.dcloud.general.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.dcloud.general.application.CitizenApplication;

/**
 * Bitmap操作工具类
 */
public class BitmapUtils {

    /**
     * 根据资源id获取bitmap
     *
     * @param resId 资源id
     * @return bitmap
     */
    public static Bitmap getBitmapFromRes(int resId) {
        // Returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(CitizenApplication.getContext().getResources(), resId);
    }

}
