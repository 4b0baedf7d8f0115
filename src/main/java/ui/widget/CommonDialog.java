/*
 * Dialog whose whole layout is built in code: a white vertical panel holding a title, a message
 * and a row of two equal-width buttons. The setters fill these views and return the dialog for
 * chaining. The buttons only call the optional OnClickBottomListener and do not dismiss the
 * dialog, so closing it is left to the listener.
 */
package ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示框：标题、内容和确定/取消按钮（setSingle(true) 时只有确定），界面用代码搭建
 */
public class CommonDialog extends Dialog {

    private final TextView titleTv;
    private final TextView messageTv;
    private final Button negtiveBn;
    private final Button positiveBn;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
        // This call must come before setContentView, as the platform requires; it removes the
        // window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 32 px at density 2; the bottom padding below uses half of it.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        titleTv = new TextView(context);
        titleTv.setTextSize(18);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        messageTv = new TextView(context);
        messageTv.setTextSize(15);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, pad, 0, pad);
        root.addView(messageTv);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negtiveBn = new Button(context);
        negtiveBn.setText("取消");
        positiveBn = new Button(context);
        positiveBn.setText("确定");
        // Width 0 with weight 1 gives each button half the row; when the negative button is gone,
        // the positive one fills the row.
        buttons.addView(negtiveBn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveBn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click does nothing.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        setContentView(root);
    }

    /**
     * A String argument picks this overload, which fills titleTv rather than the disabled window
     * title.
     */
    public CommonDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    /**
     * 确定按钮的文字
     */
    public CommonDialog setPositive(String positive) {
        positiveBn.setText(positive);
        return this;
    }

    /**
     * true 时只显示确定按钮
     */
    public CommonDialog setSingle(boolean isSingle) {
        // GONE rather than INVISIBLE, so the hidden button leaves no empty half.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        // The listener is read at click time, so it can be set or replaced after show().
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
