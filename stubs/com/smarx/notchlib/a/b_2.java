/*
 * Stand-in for the result of the notch-screen helper library com.smarx.notchlib:
 * a = the screen has a notch, b = the notch rectangles.
 */
package com.smarx.notchlib.a;

import android.graphics.Rect;

import java.util.List;

public class b_2 {
    public boolean a;
    public List<Rect> b;
}
