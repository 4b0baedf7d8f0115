// Small replacement written for this project for the bigkoo pickerview library's TimePickerView, with only the members the app calls: a wheel for each of year, month, day, hour, minute, second that setType shows, kept inside the range of setRangDate.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheel = new WheelView[6];
    /** The chosen value of each field (month from 0), and the value of each wheel's first row. */
    private final int[] value = new int[6];
    private final int[] first = new int[6];
    private final int[] start = new int[6];
    private final int[] end = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            value[i] = options.date.get(FIELDS[i]);
            start[i] = options.startDate.get(FIELDS[i]);
            end[i] = options.endDate.get(FIELDS[i]);
            if (options.type[i]) {
                final int field = i;
                wheel[i] = addWheel();
                wheel[i].setOnItemSelectedListener(index -> {
                    value[field] = first[field] + index;
                    fill(field + 1);
                });
            }
        }
        fill(0);
    }

    /** Refills the wheels from field i on: each takes the values that the fields above it leave inside the range. */
    private void fill(int from) {
        for (int i = from; i < 6; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int k = 0; k < i; k++) {
                atStart &= value[k] == start[k];
                atEnd &= value[k] == end[k];
            }
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(value[0], value[1], 1);
            int low = atStart ? start[i] : i == 2 ? 1 : 0;
            int high = atEnd ? end[i] : i == 1 ? 11 : i == 2 ? month.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            value[i] = Math.max(low, Math.min(high, value[i]));
            first[i] = low;
            if (wheel[i] != null) {
                List<String> texts = new ArrayList<>();
                for (int v = low; v <= high; v++) {
                    texts.add((i == 1 ? v + 1 : v) + options.labels[i]);
                }
                wheel[i].setCurrentItem(value[i] - low);
                wheel[i].setAdapter(new ArrayWheelAdapter<>(texts));
            }
        }
    }

    @Override
    protected void onSubmit() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(value[0], value[1], value[2], value[3], value[4], value[5]);
        options.timeSelectListener.onTimeSelect(chosen.getTime(), wheels);
    }
}
