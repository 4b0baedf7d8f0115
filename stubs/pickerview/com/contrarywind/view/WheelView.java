// Small replacement written for this project for the contrarywind pickerview library's WheelView, with only the members the app calls: a single-choice list stands in for the wheel; tapping a row selects it.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {

    private int currentItem;
    // Named in full: inside a ListView the short name means AdapterView.OnItemSelectedListener.
    private com.contrarywind.listener.OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        // Like a turned wheel, only the user's choice notifies; setCurrentItem does not.
        setOnItemClickListener((parent, view, position, id) -> {
            currentItem = position;
            if (listener != null) {
                listener.onItemSelected(position);
            }
        });
    }

    /** Lists the items by getPickerViewText() when they have one, else by toString(); the current item is kept. */
    public void setAdapter(ArrayWheelAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            Object item = adapter.getItem(i);
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        super.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        if (index < getCount()) {
            setItemChecked(index, true);
            setSelection(index);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** A list does not wrap around; the app only turns cycling off. */
    public void setCyclic(boolean cyclic) {
    }
}
