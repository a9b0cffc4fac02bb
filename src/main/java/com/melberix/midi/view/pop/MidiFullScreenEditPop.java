/*
 * Full-screen name editor. onCreate binds the views, makes the input multi-line and centred,
 * installs a watcher that rejects invalid text, wires the cancel and done buttons and shows the
 * keyboard, and after a delay it fills in the original name. Cancel, done and the keyboard's done
 * action lead to onCancelClicked or submitInput, which report to the EditCallback and dismiss. The
 * ready flag set in onShow gates the buttons and dismissal. Rect events move a guideline and the
 * input margins so the field sits above the keyboard.
 */
package com.melberix.midi.view.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.melberix.midi.R;
import com.melberix.midi.ScreenMetrics;
import com.melberix.midi.f.DensityUtils;
import com.melberix.midi.f.TextValidator;
import com.melberix.midi.f.ViewUtils;
import com.melberix.midi.view.EditCallback;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen rename editor that repositions the input above the keyboard using Rect events from
 * EventBus; it is registered in onCreate() and unregistered in doAfterDismiss().
 */
public class MidiFullScreenEditPop extends FullScreenPopupView {
    private EditCallback editCallback;
    private String originalText;
    private EditText inputField;
    private ImageView backIcon;
    private TextView errorTip;
    private Guideline keyboardGuideline;
    /**
     * Keyboard inset in px last applied by onGetImagePathResult; it stays 0 until the first Rect
     * arrives.
     */
    private int lastInsetBottom;
    /**
     * Set in onShow(); dismissal and the buttons are ignored until then.
     */
    private volatile boolean ready = false;
    private List<String> forbiddenWords;
    /**
     * Decremented for every non-null Rect. From the sixth one on the countdown is negative and the
     * event is ignored, so at most five events can change the layout.
     */
    private int remainingAdjustments = 5;
    private boolean keyboardAdjustEnabled = true;
    private boolean autoFocus = true;
    /**
     * Snapshot of the text and selection taken before each edit, restored when the edit fails
     * validation.
     */
    private String lastText = "";
    private int selectionStart = 0;
    private int selectionEnd = 0;
    private TextWatcher textWatcher;

    public MidiFullScreenEditPop(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets the input's bottom margin to about half of height and sets the error tip's bottom
     * margin, shrinking both when height is small. With one dp taken as one px: height 300 gives
     * the input 145 and the tip 15. Height 85 gives half = 37, below 40, so the tip gets 10 and
     * the input 50. Height 60 gives 50 + 30, which exceeds 60, so the tip gets 5 and the input 40.
     */
    private void adjustInputMargins(int height) {
        int margin50 = DensityUtils.dpToPx(getContext(), 30);
        int margin30 = DensityUtils.dpToPx(getContext(), 20);
        int margin20 = DensityUtils.dpToPx(getContext(), 10);
        int margin15 = DensityUtils.dpToPx(getContext(), 15);
        int margin10 = DensityUtils.dpToPx(getContext(), 10);
        int margin5 = DensityUtils.dpToPx(getContext(), 5);
        int marginHalfAvailable = height / 2 - margin5;
        ConstraintLayout.LayoutParams inputFieldParams = (ConstraintLayout.LayoutParams) inputField.getLayoutParams();
        ConstraintLayout.LayoutParams errorTipParams = (ConstraintLayout.LayoutParams) errorTip.getLayoutParams();
        if (marginHalfAvailable < margin30 + margin15 + margin5) {
            margin15 = margin20;
            marginHalfAvailable = margin10 + (margin15 + margin50);
            if (marginHalfAvailable + margin50 > height) {
                margin15 = margin5;
                marginHalfAvailable = margin50 + margin15 + margin5;
            }
        }
        inputFieldParams.bottomMargin = marginHalfAvailable;
        errorTipParams.bottomMargin = margin15;

        inputField.setLayoutParams(inputFieldParams);
        errorTip.setLayoutParams(errorTipParams);
    }

    private void hideErrorTip() {
        if (errorTip.getVisibility() == View.VISIBLE) {
            // Slides the tip 200 down while fading it out, and sets it GONE only when the
            // animation ends; showErrorTip acts only on a GONE tip.
            ViewCompat.animate(errorTip).setDuration(200).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                }

                @Override
                public void onAnimationEnd(View view) {
                    errorTip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(View view) {
                }
            }).translationY(200).alpha(0).start();
        }
    }

    /**
     * Runs 1200 ms later. setText passes through textWatcher, and at most the first 20 characters
     * are selected, so typing replaces them.
     */
    private void fillOriginalTextDelayed() {
        inputField.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (inputField == null) return;
                inputField.setCursorVisible(true);

                if (!TextUtils.isEmpty(originalText)) {
                    inputField.setText(originalText);
                    inputField.setSelection(0, Math.min(originalText.length(), 20));
                }
                inputField.setHint(getResources().getString(R.string.please_input_name));
            }
        }, 1200);
    }

    /**
     * Uses an exact, case-sensitive match of the whole text via List.contains; a null list means
     * nothing is forbidden.
     */
    private boolean isForbidden(String text) {
        if (forbiddenWords != null) {
            return forbiddenWords.contains(text);
        }
        return false;
    }

    private void onCancelClicked() {
        if (editCallback != null) {
            editCallback.onCancel();
        }
        dismiss();
    }

    /**
     * Does nothing without an EditCallback. The checks run in order: blank, unchanged, forbidden.
     * "  " shows the empty-name error because only spaces are stripped. Text equal to originalText
     * counts as a cancel even if it is in the forbidden list. Any other text is submitted and the
     * popup is dismissed.
     */
    private void submitInput() {
        String text = inputField.getText().toString();
        if (editCallback != null) {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", ""))) {
                errorTip.setText(getResources().getString(R.string.name_can_not_be_null));
                showErrorTip();
                return;
            }

            if (text.equals(originalText)) {
                editCallback.onCancel();
                dismiss();
                return;
            }
            if (isForbidden(text)) {
                errorTip.setText(getResources().getString(R.string.name_is_forbidden));
                showErrorTip();
                return;
            }
            editCallback.onSubmit(text);
            dismiss();
        }
    }

    /**
     * Starts 100 lower and transparent, then slides up and fades in; VISIBLE is set when the
     * animation starts.
     */
    private void showErrorTip() {
        if (errorTip.getVisibility() == View.GONE) {
            errorTip.setTranslationY(100);
            errorTip.setAlpha(0);
            ViewCompat.animate(errorTip).setDuration(200).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    errorTip.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(View view) {
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            }).translationY(0).alpha(1).start();
        }
    }

    public MidiFullScreenEditPop setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
        return this;
    }

    public MidiFullScreenEditPop setOriginalText(String originalText) {
        this.originalText = originalText;
        return this;
    }

    public MidiFullScreenEditPop setForbiddenWords(List<String> forbiddenWords) {
        this.forbiddenWords = forbiddenWords;
        return this;
    }

    /**
     * Dismissal is blocked until onShow() has run.
     */
    @Override
    public void dismiss() {
        if (ready) super.dismiss();
    }

    @Override
    protected void doAfterDismiss() {
        closePop();
        super.doAfterDismiss();
    }

    private void closePop() {
        ViewUtils.hideKeyboard(backIcon);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Rect's bottom is read as the lowest visible screen y, so the keyboard inset is the
     * screen height minus it. Example: screen 2000 and bottom 1200 give 800, which lies between
     * 400 and 1000, so the guideline starts at 800 and the margins use 800. An inset outside that
     * range falls back to a third of the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImagePathResult(Rect resultFilePath) {
        if (resultFilePath == null) return;
        //Keyboard height
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int inputRectBottom = resultFilePath.bottom;
        int inputInsetBottom = screenHeight - inputRectBottom;

        int countDown = --remainingAdjustments;
        // Once an in-range inset has been applied, it replaces the new reading, and the equality
        // check below then drops the event, so that value is kept.
        if (lastInsetBottom > screenHeight / 5 && lastInsetBottom < screenHeight / 2) {//合适高度
            inputInsetBottom = lastInsetBottom;
        }

        // Duplicates return before the countdown check, but they have already used up one of the
        // five adjustments.
        if (lastInsetBottom == inputInsetBottom) return;
        if (countDown < 0) {
            return;
        }
        lastInsetBottom = inputInsetBottom;
        if (inputInsetBottom > screenHeight / 5 && inputInsetBottom < screenHeight / 2) {//合适高度
            //set keyboard height
            keyboardGuideline.setGuidelineBegin(inputInsetBottom);
        } else {
            keyboardGuideline.setGuidelineBegin(screenHeight / 3);
        }
        ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) inputField.getLayoutParams();
        // Anchors the input's bottom to the guideline and drops its top constraint, so the field
        // sits just above that line.
        constraintLayout.bottomToTop = R.id.keyboardBottomGuideline;
        constraintLayout.topToTop = ConstraintLayout.LayoutParams.UNSET;
        inputField.setLayoutParams(constraintLayout);
        int availableHeight = getResources().getDisplayMetrics().heightPixels;
        if (inputInsetBottom > availableHeight / 5 && inputInsetBottom < availableHeight / 2) {//合适高度
            adjustInputMargins(inputInsetBottom);
        } else {
            adjustInputMargins(availableHeight / 3);
        }
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        backIcon = findViewById(R.id.pop_full_screen_edit_back);
        errorTip = findViewById(R.id.pop_full_screen_edit_error_tip);
        keyboardGuideline = findViewById(R.id.keyboardBottomGuideline);
        inputField = findViewById(R.id.pop_full_screen_edit_edit_text);
        // Text class with the multi-line flag; it is combined with no horizontal scroll so the text
        // wraps.
        inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputField.setSingleLine(false);
        inputField.setHorizontallyScrolling(false);
        //注册事件
        EventBus.getDefault().register(this);
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A null event, as from the soft keyboard's action, submits at once. For key
                    // events only the down event submits, and the others are consumed so one press
                    // does not submit twice.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    submitInput();
                    return true;
                }
                return false;
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastText = charSequence.toString();
                selectionStart = inputField.getSelectionStart();
                selectionEnd = inputField.getSelectionEnd();
            }

            @Override
            public 	void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextValidator.isValidTitle(charSequence.toString())) {
                    // The watcher is removed around the revert so setText does not call it again;
                    // if setSelection throws, the cursor goes to the end of the restored text.
                    inputField.removeTextChangedListener(textWatcher);
                    inputField.setText(lastText);
                    try {
                        inputField.setSelection(selectionStart, selectionEnd);
                    } catch (Exception e) {
                        inputField.setSelection(lastText.length());
                    }
                    inputField.addTextChangedListener(textWatcher);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides an error tip that is showing.
                hideErrorTip();
            }
        };
        inputField.addTextChangedListener(textWatcher);

        findViewById(R.id.pop_full_screen_edit_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks before onShow are ignored but still tracked.
                if (ready) {
                    onCancelClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.pop_full_screen_edit_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (ready) {
                    submitInput();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inputField.setFocusableInTouchMode(true);
        inputField.setFocusable(true);
        inputField.requestFocus();
        inputField.requestFocusFromTouch();
        // The popup must be built with an Activity context, or this cast throws.
        ViewUtils.showKeyboard((Activity) getContext(), backIcon);
        inputField.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        inputField.setGravity(Gravity.CENTER);
        // Until a Rect arrives, the layout assumes a keyboard a third of the screen high.
        adjustInputMargins(getResources().getDisplayMetrics().heightPixels / 3);
        fillOriginalTextDelayed();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        // Set before super.onShow() so the buttons and dismiss() work from this point on.
        ready = true;
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_midi_full_screen_edit;
    }
}
