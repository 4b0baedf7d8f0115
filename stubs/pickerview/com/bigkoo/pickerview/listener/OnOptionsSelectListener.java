// Small replacement written for this project for the bigkoo pickerview library's OnOptionsSelectListener, with only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
