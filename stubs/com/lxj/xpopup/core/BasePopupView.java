/*
 * Stand-in for XPopup (not served): its popup view under the names its callers use: F() shows,
 * o() (or dismiss()) closes, y() runs once when the popup is built, z() each time it has shown,
 * n_2 is the dialog it is shown in. It is shown inside one of the project's own
 * com.lanreza.commonui popups (PopupShell), which does the showing, animating and dismissing.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanreza.commonui.xpopup.core.PopupInfo;
import com.lxj.xpopup.c.h;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public h callback;
    /** the dialog the popup is shown in, once shown */
    public Dialog n_2;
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
        shell.b_4 = popupInfo;
        shell.z();
        n_2 = shell.dialog();
        return this;
    }

    /** show */
    public BasePopupView F() {
        return show();
    }

    public void dismiss() {
        if (shell != null) shell.k();
    }

    /** dismiss */
    public void o() {
        dismiss();
    }

    /** onCreate */
    protected void y() {
    }

    /** onShow */
    protected void z() {
    }

    void create() {
        ViewGroup container = implContainer();
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
        y();
    }

    void shown() {
        z();
    }

    void dismissed() {
        if (callback != null) callback.h(this);
    }
}
