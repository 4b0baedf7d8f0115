/*
 * Builds a plain platform Toast from the message and a duration such as Toast.LENGTH_SHORT.
 */
package io.dcloud.general.utils.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框。
 */
public class Toasty {

    /**
     * 错误提示；返回的 Toast 由调用方 show()
     */
    public static Toast error(Context context, String message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
