// Small replacement written for this project for the bigkoo pickerview library's OptionsPickerView, with only the members the app calls: one to three wheels, where the items of a lower wheel follow the item chosen in the wheel above.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnItemSelectedListener(index -> fillWheel2());
        wheel2.setOnItemSelectedListener(index -> fillWheel3());
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1, options1Items);
        fillWheel2();
    }

    private void fillWheel2() {
        fill(wheel2, at(options2Items, wheel1.getCurrentItem()));
        fillWheel3();
    }

    private void fillWheel3() {
        fill(wheel3, at(at(options3Items, wheel1.getCurrentItem()), wheel2.getCurrentItem()));
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    /** A level without items (null) hides its wheel; a changed level starts again at its first item. */
    private static void fill(WheelView wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setCurrentItem(0);
        wheel.setAdapter(new ArrayWheelAdapter<>(items == null ? Collections.emptyList() : items));
    }

    @Override
    protected void onSubmit() {
        options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), wheels);
    }
}
