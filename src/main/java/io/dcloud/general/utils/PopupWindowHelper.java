/*
 * Builds popup windows and dims the host activity behind them by changing its window alpha. The
 * two calls are independent, so dimming and undoing it are left to the caller.
 */
package io.dcloud.general.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口工具。
 */
public class PopupWindowHelper {

    /**
     * 创建可获得焦点、点外部可关闭的弹出窗口
     */
    public static PopupWindow createPopupWindow(View contentView, int width, int height) {
        // The fourth argument makes the popup focusable, so it receives key events such as back.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 设置 Activity 窗口的透明度（1.0 为不透明），弹窗时用来压暗背景
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The value stays until it is set again, e.g. 0.5f while the popup is up and 1.0f after it
        // closes.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
