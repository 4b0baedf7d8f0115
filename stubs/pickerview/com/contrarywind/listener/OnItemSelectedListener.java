// Small replacement written for this project for the contrarywind pickerview library's OnItemSelectedListener, with only the members the app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
