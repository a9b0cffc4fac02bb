package com.melberix.creativecenter.customview;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * View property animator listener with empty callbacks, for the item animators to override.
 */
public class VpaListenerAdapter implements ViewPropertyAnimatorListener {
    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
