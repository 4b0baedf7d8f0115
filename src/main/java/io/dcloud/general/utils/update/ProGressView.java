/*
 * LinearLayout subclass with no added behaviour; its only constructor takes an AttributeSet, as
 * XML inflation needs.
 */
package io.dcloud.general.utils.update;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下载进度对话框的面板，在布局中使用。
 */
public class ProGressView extends LinearLayout {

    public ProGressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
