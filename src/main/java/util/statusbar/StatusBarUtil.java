/*
 * Darkens a color by an alpha from 0 to 255 and paints the status bar with the result.
 */
package util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * 把状态栏设成 color，statusBarAlpha（0~255）越大颜色越暗
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // The window only draws the bar color when it draws system bar backgrounds and the
        // translucent status flag is off.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    private static int calculateStatusColor(int color, int alpha) {
        // Each channel is scaled toward black and rounded: a channel of 200 with alpha 51 gives a
        // = 0.8, so 160.
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}
