/*
 * Opens MainActivity and passes the card number in the "cardNo" extra.
 */
package io.dcloud.general.jiuyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import recovery.com.recoveryresident.MainActivity;

public class JiuYuUtils {
    public static void startJiuYuActivity(Activity activity, String cardNo, Context context) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("cardNo",cardNo);
        // The Intent is built against activity but started through the separate context argument.
        context.startActivity(intent);
    }
}
