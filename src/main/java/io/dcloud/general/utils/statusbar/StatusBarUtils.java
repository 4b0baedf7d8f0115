/*
 * Tints the status bar by scaling each RGB channel toward black. The colour's own alpha is
 * dropped, because Color.rgb builds an opaque value.
 */
package io.dcloud.general.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色。
 */
public class StatusBarUtils {

    /**
     * 把状态栏设成 color，statusBarAlpha（0-255）越大颜色越暗，0 即原色。Android 5.0 以下不处理
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window needs the translucent flag cleared and the system-bar background flag set for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // e.g. statusBarAlpha 51 gives a = 0.8, so rgb(200,100,50) becomes (160,80,40); the casts
        // truncate, and 255 gives black.
        float a = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a),
                (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }
}
