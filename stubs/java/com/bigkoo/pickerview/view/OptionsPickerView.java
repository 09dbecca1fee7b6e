// Stands in for Android-PickerView's OptionsPickerView: one list of choices on Android's NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int selected;
    private List<?> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String submitText,
                             String cancelText, int submitColor, int cancelColor, int selected) {
        super(context, title, submitText, cancelText, submitColor, cancelColor);
        this.listener = listener;
        this.selected = selected;
    }

    public void setPicker(List<?> items) {
        this.items = items;
    }

    @Override
    View content() {
        NumberPicker picker = new NumberPicker(context);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(names);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    @Override
    void submit(View content) {
        listener.onOptionsSelect(((NumberPicker) content).getValue(), 0, 0, content);
    }
}
