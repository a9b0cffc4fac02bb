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

import com.lanreza.commonui.core.keyboard.KeyboardUtils;
import com.lanreza.commonui.xpopup.animator.PopupAnimator;
import com.lanreza.commonui.xpopup.animator.PopupViewAnimator;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupStatus;

/**
 * A popup: a full-window view shown in a dialog of its own over the activity. Its content (the
 * first child) comes from getPopupLayoutId, or is a plain frame that the subclasses fill with
 * getImplLayoutId. Lifecycle hooks, in order: initPopupContent() fills the content and onCreate()
 * runs once; doShowAnimation() animates in and doAfterShow() ends the show with onShow(); dismiss()
 * animates out with doDismissAnimation() and doAfterDismiss() ends with onDismiss().
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    /** options of this popup */
    public PopupInfo popupInfo = new PopupInfo();
    /** where the popup is in its show / dismiss cycle */
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected Dialog dialog;
    protected PopupAnimator popupContentAnimator;
    private ValueAnimator shadowAnimator;
    private boolean created;
    private LifecycleEventObserver hostObserver;

    private final Runnable afterShowTask = () -> {
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo.autoOpenSoftInput) {
            EditText field = firstEditText(this);
            if (field != null) KeyboardUtils.showSoftInput(field);
        }
    };

    private final Runnable afterDismissTask = () -> {
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (popupInfo.destroyOnDismiss) destroy();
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
        return popupInfo.maxWidth;
    }

    public int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    public int getAnimationDuration() {
        return popupInfo.popupAnimation == PopupAnimation.NoAnimation ? 0 : 300;
    }

    /** The animation used when the builder names none. */
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    protected PopupAnimator getPopupAnimator() {
        PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        if (animation == PopupAnimation.NoAnimation) return null;
        return new PopupViewAnimator(getPopupContentView(), getAnimationDuration(), animation);
    }

    /** Opens the host dialog, builds the content the first time, and animates in. */
    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return this;
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) return this;
        removeCallbacks(afterDismissTask);
        popupStatus = PopupStatus.Showing;
        if (dialog == null) {
            dialog = new PopupDialog(getContext(), this);
            observeHost();
        }
        dialog.show();
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator != null) popupContentAnimator.initAnimator();
        post(() -> {
            if (popupStatus != PopupStatus.Showing) return; // dismissed before it came up
            doShowAnimation();
            doAfterShow();
        });
        return this;
    }

    /** Fills the content frame. */
    protected void initPopupContent() {
    }

    /** Runs once per popup. */
    protected void onCreate() {
    }

    protected void doShowAnimation() {
        if (popupContentAnimator != null) popupContentAnimator.animateShow();
        if (popupInfo.hasShadowBg) animateShadow(Color.TRANSPARENT, SHADOW_COLOR);
    }

    /** The popup counts as shown once the animation has run. */
    protected void doAfterShow() {
        removeCallbacks(afterShowTask);
        postDelayed(afterShowTask, getAnimationDuration());
    }

    protected void onShow() {
    }

    /** Animates out, then closes the host dialog. */
    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) return;
        popupStatus = PopupStatus.Dismissing;
        removeCallbacks(afterShowTask);
        if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this);
        clearFocus();
        doDismissAnimation();
        doAfterDismiss();
    }

    protected void doDismissAnimation() {
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
        if (popupInfo.hasShadowBg) animateShadow(SHADOW_COLOR, Color.TRANSPARENT);
    }

    protected void doAfterDismiss() {
        if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this);
        removeCallbacks(afterDismissTask);
        postDelayed(afterDismissTask, getAnimationDuration());
    }

    protected void onDismiss() {
    }

    /** Closes the popup for good: the host activity is gone, or the builder asked for it. */
    public void destroy() {
        removeCallbacks(afterShowTask);
        removeCallbacks(afterDismissTask);
        if (dialog != null && dialog.isShowing()) {
            popupStatus = PopupStatus.Dismiss;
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

    /** Showing, shown or on the way out. */
    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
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
        if (popupStatus == PopupStatus.Dismiss) return;
        removeCallbacks(afterShowTask);
        removeCallbacks(afterDismissTask);
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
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
            if (popup.popupInfo.dismissOnBackPressed) popup.dismiss();
        }
    }
}
