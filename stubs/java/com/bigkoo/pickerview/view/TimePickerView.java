// Stands in for Android-PickerView's TimePickerView: a date (year, month, day) on Android's DatePicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, String submitText,
                          String cancelText, int submitColor, int cancelColor) {
        super(context, null, submitText, cancelText, submitColor, cancelColor);
        this.listener = listener;
        this.date = date;
    }

    @Override
    View content() {
        DatePicker picker = new DatePicker(context);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    void submit(View content) {
        DatePicker p = (DatePicker) content;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(p.getYear(), p.getMonth(), p.getDayOfMonth());
        listener.onTimeSelect(c.getTime(), content);
    }
}
