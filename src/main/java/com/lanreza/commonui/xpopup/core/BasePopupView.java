package com.lanreza.commonui.xpopup.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanreza.commonui.b.b.b_2;
import com.lanreza.commonui.core.keyboard.KeyboardUtils;
import com.lanreza.commonui.xpopup.animator.PopupViewAnimator;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupStatus;

/**
 * A popup: a full-window view shown in a dialog of its own over the activity. Its content (the
 * first child) comes from getPopupLayoutId, or is a plain frame that the subclasses fill with
 * getImplLayoutId. Lifecycle hooks, in order: t() fills the content and w() (onCreate) runs once;
 * p() animates in and n() ends the show with y() (onShow); k() (dismiss) animates out with o()
 * and m() ends with x() (onDismiss).
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    /** options of this popup */
    public PopupInfo b_4 = new PopupInfo();
    /** where the popup is in its show / dismiss cycle */
    public PopupStatus f_3 = PopupStatus.Dismiss;
    protected Dialog dialog;
    protected b_2 popupContentAnimator;
    private ValueAnimator shadowAnimator;
    private boolean created;
    private LifecycleEventObserver hostObserver;

    private final Runnable afterShowTask = () -> {
        f_3 = PopupStatus.Show;
        y();
        if (b_4.m) {
            EditText field = firstEditText(this);
            if (field != null) KeyboardUtils.showSoftInput(field);
        }
    };

    private final Runnable afterDismissTask = () -> {
        f_3 = PopupStatus.Dismiss;
        x();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (b_4.destroyOnDismiss) destroy();
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        int layout = getPopupLayoutId();
        View content = layout != 0 ? LayoutInflater.from(context).inflate(layout, this, false) : new FrameLayout(context);
        addView(content);
    }

    /** Layout of the content frame; 0 makes a plain frame. */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** The caller's own layout, put inside the content frame. */
    protected int getImplLayoutId() {
        return 0;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        View content = getPopupContentView();
        return content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(0) : content;
    }

    /** The view whose bounds count as inside the popup for touches. */
    protected View getTargetSizeView() {
        return getPopupContentView();
    }

    public int getMaxWidth() {
        return b_4.maxWidth;
    }

    public int getMaxHeight() {
        return b_4.maxHeight;
    }

    public int getAnimationDuration() {
        return b_4.popupAnimation == PopupAnimation.NoAnimation ? 0 : 300;
    }

    /** The animation used when the builder names none. */
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    protected b_2 getPopupAnimator() {
        PopupAnimation animation = b_4.popupAnimation != null ? b_4.popupAnimation : getDefaultAnimation();
        if (animation == PopupAnimation.NoAnimation) return null;
        return new PopupViewAnimator(getPopupContentView(), getAnimationDuration(), animation);
    }

    /** show */
    public BasePopupView show() {
        return z();
    }

    /** show: opens the host dialog, builds the content the first time, and animates in. */
    public BasePopupView z() {
        Activity activity = activityOf(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return this;
        if (f_3 == PopupStatus.Show || f_3 == PopupStatus.Showing) return this;
        removeCallbacks(afterDismissTask);
        f_3 = PopupStatus.Showing;
        if (dialog == null) {
            dialog = new PopupDialog(getContext(), this);
            observeHost();
        }
        dialog.show();
        if (!created) {
            created = true;
            t();
            w();
        }
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator != null) popupContentAnimator.initAnimator();
        post(() -> {
            if (f_3 != PopupStatus.Showing) return; // dismissed before it came up
            p();
            n();
        });
        return this;
    }

    /** initPopupContent: fills the content frame. */
    protected void t() {
    }

    /** onCreate, once per popup. */
    protected void w() {
        onCreate();
    }

    protected void onCreate() {
    }

    /** doShowAnimation */
    protected void p() {
        if (popupContentAnimator != null) popupContentAnimator.animateShow();
        if (b_4.e) animateShadow(Color.TRANSPARENT, SHADOW_COLOR);
    }

    /** doAfterShow: the popup counts as shown once the animation has run. */
    protected void n() {
        removeCallbacks(afterShowTask);
        postDelayed(afterShowTask, getAnimationDuration());
    }

    /** onShow */
    protected void y() {
        onShow();
    }

    protected void onShow() {
    }

    /** dismiss */
    public void dismiss() {
        k();
    }

    /** dismiss: animates out, then closes the host dialog. */
    public void k() {
        if (f_3 == PopupStatus.Dismissing || f_3 == PopupStatus.Dismiss) return;
        f_3 = PopupStatus.Dismissing;
        removeCallbacks(afterShowTask);
        if (b_4.m) com.lanreza.commonui.b.d.a.e(this);
        clearFocus();
        o();
        m();
    }

    /** doDismissAnimation */
    protected void o() {
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
        if (b_4.e) animateShadow(SHADOW_COLOR, Color.TRANSPARENT);
    }

    /** doAfterDismiss */
    protected void m() {
        if (b_4.m) KeyboardUtils.hideSoftInput(this);
        removeCallbacks(afterDismissTask);
        postDelayed(afterDismissTask, getAnimationDuration());
    }

    /** onDismiss */
    protected void x() {
        onDismiss();
    }

    protected void onDismiss() {
    }

    /** Closes the popup for good: the host activity is gone, or the builder asked for it. */
    public void destroy() {
        removeCallbacks(afterShowTask);
        removeCallbacks(afterDismissTask);
        if (dialog != null && dialog.isShowing()) {
            f_3 = PopupStatus.Dismiss;
            dialog.dismiss();
        }
        if (hostObserver != null && getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(hostObserver);
            hostObserver = null;
        }
        onDestroy();
    }

    protected void onDestroy() {
    }

    /** isShow: showing, shown or on the way out */
    public boolean v() {
        return f_3 != PopupStatus.Dismiss;
    }

    public boolean isShow() {
        return v();
    }

    /** isDismiss */
    public boolean u() {
        return f_3 == PopupStatus.Dismiss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && b_4.c) {
            Rect rect = new Rect();
            getTargetSizeView().getGlobalVisibleRect(rect);
            int[] windowOnScreen = new int[2];
            getRootView().getLocationOnScreen(windowOnScreen);
            rect.offset(windowOnScreen[0], windowOnScreen[1]);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) dismiss();
        }
        return true;
    }

    /** The host dialog was closed from outside (its own dismiss, or its window went away). */
    void onDialogDismissed() {
        if (f_3 == PopupStatus.Dismiss) return;
        removeCallbacks(afterShowTask);
        removeCallbacks(afterDismissTask);
        f_3 = PopupStatus.Dismiss;
        x();
    }

    private void animateShadow(int from, int to) {
        if (shadowAnimator != null) shadowAnimator.cancel();
        shadowAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        shadowAnimator.addUpdateListener(a -> setBackgroundColor((Integer) a.getAnimatedValue()));
        shadowAnimator.setDuration(getAnimationDuration());
        shadowAnimator.start();
    }

    private void observeHost() {
        if (!(getContext() instanceof LifecycleOwner)) return;
        hostObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) destroy();
        };
        ((LifecycleOwner) getContext()).getLifecycle().addObserver(hostObserver);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The full-window dialog a popup is shown in. */
    static final class PopupDialog extends Dialog {
        private final BasePopupView popup;

        PopupDialog(Context context, BasePopupView popup) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            this.popup = popup;
            setContentView(popup);
            Window window = getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            setOnDismissListener(d -> popup.onDialogDismissed());
        }

        @Override
        public void onBackPressed() {
            if (popup.b_4.dismissOnBackPressed) popup.dismiss();
        }
    }
}
