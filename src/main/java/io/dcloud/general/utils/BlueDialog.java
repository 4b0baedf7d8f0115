/*
 * Loading dialog with a message text and a confirm button that cancels it. getInstance keeps one
 * shared instance and replaces it when a different context asks. Construction inflates layout_load
 * with the dialog style. The back key is routed to an optional listener, which then closes the
 * dialog.
 */
package io.dcloud.general.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.general.R;

/**
 * 加载提示对话框（单例）
 */
public class BlueDialog extends Dialog implements DialogInterface.OnKeyListener {


    private String message = "";
    private ImageView mImg_animate;
    private TextView mTxt_showLoad, sure;
    private Context mContext;
    private Animation operatingAnim;
    onKeyBackListener mOnKeyBackListener;

    /**
     * Runs first for every instance. The layout must be set here before findViewById, because
     * setMessage writes into mTxt_showLoad.
     */
    public BlueDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_load);
        setOnKeyListener(this);
        mTxt_showLoad = (TextView) findViewById(R.id.mTxt_showLoad);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    private static BlueDialog dialog;

    public static BlueDialog getInstance(Context context) {

        // A dialog kept for another (possibly finished) screen is not reused.
        if (dialog == null || dialog.mContext != context) {
            dialog = new BlueDialog(context);
        }
        return dialog;
    }

    public BlueDialog(Context mContext) {
        this(mContext, R.style.dialog);
        // Set only after the delegated constructor returns; getInstance compares this field to
        // decide whether to reuse the dialog.
        this.mContext = mContext;
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        this.message = message;
        mTxt_showLoad.setText(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of zero reacts only to the first event of a held key. Without a listener,
        // nothing is done here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mOnKeyBackListener != null) {
                mOnKeyBackListener.keyBack();
                dismiss();

            }
        }
        // Returning false, even after dismissing, leaves the key to the dialog's default handling.
        return false;
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * 设置keybackListener
     */
    public void setOnKeyBackListener(onKeyBackListener listener) {
        this.mOnKeyBackListener = listener;

    }

    /**
     * 返回键的接口
     */
    public interface onKeyBackListener {
        void keyBack();
    }


}
