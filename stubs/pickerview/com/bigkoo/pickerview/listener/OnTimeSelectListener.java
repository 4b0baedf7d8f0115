// Small replacement written for this project for the bigkoo pickerview library's OnTimeSelectListener, with only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
