/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the date picker's builder
 * (TimePickerBuilder) under the obfuscated names its caller uses: c = wheel background, n = button bar background,
 * m = confirm colour, f = divider colour, b = cyclic wheels, i = line spacing and h = visible rows (the platform
 * NumberPicker draws its own rows, so these two are accepted only), e/d = cancel text/colour, l = confirm text,
 * k = colour of the chosen value, j = date range, g = chosen date, a = build. */
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.f.b_2;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class a {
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

    public a(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public a c(int color) { backgroundColor = color; return this; }

    public a n(int color) { barColor = color; return this; }

    public a m(int color) { submitColor = color; return this; }

    public a f(int color) { dividerColor = color; return this; }

    public a b(boolean cyclic) { this.cyclic = cyclic; return this; }

    public a i(float lineSpacingMultiplier) { return this; }

    public a h(int visibleCount) { return this; }

    public a e(String text) { cancelText = text; return this; }

    public a d(int color) { cancelColor = color; return this; }

    public a l(String text) { submitText = text; return this; }

    public a k(int color) { centerTextColor = color; return this; }

    public a j(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }

    public a g(Calendar date) { this.date = date; return this; }

    public b_2 a() {
        return new b_2(this);
    }
}
