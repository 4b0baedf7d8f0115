// Part of the small replacement written for this project for the bigkoo pickerview library: the dialog holding a picker's wheels side by side, with its 确定/取消 buttons.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final LinearLayout wheels;
    private AlertDialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        wheels = new LinearLayout(options.context);
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(options.context);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, (int) (200 * options.context.getResources().getDisplayMetrics().density), 1));
        return wheel;
    }

    /** Called by 确定 with the wheels' choices. */
    protected abstract void onSubmit();

    /**
     * In this stub the wheels always show in an AlertDialog that is built on the first call and
     * then reused, while the bigkoo library by default attaches its picker to the activity's decor
     * view.
     */
    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(options.context)
                    .setTitle(options.textContentTitle)
                    .setView(wheels)
                    .setPositiveButton(options.textContentConfirm, (d, which) -> onSubmit())
                    .setNegativeButton(options.textContentCancel, null)
                    .create();
            dialog.setCanceledOnTouchOutside(options.cancelable);
            dialog.setOnShowListener(d -> {
                if (options.textColorConfirm != 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.textColorConfirm);
                }
                if (options.textColorCancel != 0) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.textColorCancel);
                }
            });
        }
        dialog.show();
    }
}
