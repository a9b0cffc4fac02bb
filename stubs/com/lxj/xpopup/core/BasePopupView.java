/*
 * Stand-in for XPopup (not served): its popup view. show() opens it, dismiss() closes it, onCreate()
 * runs once when the popup is built, onShow() each time it has shown, and dialog is the dialog it is
 * shown in. It is shown inside one of the project's own com.lanreza.commonui popups (PopupShell),
 * which does the showing, animating and dismissing.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanreza.commonui.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public SimpleCallback callback;
    /** the dialog the popup is shown in, once shown */
    public Dialog dialog;
    private PopupShell shell;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the caller's layout goes. */
    ViewGroup implContainer() {
        return this;
    }

    protected boolean fillsWindow() {
        return false;
    }

    public BasePopupView show() {
        if (shell == null) shell = new PopupShell(this);
        shell.popupInfo = popupInfo;
        shell.show();
        dialog = shell.dialog();
        return this;
    }

    public void dismiss() {
        if (shell != null) shell.dismissShell();
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    void create() {
        ViewGroup container = implContainer();
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
        onCreate();
    }

    void shown() {
        onShow();
    }

    void dismissed() {
        if (callback != null) callback.onDismiss(this);
    }
}
