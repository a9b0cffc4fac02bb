/*
 * Static setters that apply one pixel value to a view's width, height, all four margins, all four
 * paddings or text size. Each int cast drops the fraction.
 */
package com.melberix.creativecenter.bindingadapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes, margins and paddings that the bindings set in pixels.
 */
public class DimensionBinder {

    public static void setWidth(View view, float px) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without layout params, such as one not yet added to a parent, is left unchanged.
        if (lp != null) {
            lp.width = (int) px;
            view.setLayoutParams(lp);
        }
    }

    public static void setHeight(View view, float px) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = (int) px;
            view.setLayoutParams(lp);
        }
    }

    public static void setMargin(View view, float px) {
        // The call does nothing unless the params carry margins.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins((int) px, (int) px, (int) px, (int) px);
            view.setLayoutParams(lp);
        }
    }

    public static void setPadding(View view, float px) {
        view.setPadding((int) px, (int) px, (int) px, (int) px);
    }

    public static void setTextSize(TextView view, float px) {
        // COMPLEX_UNIT_PX takes the value as raw pixels rather than scaling it as sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
