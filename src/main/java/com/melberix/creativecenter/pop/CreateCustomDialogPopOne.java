/*
 * Centered confirmation dialog with a message, an optional subtitle and two buttons, laid out from
 * dialog_create_custom_one. Each setter returns the dialog so calls can be chained. A button with
 * no listener gets defaultClickListener, which dismisses the dialog. When both message text and a
 * message resource are stored, onCreate() applies the resource last, so it wins.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.R;
import com.lanreza.commonui.xpopup.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Two-button centered dialog; setters may run before or after the views exist, and values stored
 * earlier are applied when onCreate() builds the views.
 */
public class CreateCustomDialogPopOne extends CenterPopupView {

    /**
     * A null listener here makes onCreate() attach defaultClickListener to that button instead.
     */
    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;
    /**
     * -1 marks an unset color or resource; it is never set to anything else here, so those
     * branches in onCreate() do not run.
     */
    private int leftButtonColor = -1;
    private String leftButtonText;
    private int rightButtonColor = -1;
    private String rightButtonText;
    TextView leftButton;
    TextView rightButton;
    /**
     * When set, messageResId overrides message in onCreate() because it is applied after it, and
     * it also forces the message view visible.
     */
    private int messageResId = -1;
    private String message;
    TextView messageView;
    private String subtitle;
    TextView subtitleView;
    private int rightButtonBackgroundRes = -1;

    public CreateCustomDialogPopOne(@NonNull Context context) {
        super(context);
    }

    /**
     * When the view exists, null or empty text clears it but leaves visibility unchanged; only
     * non-empty text makes the view visible.
     */
    public CreateCustomDialogPopOne setMessage(String message) {
        this.message = message;
        if (messageView!=null) {
            messageView.setText(message);
            if (!TextUtils.isEmpty(message)) {
                messageView.setVisibility(VISIBLE);
            }
        }
        return this;
    }

    /**
     * Whenever the view exists, this shows it and replaces any text that setMessage() put there.
     */
    public CreateCustomDialogPopOne setMessageRes(int resId) {
        this.messageResId = resId;
        if (messageView != null) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(resId);
        }
        return this;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public View.OnClickListener getLeftButtonListener() {
        return leftButtonListener;
    }

    public View.OnClickListener getRightButtonListener() {
        return rightButtonListener;
    }

    /**
     * The view is updated even with empty text. onCreate(), however, applies only non-empty stored
     * text, otherwise keeping the layout's own label.
     */
    public CreateCustomDialogPopOne setLeftButtonText(String text) {
        this.leftButtonText = text;
        if (leftButton != null) {
            leftButton.setText(text);
        }
        return this;
    }

    public CreateCustomDialogPopOne setRightButtonText(String text) {
        this.rightButtonText = text;
        if (rightButton != null) {
            rightButton.setText(text);
        }
        return this;
    }

    /**
     * Passing null after onCreate() clears the button's click listener rather than restoring
     * defaultClickListener.
     */
    public CreateCustomDialogPopOne setLeftButtonListener(View.OnClickListener listener) {
        this.leftButtonListener = listener;
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
        return this;
    }

    public CreateCustomDialogPopOne setRightButtonListener(View.OnClickListener listener) {
        this.rightButtonListener = listener;
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * When UiUtils.isFastClickWithin(1000) reports a fast click, the click is only tracked and the
     * dialog stays open; otherwise it dismisses. Both paths report the click to analytics.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (UiUtils.isFastClickWithin(1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * A null or empty subtitle hides the view; any other text is shown.
     */
    public CreateCustomDialogPopOne setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (this.subtitleView != null) {
            if (TextUtils.isEmpty(this.subtitle)) {
                this.subtitleView.setVisibility(GONE);
            } else {
                this.subtitleView.setText(this.subtitle);
                this.subtitleView.setVisibility(VISIBLE);
            }
        }
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_create_custom_one;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        this.leftButton = findViewById(R.id.btn_cancel);
        this.subtitleView = findViewById(R.id.txt_dialog_tip);
        this.rightButton = findViewById(R.id.btn_commit);
        this.messageView = findViewById(R.id.txt_del_actor_message);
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
        // A null subtitle keeps the layout's default visibility, while an empty one hides the
        // view.
        if (this.subtitle != null) {
            if (TextUtils.isEmpty(this.subtitle)) {
                this.subtitleView.setVisibility(GONE);
            } else {
                this.subtitleView.setText(this.subtitle);
                this.subtitleView.setVisibility(VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(this.leftButtonText)) {
            leftButton.setText(this.leftButtonText);
        }
        if (this.leftButtonColor != -1) {
            leftButton.setTextColor(getResources().getColor(leftButtonColor));
        }
        if (this.rightButtonBackgroundRes != -1) {
            rightButton.setBackgroundResource(this.rightButtonBackgroundRes);
        }
        if (!TextUtils.isEmpty(this.rightButtonText)) {
            rightButton.setText(this.rightButtonText);
        }
        // A null message keeps the layout's text. An empty string hides the view, and other text
        // keeps the layout's visibility.
        if (this.message != null) {
            messageView.setText(this.message);
            if ("".equals(this.message)) {
                messageView.setVisibility(GONE);
            }
        }
        if (this.messageResId != -1) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(this.messageResId);
        }
        if (this.rightButtonColor != -1) {
            rightButton.setTextColor(getResources().getColor(this.rightButtonColor));
        }
    }
}
