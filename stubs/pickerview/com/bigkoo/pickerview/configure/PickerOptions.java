// Part of the small replacement written for this project for the bigkoo pickerview library: the settings the builders collect for a picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    /** 0 keeps the dialog's own colour. */
    public int textColorConfirm;
    public int textColorCancel;
    public boolean cancelable = true;
    /** Which of year, month, day, hour, minute, second the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar date = Calendar.getInstance();
    public Calendar startDate = new java.util.GregorianCalendar(1900, Calendar.JANUARY, 1);
    public Calendar endDate = new java.util.GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);

    public PickerOptions(Context context) {
        this.context = context;
    }
}
