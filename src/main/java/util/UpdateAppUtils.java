/*
 * A builder-style helper: from creates it for an activity, the chained setters record the server's
 * version data, and update compares the server's version code with the installed one. Only a
 * strictly larger server code shows a dialog. An equal or lower code, or a failed package lookup,
 * returns without a word. The positive button hands apkPath to whatever app handles ACTION_VIEW
 * for that URI. A forced update leaves out the negative button and makes the dialog impossible to
 * cancel.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 版本更新提示：服务器版本号比本机新时弹框，立即更新把下载地址交给系统打开
 */
public class UpdateAppUtils {

    private final Activity activity;
    private int serverVersionCode;
    private String serverVersionName;
    private String apkPath;
    private String updateInfo;
    private boolean isForce;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    /**
     * 强制更新时没有“暂不更新”，对话框也不能取消
     */
    @SuppressWarnings("deprecation")
    public void update() {
        int localVersionCode;
        try {
            localVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // For example, server 2 against local 1 shows the dialog. Server 0, which is the value
        // when the setter was never called, never does.
        if (serverVersionCode <= localVersionCode) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本：" + serverVersionName)
                .setMessage(updateInfo)
                .setCancelable(!isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the address outside the app; nothing is downloaded or installed
                        // here.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
                    }
                });
        if (!isForce) {
            // A null listener still dismisses the dialog when the button is tapped.
            builder.setNegativeButton("暂不更新", null);
        }
        builder.show();
    }
}
