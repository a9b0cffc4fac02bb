/*
 * Centered dialog with an icon, message, subtitle and two buttons, laid out from
 * dialog_create_link_bluetooth_dialog. Every field is read once in onCreate(): a null or empty
 * subtitle hides its view, and a message resource, when set, replaces the message text.
 * doShowAnimation() zeroes any right margin on the popup's layout params before the base show
 * animation runs.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melberix.creativecenter.R;
import com.lanreza.commonui.xpopup.core.CenterPopupView;

/**
 * Icon dialog with two buttons; all settings are read only in onCreate(), and as no setters exist here
 * they keep their unset defaults.
 */
public class CreateCustomDialogPopTwo extends CenterPopupView {

    private View.OnClickListener rightButtonListener;
    private int rightButtonBackgroundRes =-1;
    private String rightButtonText;
    private int rightButtonColor =-1;
    private View.OnClickListener leftButtonListener;
    private String leftButtonText;
    private int leftButtonColor = -1;
    private View.OnClickListener defaultClickListener;
    TextView leftButton,rightButton,messageView,subtitleView;
    ImageView icon;
    private String subtitle;
    private String message;
    private int iconRes = -1;
    private int messageResId = -1;

    /**
     * The constructor is protected, so instances come only from subclasses or code in this
     * package.
     */
    protected CreateCustomDialogPopTwo(Context context) {
        super(context);
    }

    @Override
    protected void doShowAnimation() {
        // The cast requires the popup's layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (params.rightMargin != 0) {
            params.rightMargin = 0;
        }
        super.doShowAnimation();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        this.leftButton = findViewById(R.id.btn_cancel);
        this.icon = findViewById(R.id.icon);
        this.rightButton = findViewById(R.id.btn_commit);
        this.messageView = findViewById(R.id.message);
        this.subtitleView = findViewById(R.id.subTitle);

        if (this.leftButtonListener != null) {
            this.leftButton.setOnClickListener(this.leftButtonListener);
        } else {
            this.leftButton.setOnClickListener(this.defaultClickListener);
        }
        if (this.rightButtonListener != null) {
            this.rightButton.setOnClickListener(this.rightButtonListener);
        } else {
            this.rightButton.setOnClickListener(this.defaultClickListener);
        }
        if (!TextUtils.isEmpty(this.leftButtonText)) {
            leftButton.setText(this.leftButtonText);
        }
        // Unlike CreateCustomDialogPopOne, a null subtitle is treated like an empty one and hides
        // the view.
        if (TextUtils.isEmpty(this.subtitle)) {
            this.subtitleView.setVisibility(GONE);
        } else {
            this.subtitleView.setVisibility(VISIBLE);
            this.subtitleView.setText(this.subtitle);
        }
        if (this.leftButtonColor != -1) {
            leftButton.setTextColor(getResources().getColor(leftButtonColor));
        }
        if (this.iconRes !=  -1) {
            icon.setImageResource(this.iconRes);
        }

        if (this.rightButtonBackgroundRes != -1) {
            rightButton.setBackgroundResource(this.rightButtonBackgroundRes);
        }
        if (!TextUtils.isEmpty(this.rightButtonText)) {
            rightButton.setText(this.rightButtonText);
        }
        // A null message keeps the layout's text, and an empty string hides the view.
        if (this.message != null) {
            messageView.setText(this.message);
            if ("".equals(this.message)) {
                messageView.setVisibility(GONE);
            }
        }
        // Unlike the string path, the resource path does not touch visibility, so a view hidden by
        // an empty message stays hidden even after its text is set here.
        if (this.messageResId != -1) {
            messageView.setText(this.messageResId);
        }
        if (this.rightButtonColor != -1) {
            rightButton.setTextColor(getResources().getColor(this.rightButtonColor));
        }

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_create_link_bluetooth_dialog;
    }


}
