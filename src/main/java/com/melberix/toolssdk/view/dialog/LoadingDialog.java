/*
 * A full-screen, undimmed dialog that shows a loading indicator with a message. The layout is
 * built in onCreate through initView, so the message given to the constructor is applied when the
 * dialog is first created. show and dismiss do nothing when the context is null or an Activity
 * that is finishing. Both swallow any exception thrown inside them.
 */
package com.melberix.toolssdk.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LoadingDialog extends Dialog {

    private String message;
    private Context context;

    public LoadingDialog(@NonNull Context context, String message) {
        super(context, R.style.loading_dialog);
        this.message = message;
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // With a null parent, any layout_ attributes on the layout root are ignored, and the
        // window attributes set below decide the size.
        View containView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null, false);
        // Swallow clicks on the loading area
        containView.findViewById(R.id.loading_pb)
                .setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        ((TextView) containView.findViewById(androidx.constraintlayout.widget.R.id.content)).setText(message);

        setContentView(containView);
        Window dialogWindow = getWindow();
        // MATCH_PARENT in both directions plus zero decor padding make the dialog window fill the
        // screen around the centred content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
        // A dim amount of 0 leaves the screen behind unchanged. With outside-touch cancel off, a
        // tap on the empty area does not close the dialog.
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        try {
            // A non-Activity context only has to be non-null, an Activity must not be finishing,
            // and a dialog that is not showing is left alone.
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing()) && isShowing()) {
                super.dismiss();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void show() {
        try {
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                // The early return keeps repeated show calls from running super.show again while
                // the dialog is visible.
                if (isShowing()) return;
                super.show();
            }
        } catch (Exception ignore) {
        }
    }

}
