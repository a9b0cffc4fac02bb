/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the date picker
 * (TimePickerView) as a bottom dialog with year, month and day wheels (platform
 * NumberPickers) kept inside the builder's range; confirming hands the date to the listener. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Shows the picker in a platform Dialog, where the real library by default lays its picker over
 * the activity's own content view.
 */
public class TimePickerView {
    private final TimePickerBuilder config;
    private final Calendar chosen = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder config) {
        this.config = config;
        if (config.date != null) chosen.setTimeInMillis(config.date.getTimeInMillis());
    }

    public void show() {
        Dialog dialog = new Dialog(config.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(config.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(config.backgroundColor);

        LinearLayout bar = new LinearLayout(config.context);
        bar.setBackgroundColor(config.barColor);
        TextView cancel = button(config.cancelText, config.cancelColor);
        TextView submit = button(config.submitText, config.submitColor);
        View gap = new View(config.context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(config.context);
        divider.setBackgroundColor(config.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(config.context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker year = wheel(wheels);
        NumberPicker month = wheel(wheels);
        NumberPicker day = wheel(wheels);
        root.addView(wheels);

        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> {
            chosen.set(year.getValue(), month.getValue() - 1, 1);
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            clamp();
            update(year, month, day);
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        clamp();
        update(year, month, day);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (config.listener != null) config.listener.onTimeSelect(chosen.getTime(), v);
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(config.context);
        view.setText(text);
        view.setTextColor(color);
        int pad = (int) (12 * config.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(config.context);
        picker.setTextColor(config.centerTextColor);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void clamp() {
        if (config.start != null && chosen.before(config.start)) chosen.setTimeInMillis(config.start.getTimeInMillis());
        if (config.end != null && chosen.after(config.end)) chosen.setTimeInMillis(config.end.getTimeInMillis());
    }

    /** Sets each wheel's bounds from the range (month and day bounds depend on the year and month chosen). */
    private void update(NumberPicker year, NumberPicker month, NumberPicker day) {
        int y = chosen.get(Calendar.YEAR);
        int m = chosen.get(Calendar.MONTH) + 1;
        Calendar start = config.start;
        Calendar end = config.end;
        bounds(year, start == null ? 1900 : start.get(Calendar.YEAR), end == null ? 2100 : end.get(Calendar.YEAR), y);
        boolean startYear = start != null && y == start.get(Calendar.YEAR);
        boolean endYear = end != null && y == end.get(Calendar.YEAR);
        bounds(month, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12, m);
        boolean startMonth = startYear && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && m == end.get(Calendar.MONTH) + 1;
        bounds(day, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : chosen.getActualMaximum(Calendar.DAY_OF_MONTH),
                chosen.get(Calendar.DAY_OF_MONTH));
    }

    private void bounds(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(config.cyclic);
    }
}
