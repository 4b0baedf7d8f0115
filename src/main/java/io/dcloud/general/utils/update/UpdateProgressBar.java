/*
 * Passing progressBarStyleHorizontal as the default style attribute makes instances inflated from
 * a layout horizontal without setting a style there.
 */
package io.dcloud.general.utils.update;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条（水平样式），在布局中使用。
 */
public class UpdateProgressBar extends ProgressBar {

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
