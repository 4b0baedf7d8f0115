/*
 * Static helpers called from activities. Each fragment method begins one FragmentManager
 * transaction, applies a single add, remove, replace, hide or show, and commits it, and tag
 * lookups go through findFragmentByTag. Two pairs of methods manage a loading indicator: one is a
 * Loading dialog kept in the FragmentManager under the tag "loadingDialog", the other is a
 * ProgressDialog the caller holds, created on first use and reused afterwards. The rest start dial
 * and view intents from an Activity.
 */
package util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import ui.comm.Loading;

public class ActivityUtils {
    /**
     * 把Fragment从Activity中移除
     */
    public static void removeFragmentToActivity(
            @NonNull final FragmentManager fm,
            final String tag) {
        // When no fragment carries this tag the lookup yields null, and the method returns before
        // any transaction is begun.
        Fragment fragment = findFragmentByTag(fm, tag);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        // commit schedules the transaction on the main thread instead of applying it at once, so
        // the fragment is still present right after this call.
        transaction.commit();
    }

    /**
     * 把Fragment加到Activity中去
     */
    public static void addFragmentToActivity(
            @NonNull final FragmentManager fm,
            @NonNull final Fragment fragment,
            final int containerId) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    /**
     * 把Fragment加到Activity中去,并指定tag
     */
    public static void addFragmentToActivity(
            @NonNull final FragmentManager fm,
            @NonNull final Fragment fragment,
            @NonNull final String tag,
            final int containerId) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.commit();
    }

    /**
     * 隐藏或显示Fragment
     */
    public static void hideOrShowFragmentToActivity(
            @NonNull final FragmentManager fm,
            @NonNull final Fragment fragment,
            final boolean isHide) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding or showing only changes visibility; the fragment stays added and keeps its view
        // and state.
        if (isHide)
            transaction.hide(fragment);
        else
            transaction.show(fragment);
        transaction.commit();
    }

    /**
     * 从Activity中根据TAG查找并隐藏或显示Fragment
     */
    public static void hideOrShowFragmentToActivity(
            @NonNull final FragmentManager fm,
            @NonNull final String tag,
            final boolean isHide) {
        // An unknown tag does nothing, so callers need not check first.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null)
            hideOrShowFragmentToActivity(fm, fragment, isHide);
    }

    /**
     * 通过TAG从Act查找Fragment
     */
    public static Fragment findFragmentByTag(
            @NonNull final FragmentManager fm,
            @NonNull final String tag) {
        return fm.findFragmentByTag(tag);
    }

    /**
     * 替换Act里面的FG
     */
    public static void replaceFragmentToActivity(
            @NonNull final FragmentManager fm,
            @NonNull final Fragment fragment,
            final int containerId,
            @NonNull final String tag,
            final boolean isAddToBackStack) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        // The back stack entry is named by the tag, so pressing Back reverses this replace and
        // restores the fragment that was in the container before.
        if (isAddToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * 弹出LOADING对话框
     */
    public static void loading(@NonNull final FragmentManager fm) {
        // Dismissing whatever holds the same tag first means a repeated call replaces the previous
        // dialog instead of stacking a second one.
        dismiss(fm);
        Loading loading = new Loading();
        loading.show(fm, "loadingDialog");
    }

    /**
     * 移除对话框
     */
    public static void dismiss(@NonNull final FragmentManager fm) {
        // The cast relies on the tag "loadingDialog" holding a DialogFragment, which is what
        // loading(fm) places there.
        DialogFragment loading = (DialogFragment) findFragmentByTag(fm, "loadingDialog");
        if (loading != null)
            loading.dismiss();
    }

    /**
     * 弹出LOADING对话框
     */
    public static ProgressDialog loading(final Activity activity, ProgressDialog pDialog, String title, String msg) {
        // With no dialog yet, a new one is created that is indeterminate and not cancelable, and
        // empty title or message texts fall back to built-in defaults.
        if (pDialog == null) {
            pDialog = ProgressDialog.show(activity,
                    TextUtils.isEmpty(title) ? "正在连接服务器..." : title,
                    TextUtils.isEmpty(msg) ? "识别中，请稍后..." : msg,
                    true, false);
            pDialog.show();
            return pDialog;
        } else {
            // Reuse path: the dialog is dismissed if showing, then only non-empty arguments
            // overwrite its title and message, so passing empty strings keeps the earlier texts
            // before it is shown again.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (!TextUtils.isEmpty(title))
                pDialog.setTitle(title);
            if (!TextUtils.isEmpty(msg))
                pDialog.setMessage(msg);
            pDialog.show();
            return pDialog;
        }
    }

    /**
     * 移除对话框
     */
    public static void dismiss(ProgressDialog pDialog) {
        // A null dialog or one already hidden is left alone.
        if (pDialog != null)
            if (pDialog.isShowing())
                pDialog.dismiss();
    }

    /************************************** 跳转函数 *****************************************************/

    /**
     * 拨打电话
     */
    public static void call(final Activity act, final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and lets the user place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phoneNumber));
        // NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    /**
     * 跳转URL
     */
    public static void jump2Url(final Activity act, final String url) {
        // The URI's scheme decides which app handles the view; for example an https address opens
        // in a browser.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        act.startActivity(in);
    }
}
