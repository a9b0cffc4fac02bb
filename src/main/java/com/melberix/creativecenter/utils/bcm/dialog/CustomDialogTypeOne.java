/*
 * Modal, non-cancelable dialog placed at the top gravity of its window, with an icon, title,
 * message, confirm button and footer. Field values present when the dialog is created decide its
 * look: onCreate calls initContent, which inflates the layout, binds the five views, then applies
 * each field, keeping the layout's own text or colour when a field is unset. Several fields use -1
 * or null as unset markers, and a missing title or confirm listener falls back to
 * defaultClickListener.
 */
package com.melberix.creativecenter.utils.bcm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melberix.creativecenter.R;

public class CustomDialogTypeOne extends Dialog {
    /**
     * -1 keeps the layout's confirm text colour; any other value is read as a colour resource id.
     */
    private int confirmTextColor = -1;
    private int confirmBackgroundRes;
    ImageView iconView;
    TextView confirmView;
    TextView titleView;
    TextView messageView;
    TextView footerView;
    private String confirmText;
    private String titleText;
    /**
     * -1 keeps the layout's title colour; any other value is read as a colour resource id.
     */
    private int titleTextColor = -1;
    private String messageText;
    private String footerText;
    /**
     * -1 means no footer resource; any other value is a string resource that shows the footer and
     * replaces footerText.
     */
    private int footerTextRes = -1;
    private View.OnClickListener defaultClickListener;
    private View.OnClickListener titleClickListener;
    private View.OnClickListener confirmClickListener;
    // 默认    0
    // 重命名    1
    private int iconType;
    /**
     * False by default, which hides the confirm view.
     */
    private boolean showConfirm;
    private Context context;

    /**
     * Only stores the context; views are built in onCreate, so fields must hold their values
     * before the dialog is first shown.
     */
    protected CustomDialogTypeOne(Context context) {
        super(context);
        this.context = context;
    }

    private void initContent() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params are not applied; width and
        // height are set on the window params below.
        View rootView = layoutInflater.inflate(R.layout.dialog_delete_work, null, false);
        bindViews(rootView);
        setContentView(rootView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.TOP);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置dialog距离顶部的距离
        params.verticalMargin = 0.3f;
        // Neither outside touches nor the back key dismiss the dialog, so closing depends on the
        // click listeners.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The root forwards clicks to defaultClickListener, which may be null, in which case root
        // clicks do nothing.
        rootView.findViewById(R.id.id_root_view).setOnClickListener(defaultClickListener);
        if (titleClickListener != null) {
            titleView.setOnClickListener(titleClickListener);
        } else {
            titleView.setOnClickListener(defaultClickListener);
        }
        if (confirmClickListener != null) {
            confirmView.setOnClickListener(confirmClickListener);
        } else {
            confirmView.setOnClickListener(defaultClickListener);
        }
        // A null or empty message hides the message view; only non-empty text stays visible.
        if (messageText != null) {
            messageView.setText(messageText);
            if (TextUtils.isEmpty(messageText)) {
                messageView.setVisibility(View.GONE);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }
        // An empty or null title keeps the layout's title text.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (titleTextColor != -1) {
            titleView.setTextColor(context.getResources().getColor(titleTextColor));
        }
        if (confirmBackgroundRes != -1) {
            confirmView.setBackgroundResource(confirmBackgroundRes);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        // A null or empty footerText hides the footer, but a footerTextRes other than -1 below
        // shows it again with that resource's text.
        if (footerText != null) {
            footerView.setText(footerText);
            if ("".equals(footerText)) {
                footerView.setVisibility(View.GONE);
            }
        } else {
            footerView.setVisibility(View.GONE);
        }
        if (footerTextRes != -1) {
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(footerTextRes);
        }

        // Set after the text and background, so the confirm view ends up visible only when
        // showConfirm is true.
        confirmView.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        if (confirmTextColor != -1) {
            confirmView.setTextColor(context.getResources().getColor(confirmTextColor));
        }
        // Any iconType other than 1, including the unset 0, shows the warning icon.
        switch (iconType) {
            case 0:
            default:
                //默认
                iconView.setImageResource(R.drawable.ic_warning_tips);
                break;
            case 1:
                //重命名
                iconView.setImageResource(R.drawable.ic_rename_tips);
                break;
        }
    }

    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.id_tv_title);
        iconView = rootView.findViewById(R.id.iv_icon);
        messageView = rootView.findViewById(R.id.id_tv_msg);
        confirmView = rootView.findViewById(R.id.id_tv_confirm);
        footerView = rootView.findViewById(R.id.id_tv_footer);
    }

    /**
     * initContent runs only here, so field changes made after the dialog is created do not reach
     * its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }
}
