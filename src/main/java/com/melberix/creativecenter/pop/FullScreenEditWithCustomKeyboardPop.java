/*
 * Shows a full-screen editor for short text of up to 20 characters, typed through a
 * CustomKeyboardHelper bound to the edit box. onCreate() subscribes to EventBus, using an empty
 * HolderEvent handler as its subscription. It then sets the background, configures the edit box,
 * binds the keyboard, wires the back and confirm buttons, and posts an open ItemStatus. The
 * confirm button and the keyboard's confirm key both go through submitText(), which passes the
 * text to EditCallback and dismisses. The back button calls onCancel and dismisses. onDismiss()
 * posts the closed status and unsubscribes.
 */
package com.melberix.creativecenter.pop;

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
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.keyboard.CustomKeyboardHelper;
import com.melberix.creativecenter.event.HolderEvent;
import com.melberix.creativecenter.event.ItemStatus;
import com.melberix.creativecenter.util.BlurUtils;
import com.lanreza.commonui.CommonUiConfig;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FullScreenEditWithCustomKeyboardPop extends FullScreenPopupView {
    private ImageView confirmButton;
    private EditText editText;
    private View maskView;
    /**
     * Shares the interface declared in FullScreenEditPopLongText. While it is null, submit and
     * cancel only dismiss.
     */
    private FullScreenEditPopLongText.EditCallback callback;
    /**
     * Given to the constructor and used once, by fillInitialText().
     */
    private String initialText;
    /**
     * Set after the prefill. The next text change moves the cursor to the end and clears the flag.
     * Because it is set after setText(), the prefill's own change keeps the full selection.
     */
    private boolean pendingCursorToEnd = false;

    public FullScreenEditWithCustomKeyboardPop(@NonNull Context context, String inputText) {
        super(context);
        this.initialText = inputText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        editText = findViewById(R.id.edit_text_view);
        // The view with id iv_bg serves as both the blurred or solid background and the confirm
        // tap target.
        confirmButton = findViewById(R.id.iv_bg);
        maskView = findViewById(R.id.mask_v);
        // Must run after confirmButton and maskView are looked up, because it reads both.
        updateMaskVisibility();
        setupEditText(editText);
        setupCustomKeyboard(editText);
        findViewById(R.id.img_back_btn).setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // Announces that the editor is open. onDismiss() announces it closed and unregisters.
        EventBus.getDefault().post(new ItemStatus(952790, true));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unregistering happens in onDismiss(), not doAfterDismiss(), so events stop as dismissal begins.
        EventBus.getDefault().post(new ItemStatus(952790, false));
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // Releases the blur that updateMaskVisibility() applied to the same view.
        BlurUtils.release(confirmButton);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.full_screen_edit_with_custom_keyboard_pop;
    }


    private void updateMaskVisibility() {
        boolean oldSnUser = CommonUiConfig.style.useSolidBackground();
        if (oldSnUser) {
            maskView.setVisibility(GONE);
            confirmButton.setBackgroundColor(Color.parseColor("#FA221D4E"));
        } else {
            maskView.setVisibility(VISIBLE);
            BlurUtils.blurBackground((Activity) getContext(), confirmButton);
        }
    }

    private void setupEditText(EditText editText) {
        editText.setSingleLine(false); // 设置为多行显示
        editText.setHorizontallyScrolling(false); // 禁用水平滚动
        InputFilter[] FilterArray = new InputFilter[1];
        // setFilters replaces any existing filters, leaving a 20-character limit as the only one.
        FilterArray[0] = new InputFilter.LengthFilter(20);//长度限制
        editText.setFilters(FilterArray);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Multi-line text is left-aligned and vertically centred, while a single line is
                // centred.
                if (editText.getLineCount() > 1) {
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else {
                    editText.setGravity(Gravity.CENTER);
                }
                if (pendingCursorToEnd) {
                    editText.setSelection(editable.length());
                    pendingCursorToEnd = false;
                }
            }
        });
        // Fills the initial text from the edit box's message queue instead of directly inside
        // onCreate().
        editText.post(() -> fillInitialText(editText));
    }

    private void setupCustomKeyboard(EditText editText) {
        CustomKeyboardHelper helper = new CustomKeyboardHelper(getContext(),this,(ViewGroup) findViewById(R.id.layout_keyboard));
        // Attaches the keyboard shown in layout_keyboard to this edit box.
        helper.bindEditText(editText, 1);
        // The keyboard's confirm key takes the same submit path as the confirm button. Its view
        // and resId are not used.
        helper.setOnConfirmListener((view, resId) -> onKeyboardConfirm(editText, view, resId));
    }

    private void fillInitialText(EditText editText) {
        editText.setCursorVisible(true);
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
            // Measures at the popup's exact width with up to 3000 px of height, so getLineCount()
            // is current before gravity is chosen.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(3000, MeasureSpec.AT_MOST);
            editText.measure(widthMeasureSpec, heightMeasureSpec);
            if (editText.getLineCount() > 1) {
                editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                editText.setGravity(Gravity.CENTER);
            }
            // Selects the whole prefill so typing replaces it. Only after that edit does
            // pendingCursorToEnd move the cursor to the end.
            editText.setSelection(0, editText.getText().length());
            pendingCursorToEnd = true;
        }
    }

    private void onKeyboardConfirm(EditText editText, View view, int resId) {
        submitText(editText);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // There is no show-complete check here, so back acts as soon as it is tapped.
        cancelInput();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        submitText(editText);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 空订阅方法，供 EventBus 注册使用
    @Subscribe
    public void holder(HolderEvent event) {

    }

    /**
     * Delivers whatever the box holds, including unchanged or empty text, and dismisses even with
     * no callback.
     */
    private void submitText(EditText editText) {
        if (callback != null) {
            callback.onResult(editText.getText().toString());
        }
        dismiss();
    }

    private void cancelInput() {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    public FullScreenEditWithCustomKeyboardPop setCallback(FullScreenEditPopLongText.EditCallback callback) {
        this.callback = callback;
        return this;
    }
}
