/*
 * Full-screen text entry popup that returns trimmed text of at most 200 characters to a
 * TextConfirmListener. When the host is a SketchActivity2, it blurs the activity's root view
 * behind itself and uses a KeyboardHeightPopup to track the soft keyboard's height.
 * onKeyboardHeightChanged() then lifts the input panel by that height. Both buttons go through
 * onClick(), which reports to the listener, hides the keyboard and dismisses. dismiss() only takes
 * effect once onShow() has set shown. The keyboard helper is released in beforeDismiss(), and for
 * the same host type the system UI is hidden again after dismissal.
 */
package cn.melberix.android.sketch.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity2;
import cn.melberix.android.sketch.utils.KeyboardHeightPopup;
import cn.melberix.android.sketch.utils.KeyboardUtils;
import cn.melberix.android.sketch.utils.OnKeyboardHeightListener;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.BlurringView;
import cn.melberix.android.sketch.view.CmEditText;
import cn.melberix.android.sketch.xpopup.impl.FullScreenPopupView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FullScreenEditDialog extends FullScreenPopupView implements View.OnClickListener, OnKeyboardHeightListener {

    private RelativeLayout.LayoutParams editLayoutParams;
    private CmEditText editText;
    private View confirmButton;
    private View shadow, shadow2;
    private BlurringView blurView;
    private TextConfirmListener listener;
    private boolean shown;
    private String initialText;
    private KeyboardHeightPopup keyboardHelper;
    private int screenHeight, lastKeyboardHeight;
    private View inputPanelLayout;
    private Context context;

    public FullScreenEditDialog(final Context context) {
        super(context);
        this.context = context;
    }

    public FullScreenEditDialog(final Context context, String text) {
        this(context);
        if (!TextUtils.isEmpty(text)) {
            // Trimmed to the same 200-character limit as the LengthFilter in onCreate(), so prefilled
            // text never goes past what the user could type.
            initialText = text.length() > 200 ? text.substring(0, 200) : text;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_edit_content2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.btn_finish);
        confirmButton.setOnClickListener(this);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        editText = findViewById(R.id.edit_Text);
        inputPanelLayout = findViewById(R.id.input_panel);
        shadow = findViewById(R.id.shadow);
        shadow2 = findViewById(R.id.shadow2);
        blurView = findViewById(R.id.blurView);
        InputFilter[] textFilters = new InputFilter[]{new InputFilter.LengthFilter(200)};
        editText.setFilters(textFilters);
        editLayoutParams = (RelativeLayout.LayoutParams) inputPanelLayout.getLayoutParams();
        // Blur and keyboard tracking need the concrete SketchActivity2. With any other context
        // neither is set up, keyboardHelper stays null, and the input panel keeps its layout
        // position.
        if (context instanceof SketchActivity2) {
            SketchActivity2 activity = (SketchActivity2) context;
            // 设置模糊背景
            View rootView = activity.getRootview();
            blurView.setBlurredView(rootView);
            keyboardHelper = new KeyboardHeightPopup(activity);
            keyboardHelper.setKeyboardListener(this);
            // keyboardHelper.show() is posted to the view's message queue, so it runs after
            // onCreate() has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    keyboardHelper.show();
                }
            });
        }
        if (TextUtils.isEmpty(initialText)) {
            editText.setText("");
        } else {
            editText.setText(initialText);
            editText.setSelection(initialText.length());
            // Prefilled text longer than 20 characters is left-aligned; shorter text keeps the
            // gravity from the layout.
            if (initialText.length() > 20) {
                editText.setGravity(Gravity.LEFT);
            }
        }
        // After each layout of the edit box, each shadow becomes visible when the box comes within
        // half that shadow's height of its edge. For example, with a 40 px top shadow, a box top
        // at 15 px shows the shadow and one at 20 px hides it. The bottom shadow works the same
        // way against the gap left below the box inside inputPanelLayout.
        editText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 判断编辑框是否有超出上下边界
                shadow.setVisibility(top < shadow.getHeight() / 2 ? View.VISIBLE : View.INVISIBLE);
                shadow2.setVisibility(inputPanelLayout.getHeight() - bottom >= shadow2.getHeight() / 2 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        this.editText.setFocusable(true);
        this.editText.requestFocus();
        // Showing the keyboard is posted, so it happens after focus has been requested and the
        // edit box is attached.
        this.editText.post(() -> showKeyboard());
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(editText);
    }

    public FullScreenEditDialog setConfirmListener(TextConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onShow() {
        shown = true;
        super.onShow();
    }

    /**
     * Dismissal is ignored until onShow() has run, so a click before the popup finishes showing cannot
     * dismiss it.
     */
    @Override
    public void dismiss() {
        if (shown) {
            super.dismiss();
        }
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
        if (keyboardHelper != null) keyboardHelper.release();
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        if (context instanceof SketchActivity2) {
            UiUtils.hideSystemUi((Activity) context);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // text stays null for the cancel button, so the listener hears about both buttons and
        // receives null on cancel. A whitespace-only entry confirmed with the finish button
        // arrives as an empty string.
        String text = null;
        if (v.getId() == R.id.btn_finish) {
            text = editText.getText().toString().trim();
        }
        if (listener != null) {
            listener.onConfirm(text);
        }
        KeyboardUtils.hideKeyboard(editText);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // A screenHeight of 0 means onCreate() has not run yet, and editLayoutParams would still be null.
        if (screenHeight == 0) return;
        // Changes of 10 px or less are ignored, and lastKeyboardHeight only moves when a change
        // passes that threshold. For example, going from 0 to 8 px does nothing, while going from
        // 0 to 600 px sets the bottom margin to 600.
        if (Math.abs(lastKeyboardHeight - height) > 10) {
            lastKeyboardHeight = height;
            editLayoutParams.bottomMargin = height;
            inputPanelLayout.setLayoutParams(editLayoutParams);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
            // 确认按钮超出屏幕右边时，加大其右边距
            if (confirmButton.getRight() > getWidth()) {
                // The end margin grows by exactly the overflow: a button whose right edge is at
                // 1100 in a 1080-wide popup gets 20 px more margin.
                layoutParams.setMarginEnd(layoutParams.getMarginEnd() + confirmButton.getRight() - getWidth());
                confirmButton.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Called from onClick() with the trimmed text on confirm, or null on cancel.
     */
    public interface TextConfirmListener {
        void onConfirm(String text);
    }
}
