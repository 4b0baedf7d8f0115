// Small replacement written for this project for the yuyh BubblePopupWindow library, with only the members the app calls: a PopupWindow that shows a view in a white rounded bubble below its anchor.
package com.yuyh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {

    public BubblePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackgroundDrawable(bubble);
    }

    public void setBubbleView(View view) {
        setContentView(view);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
