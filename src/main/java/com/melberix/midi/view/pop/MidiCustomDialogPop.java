/*
 * Centred confirmation popup with a message, a tip line and two buttons, inflated from
 * pop_midi_custom_dialog. Callers chain the setters, which return this. onCreate then binds the
 * four views, wires the listeners and applies each stored value, keeping the layout's own content
 * wherever a value was not set. Button clicks are also reported through
 * SensorsDataAutoTrackHelper.
 */
package com.melberix.midi.view.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melberix.midi.R;
import com.melberix.midi.f.MidiConfig;
import com.lanreza.commonui.xpopup.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Two-button centered dialog. Setters store values so onCreate() can apply them once views exist, and
 * also update views that are already bound.
 */
public class MidiCustomDialogPop extends CenterPopupView {

    /**
     * These are bound in onCreate and null before that, which is why the setters check them.
     */
    TextView tipView;
    TextView leftButton;
    TextView messageView;
    TextView rightButton;

    private String leftButtonText;
    private String tipText;
    private String rightButtonText;
    private String messageText;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener leftClickListener;

    /**
     * -1 means not set; otherwise these hold resource ids, used as a color id for text and as a
     * drawable id for the background.
     */
    private int rightTextColor = -1;
    private int rightBackground = -1;
    private int leftTextColor = -1;
    private boolean compactLayout;

    public MidiCustomDialogPop setTipText(String tipText) {
        this.tipText = tipText;
        if (tipView != null) {
            tipView.setText(tipText);
        }
        return this;
    }

    public MidiCustomDialogPop setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        if (leftButton != null) {
            leftButton.setText(leftButtonText);
        }
        return this;
    }

    public MidiCustomDialogPop setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        if (rightButton != null) {
            rightButton.setText(rightButtonText);
        }
        return this;
    }

    public MidiCustomDialogPop setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        if (leftButton != null) {
            leftButton.setOnClickListener(leftClickListener);
        }
        return this;
    }

    public MidiCustomDialogPop setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        if (rightButton != null) {
            rightButton.setOnClickListener(rightClickListener);
        }
        return this;
    }

    public MidiCustomDialogPop(@NonNull Context context) {
        super(context);
        compactLayout = MidiConfig.INSTANCE.getWide();
    }

    /**
     * Default action for either button when no listener is given: dismiss via dismiss().
     */
    private final View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        leftButton = findViewById(R.id.dialog_left_btn);
        messageView = findViewById(R.id.dialog_message);
        rightButton = findViewById(R.id.dialog_right_btn);
        tipView = findViewById(R.id.dialog_tip);
        // Setters called before this point found null views and only stored their listeners, so
        // the listeners are attached here.
        if (leftClickListener != null) {
            leftButton.setOnClickListener(leftClickListener);
        } else leftButton.setOnClickListener(dismissClickListener);
        if (rightClickListener != null) {
            rightButton.setOnClickListener(rightClickListener);
        } else rightButton.setOnClickListener(dismissClickListener);
        // The message has three cases: null leaves the view as inflated, an empty string hides it,
        // and any other text is set and shown.
        if (messageText != null) {
            if(TextUtils.isEmpty(messageText)){
                messageView.setVisibility(GONE);
            }else {
                messageView.setText(messageText);
                messageView.setVisibility(VISIBLE);
            }
        }
        // Button text is replaced only when non-empty, so null or "" keeps the label from the
        // layout.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (leftTextColor != -1) {
            leftButton.setTextColor(getResources().getColor(leftTextColor));
        }
        if (rightBackground != -1) {
            rightButton.setBackgroundResource(rightBackground);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        // Unlike the message, an empty tip is first set as text and then hidden; null leaves the
        // tip as inflated.
        if (tipText != null) {
            tipView.setText(tipText);
            if ("".equals(tipText)) {
                tipView.setVisibility(GONE);
            }
        }
        if (rightTextColor != -1) {
            rightButton.setTextColor(getResources().getColor(rightTextColor));
        }
    }


    @Override
    protected int getImplLayoutId() {
        // CenterPopupView inflates this layout as the popup's content, and onCreate expects the
        // four ids above to be in it.
        return R.layout.pop_midi_custom_dialog;
    }


}
