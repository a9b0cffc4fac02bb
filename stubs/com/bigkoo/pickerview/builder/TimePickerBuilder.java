/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the date picker's builder
 * (TimePickerBuilder): wheel and button bar backgrounds, button texts and colours, divider colour, cyclic wheels, the
 * colour of the chosen value, date range and chosen date; line spacing and visible rows are accepted only (the
 * platform NumberPicker draws its own rows). */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public int backgroundColor = Color.WHITE;
    public int barColor = Color.LTGRAY;
    public int submitColor = Color.BLUE;
    public int dividerColor = Color.GRAY;
    public int cancelColor = Color.BLUE;
    public int centerTextColor = Color.BLACK;
    public boolean cyclic;
    public String cancelText = "Cancel";
    public String submitText = "OK";
    public Calendar start;
    public Calendar end;
    public Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setBgColor(int color) { backgroundColor = color; return this; }

    public TimePickerBuilder setTitleBgColor(int color) { barColor = color; return this; }

    public TimePickerBuilder setSubmitColor(int color) { submitColor = color; return this; }

    public TimePickerBuilder setDividerColor(int color) { dividerColor = color; return this; }

    public TimePickerBuilder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) { return this; }

    public TimePickerBuilder setItemVisibleCount(int visibleCount) { return this; }

    public TimePickerBuilder setCancelText(String text) { cancelText = text; return this; }

    public TimePickerBuilder setCancelColor(int color) { cancelColor = color; return this; }

    public TimePickerBuilder setSubmitText(String text) { submitText = text; return this; }

    public TimePickerBuilder setTextColorCenter(int color) { centerTextColor = color; return this; }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }

    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
