/* Stand-in for notchlib (com.smarx.notchlib, obfuscated names, not served): the screen notch (display cutout) as Android reports it. */
package com.smarx.notchlib.a;

import android.graphics.Rect;

import java.util.List;

/** What is known about the notch (obfuscated NotchScreenInfo): a = has a notch, b = its rectangles in window pixels. */
public class b_2 {
    public boolean a;
    public List<Rect> b;
}
