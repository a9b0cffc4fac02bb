/*
 * Builds the fixed list of 19 swatch values for the sketch color picker, in display order. A new
 * list is returned on every call. EditActivity indexes into it by position, so reordering entries
 * changes which colors those indices pick.
 */
package cn.melberix.android.sketch;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Description: 画板列表的预制颜色列表
 */
public class ColorPalette {

    /**
     * 画板预制颜色
     */
    public static ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        // Position 0 holds a marker rather than a color; EditActivity treats a click on it as the
        // background toggle.
        colors.add(-999);
        colors.add(0xFF884FEB);
        colors.add(0xFFD05CFF);
        colors.add(0xFFFF59A4);
        colors.add(0xFFFF2A7F);
        colors.add(0xFFFF053C);
        colors.add(0xFFFE653C);
        colors.add(0xFFFFD600);
        colors.add(Color.YELLOW);
        colors.add(0xFFA8FF00);
        colors.add(0xFF2CD02A);
        colors.add(0xFF4ED8B8);
        colors.add(0xFF85D6FF);
        colors.add(0xFF4EB6FF);
        colors.add(0xFF1884ED);
        colors.add(0xFF3F4CF0);
        colors.add(Color.WHITE);
        colors.add(0xFFBDBDBD);
        colors.add(Color.BLACK);
        return colors;
    }
}
