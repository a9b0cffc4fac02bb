/*
 * A full-screen popup collects one piece of text from the user and returns it through
 * EditCallback, and an integer mode fixed at construction picks its input filters, hint, title and
 * checks. Callers build it with the constructor and chain the setters before it is created,
 * because onCreate reads cloudInfo, imagePath, originalText and the other fields to set up
 * filters, tabs, cover image and hint. While open it subscribes to EventBus RectEvents tagged with
 * requestKey and reads the keyboard edge from them to move a guideline and margins. Confirming
 * runs mode checks, an unchanged-text shortcut, a mode 7 quota check and a duplicate lookup before
 * it calls back and dismisses; a rejected entry reveals an animated tip instead.
 */
package com.melberix.creativecenter.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import audio.KeyboardInsetConfig;
import app.nemo.util.FileSizeUtils;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CmEditText;
import com.melberix.creativecenter.event.ItemStatus;
import com.melberix.creativecenter.event.RectEvent;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.BlurUtils;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativestore.bean.CloudInfo;
import com.lanreza.commonui.util.BlurConfig;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏编辑弹窗：支持模式化提示、公开/私有切换、输入校验与回调。
 */
public class FullScreenEditPop extends FullScreenPopupView {

    /**
     * Read by onCreate for filters, by applyModeHint for hint and title, by confirm for the
     * checks, and by onGetImagePathResult for layout; the code also branches on mode 13.
     */
    private int mode = 0; // 0 文本新建   1 输入作品名  2 修改作品名 3 输入作品简介
    // 4 输入default角色名称 5 输入输出框名称 6 编辑输出框内容  7 输入声音名称
    //8 替换Tim 9 重命名  10 输入文件夹名称 11 输入列表项名称 12 输入云列表项名称

    private HashSet<String> publicTexts;
    /**
     * Names already taken on the public and private side; isDuplicate both checks and adds to the
     * set that matches the selected tab. When publicTexts is null, no duplicate check runs in any
     * mode but 12.
     */
    private HashSet<String> privateTexts;

    /**
     * onSubmitWithVisibility gets trimmed text and whether the public tab is selected, for modes
     * that go through full checks; onTextSubmit gets raw text for modes 0, 5, 6 and 13; onCancel
     * is called on cancel, on unchanged text and on a full mode 7 quota.
     */
    public static interface EditCallback {
        void onSubmitWithVisibility(String inputText, boolean isPublic);

        void onTextSubmit(String inputText);

        void onCancel();
    }

    private EditCallback listener;

    private CmEditText inputEdit;
    private TextView tipText;
    private Guideline guideline;
    private ConstraintLayout contentLayout;
    /**
     * Kept in a field so the watcher can detach itself while it restores text; otherwise its own
     * setText would run the check again inside itself.
     */
    private TextWatcher restoreWatcher;

    private TextView titleText;

    private View cancelView;

    private void setupOptional() {
    }

    private View publicTab;
    private View privateTab;

    private TextView confirmText;
    private TextView publicCountText;
    private TextView privateCountText;

    private ImageView coverImage;

    private String originalText;
    private CloudInfo cloudInfo;
    private ImageView blurBackground;
    /**
     * Shown only when blur is enabled; a solid colour replaces the blur otherwise.
     */
    private View permissionTip;

    private String imagePath;
    /**
     * Volatile, since it is written in onShow() and read from click and dismiss paths.
     */
    volatile private boolean shown = false;
    //获取键盘高度相关
    private int retryCount = 5;
    /**
     * The keyboard height last applied by onGetImagePathResult. retryCount starts at 5 and drops
     * on every matching event before the check, so only the first five matching events can change
     * the layout.
     */
    private int lastKeyboardOffset;

    /**
     * Labels and tabs are updated here only if onCreate has already bound the views; before that,
     * onCreate applies the same rules from the stored cloudInfo. For example, public_cv 10 and
     * public_cv_total 10 give the label " 10/10", set publicAvailable to false, grey the public
     * tab and select the private one.
     */
    public FullScreenEditPop setCloudInfo(CloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;

        if (publicCountText != null && privateCountText != null) {
            String publicNum = " " + cloudInfo.public_cv + "/" + cloudInfo.public_cv_total;
            publicCountText.setText(publicNum);

            String privateNum = " " + cloudInfo.private_cv + "/" + cloudInfo.private_cv_total;
            privateCountText.setText(privateNum);

            // A total of 0 never disables a tab, since the positive-total condition fails.
            if (cloudInfo.public_cv_total > 0 && cloudInfo.public_cv >= cloudInfo.public_cv_total) {
                publicAvailable = false;
                resetPublicTab();
                privateTab.setSelected(true);
            }
            // When both quotas are full, resetPrivateTab clears the private selection made just
            // above, so neither tab ends up selected.
            if (cloudInfo.private_cv_total > 0 && cloudInfo.private_cv >= cloudInfo.private_cv_total) {
                privateAvailable = false;
                resetPrivateTab();
            }
        }


        return this;
    }

    @Override
    public void dismiss() {
        // The call is ignored until onShow() has set shown, and the cancel and confirm buttons check
        // the same flag.
        if (shown) {
            super.dismiss();
        }
    }

    /**
     * Cleared when a quota is full and never set back to true; the tab click handlers then show a
     * toast instead of selecting, and confirm checks them again in mode 7.
     */
    private boolean publicAvailable = true;
    private boolean privateAvailable = true;

    /**
     * requestKey is later compared, ignoring case, with the tag of each RectEvent.
     */
    public FullScreenEditPop(@NonNull Context context, String requestKey, int mode) {
        super(context);
        this.mode = mode;
        this.requestKey = requestKey;
    }

    public FullScreenEditPop setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public FullScreenEditPop setOriginalText(String originalText) {
        this.originalText = originalText;
        return this;
    }

    /**
     * Order matters: the public tab is selected by default before cloudInfo is applied, so a full
     * public quota can switch the choice to private. The hint is scheduled last, once all filters
     * and watchers exist.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        contentLayout = findViewById(R.id.cl_content);
        blurBackground = findViewById(R.id.blur_view);
        permissionTip = findViewById(R.id.cl_permission_tip);
        titleText = findViewById(R.id.tv_title);

        privateTab = findViewById(R.id.flayout_private);
        publicTab = findViewById(R.id.flayout_public);
        cancelView = findViewById(R.id.ibt_cancel);

        coverImage = findViewById(R.id.iv_cover);
        confirmText = findViewById(R.id.tv_private_cofirm);
        privateCountText = findViewById(R.id.tv_private_count);
        publicCountText = findViewById(R.id.tv_public_count);
        tipText = findViewById(R.id.tv_tip);
        guideline = findViewById(R.id.guideline);
        inputEdit = findViewById(R.id.et_name);

        setupOptional();

        // A multi-line input type with single-line off lets long names wrap around the centred
        // text; editor actions still go to handleEditorAction.
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEdit.setSingleLine(false);
        inputEdit.setHorizontallyScrolling(false);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides a visible error tip, and the tip's end listener brings the tabs
                // back in modes 1, 2 and 7.
                animateTipOut();
            }
        });

        // Registered here and unregistered in doAfterDismiss(), so events for requestKey reach only a popup
        // that is open.
        EventBus.getDefault().register(this);

        if (!TextUtils.isEmpty(imagePath)) {
            coverImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imagePath, coverImage);
        }

        inputEdit.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        switch (mode) {
            case 4: {
                // Each inserted chunk is matched whole against ROLE_NAME_PATTERN, so a pasted
                // string is either kept as it is or dropped entirely.
                InputFilter patternFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String editable = source.toString();
                        String pattern = CmEditText.ROLE_NAME_PATTERN;
                        if (Pattern.matches(pattern, editable)) {
                            return source;
                        } else {
                            return "";
                        }
                    }
                };
                int maxLength = 20;
                InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
                // Filters run in array order, so the 20-character limit trims the insertion before
                // the pattern check sees it.
                InputFilter[] inputFilters = {lengthFilter, patternFilter};
                inputEdit.setFilters(inputFilters);
                break;
            }
            case 6:
                // Mode 6 edits longer content and allows up to 500 characters instead of 20.
                InputFilter[] inputFilters = {new InputFilter.LengthFilter(500)};
                inputEdit.setFilters(inputFilters);
                break;
            // These modes have no length filter; restoreWatcher instead reverts any change that
            // fails the mode's check.
            case 0:
            case 10:
            case 11:
            case 12:
            case 13:
                inputEdit.setNeedIntercept(false);
                inputEdit.setHasFiter(false);

                // 文本校验：不合法的输入会被还原
                restoreWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (s == null) return;
                        // 记录当前光标位置和文本
                        lastText = s.toString();
                        // The selection is saved before the change so a reverted edit puts the
                        // cursor back where it was.
                        selectionStart = inputEdit.getSelectionStart();
                        selectionEnd = inputEdit.getSelectionEnd();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s == null) return;
                        boolean res = true;

                        // Modes 10 to 12 share one item-name check, 13 and 0 have their own; any
                        // other mode never reaches this watcher.
                        if (mode == 10 || mode == 11 || mode == 12) {
                            res = FileSizeUtils.isValidItemName(s.toString());
                        } else if (mode == 13) {
                            res = FileSizeUtils.isValidDefaultText(s.toString());
                        } else if (mode == 0) {
                            res = FileSizeUtils.isValidInputText(s.toString());
                        }

                        if (!res) {
                            // Text equal to originalText is accepted even when it fails the check,
                            // so prefilling an existing name in applyModeHint is not reverted to
                            // the empty lastText.
                            if (originalText != null && originalText.equals(s.toString())) {
                                return;
                            }
                            // Detaching first stops the restoring setText from calling this
                            // watcher again; it is added back once the text and cursor are
                            // restored.
                            inputEdit.removeTextChangedListener(restoreWatcher);
                            inputEdit.setText(lastText);
                            try {
                                // If the saved range does not fit the restored text, the cursor
                                // goes to its end instead.
                                inputEdit.setSelection(selectionStart, selectionEnd);
                            } catch (Exception e) {
                                inputEdit.setSelection(lastText.length());
                            }
                            inputEdit.addTextChangedListener(restoreWatcher);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                inputEdit.addTextChangedListener(restoreWatcher);
                break;
            case 5:
            case 2:
            // Covers 1, 2, 3, 5, 7, 8, 9 and any other mode not listed above, each with a
            // 20-character limit.
            default: {
                InputFilter[] filters = {new InputFilter.LengthFilter(20)};
                inputEdit.setFilters(filters);
                break;
            }
        }

        cancelView.setOnClickListener(v -> onCancelClick(v));

        findViewById(R.id.ibt_confirm).setOnClickListener(v -> onConfirmClick(v));

        publicTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The toast shows the quota total from cloudInfo, or 10 when no cloudInfo was set;
                // the private handler uses 4 in the same case.
                if (!publicAvailable) {
                    int total = cloudInfo == null ? 10 : cloudInfo.public_cv_total;
                    String tip = getContext().getString(R.string.tips_open_max_sound, total);
                    ToastUtils.showToastTopEdge(getContext(), tip);
                } else {
                    publicTab.setSelected(true);
                    privateTab.setSelected(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        privateTab.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (!privateAvailable) {
                    int total = cloudInfo == null ? 4 : cloudInfo.private_cv_total;
                    String tip = getContext().getString(R.string.tips_private_max_sound, total);
                    ToastUtils.showToastTopEdge(getContext(), tip);
                } else {
                    privateTab.setSelected(true);
                    publicTab.setSelected(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Public is the default choice; setCloudInfo or the block below can move it to private.
        publicTab.setSelected(true);
        privateTab.setSelected(false);

        inputEdit.setFocusableInTouchMode(true);
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        inputEdit.requestFocusFromTouch();

        // With blur disabled, a solid translucent colour is used and the permission tip is hidden.
        if (BlurConfig.isBlurDisabled()) {
            permissionTip.setVisibility(View.GONE);
            blurBackground.setBackgroundColor(Color.parseColor("#FA221D4E"));
        } else {
            permissionTip.setVisibility(View.VISIBLE);
            BlurUtils.blur((Activity) getContext(), blurBackground);
        }

        inputEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        inputEdit.setGravity(Gravity.CENTER);

        // Until a RectEvent reports the real keyboard edge, the layout assumes a keyboard one
        // third of the screen height.
        adjustLayoutMargins(KeyboardInsetConfig.screenHeight / 3);

        if (cloudInfo != null) {
            String publicNum = " " + cloudInfo.public_cv + "/" + cloudInfo.public_cv_total;
            publicCountText.setText(publicNum);

            String privateNum = " " + cloudInfo.private_cv + "/" + cloudInfo.private_cv_total;
            privateCountText.setText(privateNum);

            // As in setCloudInfo, a count at or above a positive total disables the tab here.
            if (cloudInfo.public_cv_total > 0 && cloudInfo.public_cv >= cloudInfo.public_cv_total) {
                publicAvailable = false;
                resetPublicTab();
                privateTab.setSelected(true);
            }
            if (cloudInfo.private_cv_total > 0 && cloudInfo.private_cv >= cloudInfo.private_cv_total) {
                privateAvailable = false;
                resetPrivateTab();
            }

        }

        applyModeHint();
        // Posts mode with true on open; doAfterDismiss posts the same id and mode with false, so
        // listeners can follow the open state.
        EventBus.getDefault().post(new ItemStatus(952788, mode, true));
    }

    /**
     * Places the input, tip and content row above a keyboard of the given height, falling back
     * twice when space is short. Taking dp2px as scaling by 3: height 900 gives tabTopMargin 450 -
     * 15 = 435, which is at least 45 + 90 + 15 = 150, so margins stay 435 and 45. Height 200 gives
     * 85, below 150, so tip becomes 30 and tab 30 + 90 + 30 = 150; since 90 + 150 = 240 exceeds
     * 200, both drop to 15 and tab becomes 15 + 90 + 15 = 120.
     */
    private void adjustLayoutMargins(int keyboardHeight) {
        int tipTopMargin = DensityUtil.dp2px(getContext(), 15f);
        int buffer = DensityUtil.dp2px(getContext(), 5f);
        DensityUtil.dp2px(getContext(), 20f);
        int editTextHeight = DensityUtil.dp2px(getContext(), 30f);
        int tabTopMargin = keyboardHeight / 2 - DensityUtil.dp2px(getContext(), 5f);

        ConstraintLayout.LayoutParams editParams = (ConstraintLayout.LayoutParams) inputEdit.getLayoutParams();
        ConstraintLayout.LayoutParams tipParams = (ConstraintLayout.LayoutParams) tipText.getLayoutParams();
        ConstraintLayout.LayoutParams tabParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();

        if (tabTopMargin < tipTopMargin + editTextHeight + buffer) {
            tipTopMargin = DensityUtil.dp2px(getContext(), 10f);
            tabTopMargin = tipTopMargin + editTextHeight + DensityUtil.dp2px(getContext(), 10f);
            if (editTextHeight + tabTopMargin > keyboardHeight) {
                tabTopMargin = tipTopMargin = DensityUtil.dp2px(getContext(), 5f);
                tabTopMargin += (editTextHeight + tipTopMargin);
            }
        }

        // The input's bottom margin lifts it above the tip area; the tip and the content row share
        // the smaller margin.
        editParams.bottomMargin = tabTopMargin;
        tipParams.bottomMargin = tipTopMargin;
        tabParams.bottomMargin = tipTopMargin;

        inputEdit.setLayoutParams(editParams);
        contentLayout.setLayoutParams(tabParams);
        tipText.setLayoutParams(tipParams);
    }

    /**
     * Slides the tip 200 px down while fading it out, and marks it GONE only when the animation
     * ends, which is the state showTip checks before it reveals the tip again.
     */
    private void animateTipOut() {
        if (tipText.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(tipText)
                    .setDuration(200)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            // Only these modes show the content row in applyModeHint, so only they
                            // get the tabs back.
                            if (mode == 1 || mode == 2 || mode == 7) {
                                publicTab.setVisibility(View.VISIBLE);
                                privateTab.setVisibility(View.VISIBLE);
                            }
                            tipText.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }
                    })
                    .translationY(200)
                    .alpha(0)
                    .start();
        }
    }

    /**
     * Runs 1200 ms after creation. originalText is set into the field and its first characters
     * selected: for a 35-character name the selection is 0 to 20, so typing replaces that part.
     * Modes 1, 2 and 7 show the tab row and set a title padded with three spaces on each side; the
     * other modes only change the hint.
     */
    private void applyModeHint() {
        this.inputEdit.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Guards the delayed run, which may fire after the popup has gone.
                if (inputEdit == null) return;
                inputEdit.setCursorVisible(true);
                if (!TextUtils.isEmpty(originalText)) {
                    inputEdit.setText(originalText);
                    inputEdit.setSelection(0, Math.min(originalText.length(), 20));
                }

                switch (mode) {
                    case 1:
                        contentLayout.setVisibility(View.VISIBLE);
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_default_text));
                        String text = "   " + getResources().getString(R.string.fullscreen_pop_edit_project_name) + "   ";
                        titleText.setText(text);
                        confirmText.setText(getResources().getString(R.string.publish_text));
                        break;
                    case 2:// 修改作品名称
                        contentLayout.setVisibility(View.VISIBLE);
                        text = "   " + getResources().getString(R.string.fullscreen_pop_edit_revise_work_name_text) + "   ";
                        titleText.setText(text);
                        confirmText.setText(getResources().getString(R.string.save_text));
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_input_work_name));
                        break;
                    case 3: // 作品描述
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_default_text));
                        break;
                    case 4: // 角色名称
                        inputEdit.setHasFiter(false);
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_create_role));
                        break;
                    case 6:
                    case 5:
                        inputEdit.setHasFiter(false);
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_project_name_hint2));
                        break;
                    case 7: // 输入声音名称
                        contentLayout.setVisibility(View.VISIBLE);
                        titleText.setText(R.string.create_voice);
                        confirmText.setText(R.string.sure_text);
                        inputEdit.setHint(R.string.voice_name_input_tips);
                        break;
                    case 8:
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_input_work_name));
                        break;
                    case 9:
                        inputEdit.setHint(R.string.voice_name_input_tips);
                        break;
                    case 10:
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_create_folder));
                        break;
                    case 11:
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_add_list_item));
                        break;
                    case 12:
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_add_cloud_list_item));
                        break;
                    case 13:
                        inputEdit.setHint(getResources().getString(R.string.fullscreen_pop_edit_default_text2));
                        break;
                    default:
                        break;
                }

            }

        }, 1200);

    }

    /**
     * Taps before onShow are ignored, but the click is still tracked.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (shown) cancelPop();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (shown) confirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Done and IME_NULL both confirm. A hardware Enter arrives with a key event, and only its
     * ACTION_DOWN confirms; other actions are consumed so a key release does not confirm twice or
     * insert a line break. This path does not check shown.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
            confirm();
            return true;
        }
        return false;
    }

    private void cancelPop() {
        // onCancel is called before dismiss(), so the listener runs while the popup is still shown.
        if (listener != null) listener.onCancel();
        dismiss();
    }

    /**
     * The text is read before the listener check, and each branch either shows a tip and returns
     * with the popup still open, or calls back and dismisses.
     */
    private void confirm() {
        String text = inputEdit.getText().toString();
        if (listener == null) return;

        switch (mode) {
            // These modes skip every check here, including the empty check, and pass the untrimmed
            // text after dismissing.
            case 0:
            case 5:
            case 6:
            case 13:
                dismiss();
                listener.onTextSubmit(text);
                return;

            case 4: // 角色名
                // Rejects empty text, text made only of spaces (only the space character is
                // removed before the second test), and names that fail isValidRoleName.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", "")) || !FileSizeUtils.isValidRoleName(text)) {
                    tipText.setText(getResources().getString(R.string.pop_role_name_error_tips));
                    showTip();
                    return;
                }
                break;
            case 10: // 文件夹
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", ""))) {
                    tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_folder_rule));
                    showTip();
                    return;
                }
                break;
            case 11: // 列表项
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", ""))) {
                    tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_list_item_rule));
                    showTip();
                    return;
                }
                break;
            case 12: // 云列表项
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replaceAll(" ", ""))) {
                    tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_cloud_list_item_rule));
                    showTip();
                    return;
                }
                break;
            default:
                // Covers 1, 2, 3, 7, 8, 9 and any other unlisted mode with the general name check.
                if (TextUtils.isEmpty(text) || !FileSizeUtils.isValidName(text)) {
                    tipText.setText(getResources().getString(R.string.pop_name_error_tips));
                    showTip();
                    return;
                }
                break;
        }

        // 相同文本直接取消
        if (text.equals(originalText)) {
            listener.onCancel();
            dismiss();
            return;
        }

        // 配额校验
        if (mode == 7) {
            if (publicTab.isSelected()) {
                if (cloudInfo.public_cv >= cloudInfo.public_cv_total || !publicAvailable) {
                    int limit = cloudInfo != null ? cloudInfo.public_cv_total : 10;
                    String tip = getContext().getString(R.string.tips_open_max_sound, limit);
                    ToastUtils.showToastTopEdge(getContext(), tip);
                    listener.onCancel();
                    dismiss();
                    return;
                }
            } else {
                if (cloudInfo.private_cv >= cloudInfo.private_cv_total || !privateAvailable) {
                    int limit = cloudInfo != null ? cloudInfo.private_cv_total : 4;
                    String tip = getContext().getString(R.string.tips_private_max_sound, limit);
                    ToastUtils.showToastTopEdge(getContext(), tip);
                    listener.onCancel();
                    dismiss();
                    return;
                }
            }
        }

        // 首字符数字校验（文件夹/列表项）
        if (mode == 11 && Character.isDigit(text.charAt(0))) {
            tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_list_item_rule2));
            showTip();
            return;
        } else if (mode == 10 && Character.isDigit(text.charAt(0))) {
            tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_folder_rule2));
            showTip();
            return;
        }

        // 重复校验
        if (isDuplicate(text.trim())) {
            // Picks the duplicate message by mode; modes without their own message use the general
            // name one.
            switch (mode) {
                case 4:
                    tipText.setText(getResources().getString(R.string.pop_role_name_duple_tips));
                    break;
                case 10:
                    tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_dup_folder));
                    break;
                case 11:
                    tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_dup_list_item));
                    break;
                case 12:
                    tipText.setText(getResources().getString(R.string.fullscreen_pop_edit_tip_dup_cloud_list_item));
                    break;
                default:
                    tipText.setText(getResources().getString(R.string.pop_name_duple_tips));
                    break;
            }
            showTip();
            return;
        }

        // The submitted text is trimmed, as in the duplicate check, while validation used the
        // untrimmed text.
        listener.onSubmitWithVisibility(inputEdit.getText().toString().trim(), publicTab.isSelected());
        dismiss();
    }

    /**
     * Mode 12 only looks in presetList and never changes it. For other modes, Set.add returns
     * false when the name is already present, so a new name is recorded in the caller's set as it
     * passes the check, just before it is submitted. Mode 7 always uses the public set whatever
     * tab is chosen.
     */
    private boolean isDuplicate(String name) {
        if (mode == 12) {
            if (presetList == null) return false;
            return presetList.contains(name);
        }
        if (publicTexts == null) return false;
        if (mode == 7) {
            return !publicTexts.add(name);
        }
        if (publicTab.isSelected()) return !publicTexts.add(name);
        return !privateTexts.add(name);
    }

    /**
     * Greys the tab and also recolours titleText together with the count; resetPrivateTab does the
     * same with confirmText.
     */
    private void resetPublicTab() {
        publicTab.setSelected(false);
        publicTab.setBackgroundResource(R.drawable.pop_edit_gray_item);
        titleText.setTextColor(getResources().getColor(R.color.tab_text_color_normal));
        publicCountText.setTextColor(getResources().getColor(R.color.tab_text_color_normal));
    }

    private void resetPrivateTab() {
        privateTab.setSelected(false);
        privateTab.setBackgroundResource(R.drawable.pop_edit_gray_item);
        confirmText.setTextColor(getResources().getColor(R.color.tab_text_color_normal));
        privateCountText.setTextColor(getResources().getColor(R.color.tab_text_color_normal));
    }

    /**
     * Only animates when the tip is GONE: it starts 100 px low and transparent, then rises and
     * fades in while the tabs hide. If the tip is already showing, the caller's setText just
     * updates its wording.
     */
    private void showTip() {
        if (tipText.getVisibility() == View.GONE) {
            tipText.setTranslationY(100);
            tipText.setAlpha(0);
            ViewCompat.animate(tipText)
                    .setDuration(200)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            publicTab.setVisibility(View.GONE);
                            privateTab.setVisibility(View.GONE);
                            tipText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }
                    })
                    .translationY(0)
                    .alpha(1)
                    .start();
        }
    }

    /**
     * Used only by mode 12's duplicate check; null means no duplicates are found.
     */
    private List<String> presetList;

    public FullScreenEditPop setPresetList(List<String> presetList) {
        this.presetList = presetList;
        return this;
    }

    public FullScreenEditPop setListener(EditCallback callback) {
        this.listener = callback;
        return this;
    }

    /**
     * The sets are kept by reference, so names accepted by isDuplicate show up in the caller's
     * sets.
     */
    public FullScreenEditPop setTextSets(HashSet<String> publicTexts, HashSet<String> privateTexts) {
        this.publicTexts = publicTexts;
        this.privateTexts = privateTexts;
        return this;
    }

    /**
     * Snapshot taken by restoreWatcher before each change, used to restore text and cursor after a
     * rejected edit.
     */
    private int selectionStart = 0;
    private int selectionEnd = 0;
    private String lastText = "";
    //接收键盘高度
    private String requestKey;

    /**
     * Runs on the main thread. Example with screenHeight 2400: bounds.bottom 1500 gives height
     * 900, inside 480 to 1200, so the guideline begins at 900 and margins use 900. A later event
     * with bottom 1600 gives 800, but lastKeyboardOffset 900 is in range and replaces it, equals
     * itself and returns; once an in-range height is applied it stays. A first event with bottom
     * 2400 gives 0, equal to the initial offset, so nothing changes but a retry is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImagePathResult(RectEvent event) {
        // Events without bounds or tag, or meant for another requestKey, leave the layout alone.
        if (event == null || event.bounds == null) return;
        if (TextUtils.isEmpty(event.tag)) return;
        if (!event.tag.equalsIgnoreCase(requestKey)) return;

        int keyboardHeight = KeyboardInsetConfig.screenHeight - event.bounds.bottom;
        --retryCount;

        int drawerGuideLine = KeyboardInsetConfig.screenHeight / 2;
        int minKeyH = KeyboardInsetConfig.screenHeight / 5;

        if (lastKeyboardOffset > minKeyH && lastKeyboardOffset < drawerGuideLine) {
            keyboardHeight = lastKeyboardOffset;
        }

        if (lastKeyboardOffset == keyboardHeight || retryCount < 0) {
            return;
        }

        lastKeyboardOffset = keyboardHeight;

        // 动态调整guideline位置
        if (keyboardHeight > minKeyH && keyboardHeight < drawerGuideLine) {
            guideline.setGuidelineBegin(keyboardHeight);
        } else {
            guideline.setGuidelineBegin(KeyboardInsetConfig.screenHeight / 3);
        }

        ConstraintLayout.LayoutParams editParams = (ConstraintLayout.LayoutParams) inputEdit.getLayoutParams();
        editParams.bottomToTop = R.id.guideline;
        // Most modes keep the input attached by its bottom only and move it with margins; modes 0,
        // 5 and 6 stretch it between the parent top and the guideline with height 0, which fills
        // that space.
        if (mode != 0 && mode != 5 && mode != 6) {
            editParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            inputEdit.setLayoutParams(editParams);
            if (keyboardHeight > minKeyH && keyboardHeight < drawerGuideLine) {
                adjustLayoutMargins(keyboardHeight);
            } else {
                adjustLayoutMargins(KeyboardInsetConfig.screenHeight / 3);
            }

        } else {
            //修复布局高度 让edittext的top和bottom都设置为约束条件
            editParams.height = 0;
            editParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            editParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            editParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            editParams.bottomMargin = 0;
            inputEdit.setLayoutParams(editParams);
        }

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Runs once dismissal has finished: the blur is released, the closed state is posted, and the
     * EventBus subscription made in onCreate ends.
     */
    @Override
    protected void doAfterDismiss() {
        BlurUtils.clearBlur(blurBackground);
        EventBus.getDefault().post(new ItemStatus(952788, mode, false));
        EventBus.getDefault().unregister(this);
        super.doAfterDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        // The grey layout is chosen when AppSettings is enabled; both layouts must provide every
        // view id bound in onCreate().
        return AppSettings.getInstance().enabled ?
                R.layout.pop_text_edit_grey : R.layout.pop_text_edit;
    }

    /**
     * shown is set before super.onShow(), so anything that runs during the show already sees it;
     * nothing in this class sets it back to false.
     */
    @Override
    protected void onShow() {
        shown = true;
        super.onShow();
    }

}
