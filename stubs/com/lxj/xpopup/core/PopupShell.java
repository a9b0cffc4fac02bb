/* Stand-in for XPopup (not served): the project's own popup that shows an XPopup view. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class PopupShell extends com.lanreza.commonui.xpopup.core.CenterPopupView {
    private final BasePopupView popup;

    PopupShell(BasePopupView popup) {
        super(popup.getContext());
        this.popup = popup;
    }

    Dialog dialog() {
        return dialog;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ViewGroup container = (ViewGroup) getPopupContentView();
        int size = popup.fillsWindow() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        if (popup.fillsWindow()) {
            container.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        }
        container.addView(popup, new FrameLayout.LayoutParams(size, size));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popup.dialog = dialog;
        popup.create();
    }

    @Override
    protected void onShow() {
        super.onShow();
        popup.shown();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        popup.dismissed();
    }

    /** Back press and a touch outside go through the XPopup view's own close. */
    @Override
    public void dismiss() {
        popup.dismiss();
    }

    void dismissShell() {
        super.dismiss();
    }
}
