/*
 * Decides from a server-supplied update description whether a newer build of the app exists,
 * offers it in a dialog and installs it. checkUpdate parses the target version code and picks the
 * optional or the forced path. Either path fills the shared info field and hands off to updateApp,
 * which compares it with the installed version code. Confirming the dialog opens the progress
 * dialog first and then starts the download, because the handler writes progress into the bar and
 * dismisses the dialog that progressDialog creates. The APK is downloaded to external storage on a
 * worker thread, and the installer is launched once the file is written.
 */
package io.dcloud.general.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.dcloud.general.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersionController {
    /**
     * Installed version code; the normal and forced paths set it just before updateApp compares it
     * with info.
     */
    private int versionCode;
    /**
     * Update details built from the bean; the dialog, the download and the forced/optional switch
     * all read them.
     */
    private AppUpdateInfo info;
    private SharedPreferences sharedPreferences;//获取设置里存的数据

    private ImageView cancelBtn;   //取消
    private UpdateProgressBar progressBars;
    private Context context;
    private ProGressView proGressView;
    private Dialog dialog;
    private Dialog dialogPro;
    private String updatemessages;
    /**
     * Builds a new controller on every call; no instance is shared between callers.
     */
    public static UpdateVersionController getInstance(Context context) {
        return new UpdateVersionController(context);
    }

    public UpdateVersionController(Context context) {
        // Kept for dialogs, toasts, the package lookup, the FileProvider URI and starting the
        // installer activity.
        this.context = context;
        //实例化SharedPreferences对象
        sharedPreferences = context.getSharedPreferences("ts",
                Context.MODE_PRIVATE);
        updatemessages=sharedPreferences.getString("gengxin", "wodetian");

    }

    //检查版本更新
    /**
     * @param bean <p>
     * 传过来的地址和新的版本号等数据
     * </p>
     */
    public void checkUpdate(UpDateBean bean){
        int desVerCode;
        // A version string that does not parse becomes -1, which is below any successfully read
        // installed code, so the check stops.
        try {
            desVerCode = Integer.parseInt(bean.getVersionCode());
        }catch (Exception e){
            desVerCode = -1;
        }
        // Only a strictly lower target returns here. An equal code goes on and ends in the
        // "already latest" toast, because updateApp needs a strictly greater one.
        if (desVerCode < UpdateVersionController.getVerCode(context)){
            return;
        }
        // An isForce of 2 means an optional update with a close button; any other value is handled
        // as forced.
        if (bean.getIsForce() == 2){
            normalCheckUpdateInfo(bean);
        }else {
            forceCheckUpdateInfo(bean);
        }
    }

    //自动更新
    public void normalCheckUpdateInfo(UpDateBean bean) {
        versionCode = getVerCode(context);
        checkVersionTask(bean);
    }


    //自动强制更新
    public void forceCheckUpdateInfo(UpDateBean bean) {
        versionCode = getVerCode(context);
        info = new AppUpdateInfo();
        info.setUrl(bean.getDownloadUrl());
        info.setVercode( Integer.parseInt(bean.getVersionCode()));
        info.setVername(bean.getVersionNo());
        info.setApkname("shiming.apk");
        info.setAppname("市民版");
        info.setForceUpp("yes");
        info.setUppcontent(bean.getUpdaterDesc());
        updateApp(bean);
    }

    private void checkVersionTask(UpDateBean bean) {
        info = new AppUpdateInfo();
        info.setUrl(bean.getDownloadUrl());
        info.setVercode(Integer.parseInt(bean.getVersionCode()));
        info.setVername(bean.getVersionNo());
        info.setApkname("baojieyuan.apk"); //安装文件名字
        info.setAppname("保洁员"); //程序名字
        info.setForceUpp("no");
        info.setUppcontent(bean.getUpdaterDesc());
        updateApp(bean);
    }

    private void updateApp(UpDateBean bean) {
        // Needs a strictly greater code: with installed 5, a bean code of 6 shows the dialog and 5
        // only toasts.
        if (info != null && info.getVercode() > versionCode) {
            showUpdataDialog(bean);
        } else {
            Toast.makeText(context, "已经是最新版本啦~", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 弹出提示dialog
     */
    protected void showUpdataDialog(UpDateBean bean) {
        dialog = new Dialog(context, R.style.update_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_updater);
        // Neither outside touches nor Back close the dialog, so in the forced case, where the
        // close button is hidden, only the update button leaves it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_prompt_title);
        titleView.setText("发现新版本");
        TextView messageView = (TextView) dialog.findViewById(R.id.tv_tips);
        messageView.setText("99%" + "的用户已升级");
        // Semicolons in the update text become line breaks, with none after the last part: "Fix
        // A;Fix B" shows as "Fix A" and "Fix B" on two lines.
        String[] lines = info.getUppcontent().split(";");
        StringBuffer message = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            if (i == lines.length - 1) {
                message.append(lines[i]);
            } else {
                message.append(lines[i] + "\n");
            }
        }
        TextView messageViews = (TextView) dialog.findViewById(R.id.tv_prompt_message);
        messageViews.setText(message.toString());
        cancelBtn = (ImageView) dialog.findViewById(R.id.btn_leave);
        if ("yes".equals(info.getForceUpp())) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }
        dialog.show();


        // 关闭
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        // 更新
        View updateBtn = dialog.findViewById(R.id.btn_update);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                /**
                 * 更新数据
                 */
                dialog.dismiss();
                // The progress dialog must exist before the download starts, since the handler
                // uses progressBars and dialogPro as soon as data arrives.
                progressDialog();
                downLoadApk();
            }
        });

    }

    /**
     * Builds and shows the non-cancellable progress dialog and stores its progress bar in a field
     * so the handler can reach it; it sets only the title text.
     */
    private void  progressDialog() {
        dialogPro = new Dialog(context, R.style.update_dialog);
        dialogPro.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogPro.setContentView(R.layout.dialog_uplate_progress);
        dialogPro.setCanceledOnTouchOutside(false);
        dialogPro.setCancelable(false);
        TextView titleView = (TextView) dialogPro.findViewById(R.id.tv_prompt_title);
        TextView messageViews = (TextView) dialogPro.findViewById(R.id.tv_prompt_message);
        ImageView leaveBtn = (ImageView) dialogPro.findViewById(R.id.btn_leave);
        final TextView updateBtn = (TextView) dialogPro.findViewById(R.id.btn_update);
        progressBars = (UpdateProgressBar) dialogPro.findViewById(R.id.update_progress);
        proGressView = (ProGressView) dialogPro.findViewById(R.id.parentPanel);
        titleView.setText("发现新版本");
        dialogPro.show();

    }


    /**
     * 下载apk
     */
    private void downLoadApk() {
        // Checked here on the UI thread so the toast can be shown. getFileFromServer checks again
        // and returns null if storage went away, and installApk then does nothing.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "SD卡不可用~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Network and file I/O run off the UI thread; progress and completion reach the UI through
        // the handler.
        new Thread() {
            public void run() {
                try {
                    File file = getFileFromServer(info.getUrl(), progressBars);
                    // Waits one second after the download before starting the installer.
                    sleep(1000);
                    installApk(file);
                } catch (Exception e) {
                    dialogPro.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * @param path   <p>
     *               下载地址
     *               </p>
     * @param pd     <p>
     *               进度条
     *               </p>
     * @return 下载成功的文件，存储卡不可用时返回 null
     * @throws Exception 下载或写入失败
     */
    public File getFileFromServer(String path, final UpdateProgressBar pd) throws Exception {
        // Returns null without touching the network when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);// 不使用缓冲
            conn.setConnectTimeout(5000);
            InputStream is = conn.getInputStream();
            String uppPath=Environment.getExternalStorageDirectory().getPath()+ "/baojie";
            // The download always goes to the same file, so each run overwrites the previous APK.
            File file = new File(uppPath,"tzj.apk");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The server's byte count divided by 1024; a missing length (-1) or one under 1 KB
            // gives 0 or less.
            long length = conn.getContentLength()/1024;// 获取文件大小(KB)
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 文件大小未知或不足 1KB 时无法计算进度
                if (length > 0) {
                    Message message = handler.obtainMessage();
                    message.what=1;
                    // Percent from bytes read and size in KB. For a 2048 KB file after 1048576
                    // bytes, 1048576/2048 = 512 and 512/10.24 = 50; at the end, 2097152 bytes
                    // gives 100.
                    message.arg1= (int) (total/length/10.24);
                    handler.sendMessage(message);
                }
            }
            fos.close();
            bis.close();
            is.close();
            // Message 2 tells the UI thread to close the progress dialog after the streams are
            // closed.
            handler.sendEmptyMessage(2);
            return file;
        } else {
            return null;
        }
    }

    /**
     * @param file
     *            <p>
     *            安装下载好的apk
     *            </p>
     */
    protected void installApk(File file) {
        // A null file (storage unmounted) or a missing path ends the install silently.
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//如果android7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授予权限
            //URI的方式 provider 第二个参数的包名.provider
            uri = FileProvider.getUriForFile(context,"io.dcloud.general.provider",file);
        }else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 如果在Service中启动，需要添加Intent.FLAG_ACTIVITY_NEW_TASK标识
        context.startActivity(intent);

    }

    /**
     * <p>
     * 获取本应用的版本名称
     * </p>
     *
     * @param context
     * @return <p>
     * 当前版本名称
     * </p>
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // Reads this app's own package entry; if the lookup fails, the empty string is
            // returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * <p>
     * 获取当前版本的版本号
     * </p>
     *
     * @param context
     * @return <p>
     * 当前版本号
     * </p>
     */
    public static int getVerCode(Context context) {
        // -1 marks a failed lookup. checkUpdate compares the target code against it, so a failed
        // lookup lets even an unparsable target (-1) reach updateApp.
        int verCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (Exception e) {
            verCode = -1;
            e.printStackTrace();
        }

        return verCode;
    }

    /**
     * Made with the no-argument constructor, so it handles messages on the looper of the thread
     * that built the controller. That is normally the UI thread, where the views may be touched.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries a percent in arg1 for the bar; message 2 closes the progress
            // dialog. Other codes are ignored.
            switch (msg.what){
                case 1:
                    progressBars.setProgress(msg.arg1);//设置进度
                    break;
                case 2:
                    dialogPro.dismiss();
                    break;
            }
        }
    };
}
