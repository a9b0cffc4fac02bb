/*
 * Shows a full-screen editor for long text of up to 500 characters and returns the result through
 * EditCallback. onCreate() finds the views, sizes and configures the edit box, subscribes to
 * EventBus, and picks a solid or blurred background. It then fills in initialText 1200 ms later,
 * so setInitialText() and setCallback() only take effect if they are called before that delayed
 * fill and before the user submits. RectEvents whose tag matches imagePath move a guideline that
 * the edit box is anchored to. The canDismiss flag, set in onShow(), controls whether dismiss()
 * and the back button do anything.
 */
package com.melberix.creativecenter.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CmEditText;
import com.melberix.creativecenter.event.ItemStatus;
import com.melberix.creativecenter.event.RectEvent;
import com.melberix.creativecenter.util.BlurUtils;
import com.melberix.creativecenter.util.DensityUtil;
import audio.KeyboardInsetConfig;
import com.lanreza.commonui.CommonUiConfig;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenEditPopLongText extends FullScreenPopupView {
    private ImageView confirmButton;
    private CmEditText editText;
    private View maskView;
    private ImageView backgroundImage;
    /**
     * When this is 13, the delayed fill calls setHasFiter(false) and sets the text_tips hint, and
     * submitting always delivers the text, even if it is unchanged.
     */
    private int editType = 0;
    /**
     * Holds the last guideline offset computed from a RectEvent and starts at 0. Once an in-range
     * value is stored, later events reuse it.
     */
    private int lastGuidelineBegin;
    private Guideline guideline;
    /**
     * Counts down on each RectEvent that matches. Starting from 5, the first five matches can
     * change the layout (4 down to 0), and from the sixth on the count is -1 and the event is
     * ignored.
     */
    private int retryCount = 5;
    /**
     * Written in onShow() and read by click handlers. Until the show animation finishes, dismiss() and the
     * back button do nothing.
     */
    private volatile boolean canDismiss = false;
    /**
     * Used only to measure a width. The edit box is made as wide as this string in the box's
     * current paint, plus 10 px.
     */
    private String sampleText = "测试测试测试测试测试测试测试测试测试测试测试";
    /**
     * Compared case-insensitively with RectEvent.tag to decide whether an event applies to this
     * popup.
     */
    private String imagePath;

    public FullScreenEditPopLongText(@NonNull Context context, String path, int editType) {
        super(context);
        this.editType = editType;
        this.imagePath = path;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        backgroundImage = findViewById(R.id.iv_bg);
        guideline = findViewById(R.id.guideline2);
        confirmButton = findViewById(R.id.iv_submit_btn);
        editText = findViewById(R.id.edit_text_view);
        maskView = findViewById(R.id.mask_v);
        editText.setSingleLine(false); // 设置为多行显示
        editText.setHorizontallyScrolling(false); // 禁用水平滚动
        float textWidth = editText.getPaint().measureText(sampleText);
        InputFilter[] FilterArray = new InputFilter[1];
        // setFilters replaces the edit box's existing filter array, so this 500-character limit is
        // the only filter left afterwards.
        FilterArray[0] = new InputFilter.LengthFilter(500);//长度限制
        editText.setFilters(FilterArray);
        // The new width is applied when updateEditMargin() calls setLayoutParams later in
        // onCreate().
        editText.getLayoutParams().width = (int) textWidth + 10;
        // Registered here and unregistered in doAfterDismiss(). Building the content twice without dismissing
        // would register twice.
        EventBus.getDefault().register(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that wraps to more than one line is left-aligned and vertically centred,
                // while a single line is centred both ways. The delayed fill repeats this check
                // after it measures.
                if (editText.getLineCount() > 1) {
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    editText.setGravity(Gravity.CENTER);
                }

            }
        });
        confirmButton.setOnClickListener(view -> {
            submitText();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Back goes through onCancelClick(), which does nothing until canDismiss is true.
        findViewById(R.id.img_back_btn).setOnClickListener(v -> onCancelClick(v));
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        // A solid colour hides the mask. Otherwise the background is blurred from the host, which
        // requires getContext() to be an Activity or the cast fails.
        boolean oldSnUser = CommonUiConfig.style.useSolidBackground();
        if (oldSnUser) {
            maskView.setVisibility(GONE);
            backgroundImage.setBackgroundColor(Color.parseColor("#FA221D4E"));
        } else {
            maskView.setVisibility(VISIBLE);
            BlurUtils.blurBackground((Activity) getContext(), backgroundImage);
        }

        // A third of the screen height is the reference for the edit box's bottom margin.
        int threeMinus = KeyboardInsetConfig.screenHeight / 3;
        updateEditMargin(threeMinus);
        applyInitialText();
        // Announces that the editor is open, under the same id and editType that doAfterDismiss() uses to
        // announce it closed.
        EventBus.getDefault().post(new ItemStatus(952789, editType, true));
    }

    /**
     * Computes the bottom margin as half the reference minus 5 dp, with two smaller fallbacks for
     * short screens. At 3 px per dp with a reference of 800, the margin is 400 - 15 = 385, which
     * is at least 90 + 45 + 15 = 150, so it is kept. With a reference of 120, the margin is 45,
     * which is below 150, so it becomes 90 + 30 + 30 = 150. Since 150 + 90 exceeds 120, it drops
     * to 90 + 15 + 15 = 120.
     */
    private void updateEditMargin(int threeMinus) {
        int h1 = DensityUtil.dp2px(getContext(), 30f);
        DensityUtil.dp2px(getContext(), 20f);
        int bottomMargin = threeMinus / 2 - DensityUtil.dp2px(getContext(), 5f);
        int margin = DensityUtil.dp2px(getContext(), 15f);
        int h2 = DensityUtil.dp2px(getContext(), 5f);
        // The cast requires the edit box to sit directly inside a ConstraintLayout.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
        if (bottomMargin < (h1 + margin + h2)) {
            bottomMargin = h1 + DensityUtil.dp2px(getContext(), 10) + DensityUtil.dp2px(getContext(), 10);
            if (bottomMargin + h1 > threeMinus) {
                bottomMargin = h1 + DensityUtil.dp2px(getContext(), 5) + DensityUtil.dp2px(getContext(), 5);
            }
        }
        params.bottomMargin = bottomMargin;
        editText.setLayoutParams(params);
    }

    /**
     * Set through setInitialText(). The delayed fill uses it to prefill the box, and submitText()
     * compares against it.
     */
    private String initialText;

    private void applyInitialText() {
        // Runs 1200 ms after onCreate() on the edit box's queue. The null check covers the field
        // being unset by then.
        editText.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (editText == null) {
                    return;
                }
                editText.setCursorVisible(true);
                if (!TextUtils.isEmpty(initialText)) {
                    editText.setText(initialText);
                    // Measures at the popup's exact width with up to 3000 px of height, so
                    // getLineCount() reflects the new text before gravity is chosen.
                    int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                    int heightMeasureSpec = MeasureSpec.makeMeasureSpec(3000, MeasureSpec.AT_MOST);
                    editText.measure(widthMeasureSpec, heightMeasureSpec);
                    if (editText.getLineCount() > 1) {
                        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else {
                        editText.setGravity(Gravity.CENTER);
                    }
                    // Selects all of the prefilled text, so the first keystroke replaces it.
                    editText.setSelection(0, editText.getText().length());
                }
                // This runs whether or not initialText was empty.
                if (editType == 13) {
                    editText.setHasFiter(false);
                    editText.setHint(getResources().getString(R.string.text_tips));
                }
            }
        }, 1200);

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        // 显示完成后才允许关闭
        canDismiss = true;
        super.onShow();
    }

    @Override
    public void dismiss() {
        // 显示完成前忽略关闭
        if (canDismiss) {
            super.dismiss();
        }
    }

    /**
     * Releases the blur on backgroundImage, reports the editor closed, and stops RectEvent
     * delivery. This balances the register() and the open post in onCreate().
     */
    @Override
    protected void doAfterDismiss() {
        BlurUtils.release(backgroundImage);
        EventBus.getDefault().post(new ItemStatus(952789, editType, false));
        EventBus.getDefault().unregister(this);
        super.doAfterDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_layout_full_screen_edit_text_long;
    }

    /**
     * Even when the click is ignored before onShow(), it is still recorded for tracking.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        if (canDismiss) {
            cancelAndDismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * onCancel() is called before dismiss(), so it runs even while dismiss() is being ignored.
     */
    private void cancelAndDismiss() {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    /**
     * Outside type 13, text unchanged from initialText closes the popup and reports onCancel, and
     * changed text closes it and is delivered to onResult. With no callback, nothing happens at all.
     */
    private void submitText() {
        // Before onShow() has run, dismiss() does nothing, but the callback calls below still
        // happen. In the changed-text path the popup is dismissed before onResult.
        String inputText = editText.getText().toString();
        if (callback != null) {
            if (editType != 13) {
                // With a null initialText this is never equal. For example, submitting an empty
                // box with no initial text calls onResult("").
                if (inputText.equals(initialText)) {
                    callback.onCancel();
                    dismiss();
                } else {
                    dismiss();
                    callback.onResult(inputText);
                }
            } else {
                dismiss();
                callback.onResult(inputText);
            }
        }
    }

    private FullScreenEditPopLongText.EditCallback callback;

    /**
     * Returns this so it can be chained with setInitialText() before showing.
     */
    public FullScreenEditPopLongText setCallback(FullScreenEditPopLongText.EditCallback callback) {
        this.callback = callback;
        return this;
    }

    public FullScreenEditPopLongText setInitialText(String initialText) {
        this.initialText = initialText;
        return this;
    }

    /**
     * Delivered on the main thread. The guideline begins at the distance from the rect's bottom to
     * the screen's bottom, limited to the open range (h/5, h/2). For example, with h = 2400 and
     * bounds.bottom = 1600, gBegin is 800, which lies between 480 and 1200, so the guideline moves
     * to 800. A later event then reuses 800 and returns early. If bounds.bottom were 2300, gBegin
     * would be 100, so the guideline goes to h/3 = 800 and later events are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImagePathResult(RectEvent event) {
        if (event == null || event.bounds == null || TextUtils.isEmpty(event.tag)) return;
        if (event.tag.equalsIgnoreCase(imagePath)) {
            int h = KeyboardInsetConfig.screenHeight;
            int gBegin = h - event.bounds.bottom;
            retryCount--;
            if (lastGuidelineBegin > h / 5 && lastGuidelineBegin < h / 2) {
                gBegin = lastGuidelineBegin;
            }
            if (lastGuidelineBegin == gBegin || retryCount < 0) {
                return;
            }
            lastGuidelineBegin = gBegin;
            if (gBegin > h / 5 && gBegin < h / 2) {
                guideline.setGuidelineBegin(gBegin);
            } else {
                guideline.setGuidelineBegin(h / 3);
            }
            // Re-anchors the edit box to fill from the parent's top down to the guideline, using
            // height 0 to match constraints. It also clears the bottom margin that
            // updateEditMargin() set.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
            params.bottomToTop = R.id.guideline2;
            params.height = 0;
            params.topToTop = ConstraintSet.PARENT_ID;
            params.leftToLeft = ConstraintSet.PARENT_ID;
            params.rightToRight = ConstraintSet.PARENT_ID;
            params.bottomMargin = 0;
            editText.setLayoutParams(params);
        }
    }

    /**
     * Also used by FullScreenEditWithCustomKeyboardPop. onResult receives the submitted text and
     * onCancel signals that the edit was abandoned.
     */
    public interface EditCallback {
        void onResult(String text);

        void onCancel();
    }
}
