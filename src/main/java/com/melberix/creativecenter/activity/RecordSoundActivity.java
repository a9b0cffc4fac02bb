/*
 * Runs a full-screen page that names, records and returns one sound clip to the caller. The caller
 * starts it through goRecordSound for a result, passing the target file path and the names already
 * in use. onCreate picks a free default name and, once the layout is posted, starts the record
 * view and a keyboard-height popup. CmRecordView drives the rest through the RecordListener
 * callbacks: permission checks, volume levels, state changes, and addSound, which sets the result
 * and finishes. Lifecycle methods ask recording to stop on pause, and onDestroy resets it, passing
 * whether addSound ran.
 */
package com.melberix.creativecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import audio.KeyboardInsetConfig;

import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CmRecordView;
import com.melberix.creativecenter.customview.VoiceLineView;
import com.melberix.creativecenter.event.RectEvent;
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne;
import com.melberix.creativecenter.pop.FullScreenEditPop;
import com.melberix.creativecenter.ui.KeyboardHeightListener;
import com.melberix.creativecenter.ui.KeyboardHeightPopup;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.PermissionHelper;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.util.WindowUtils;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.lanreza.commonui.BaseNemoUIActivity;
import com.lanreza.commonui.popup.PopupHelper.PopupBuilder;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

public class RecordSoundActivity extends BaseNemoUIActivity implements View.OnClickListener, CmRecordView.RecordListener, KeyboardHeightListener {
    /**
     * Prefix read from resources in onCreate; generateUniqueName appends a number to it.
     */
    private String defaultRecordName;
    private KeyboardHeightPopup playerController;
    /**
     * Baseline for keyboard heights; the offset posted in onKeyboardHeightChanged is the reported
     * height minus this value.
     */
    private int baseKeyboardHeight = -9999;
    private boolean keyboardShown;
    private String workUid;
    private String workId;
    private ImageView renameButton;
    private TextView nameTextView;
    private CmRecordView recordView;
    private View cancelView;
    private String filePath;
    private List<String> existingNames;
    /**
     * Set only in addSound, just before finishing, and handed to resetRecording in onDestroy.
     */
    private boolean saved;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 55;
    /**
     * Starts at 1 and only grows, so a repeated call continues from the last number tried.
     */
    private int nameSuffixIndex = 1;
    private VoiceLineView voiceLineView;
    /**
     * Read once when the activity object is built; it chooses between the two layouts in onCreate.
     */
    private boolean useNewLayout = AppSettings.getInstance().enabled;


    /**
     * Tries defaultRecordName followed by nameSuffixIndex, recursing with the next number until
     * the name is not in existingNames, then shows it. Example: prefix X with existing X1 and X2
     * tries X1, then X2, then shows X3. Needs existingNames to be non-null, which onCreate only
     * ensures when the names extra is non-empty.
     */
    private void generateUniqueName() {
        String name = defaultRecordName + nameSuffixIndex;
        if (existingNames.contains(name)) {
            nameSuffixIndex++;
            generateUniqueName();
        } else {
            nameTextView.setText(name);
        }
    }


    /**
     * Starts this page for result code 6550. The type argument travels under the workId key, and
     * defaultName travels under exitName, where onCreate expects the names in use joined by
     * colons, for example a:b:c.
     */
    public static void goRecordSound(Activity activity, String fileName, String defaultName, String workUid, String type) {
        Intent performanceIntent = new Intent(activity, RecordSoundActivity.class);
        performanceIntent.putExtra("workUid", workUid);
        performanceIntent.putExtra("workId", type);
        performanceIntent.putExtra("path", fileName);
        performanceIntent.putExtra("exitName", defaultName);
        activity.startActivityForResult(performanceIntent, MaterialActivity.REQUEST_SOUND_RECORD);
    }

    @Override
    public void addSound(String filePath) {
        CreativeCenterUtils.getInstance().reportWithWorkId("录音页", "录音-确定", null);

        // Marked before finish so that onDestroy passes true to resetRecording. The trimmed name
        // on screen and the recorded file become the bean returned under record_data with
        // RESULT_OK.
        saved = true;
        MaterialActorBean recordBean = MaterialActorBean.createRecordBean(nameTextView.getText().toString().trim(), filePath);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("record_data", recordBean);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the slide-down animation replaces the default one; every
        // exit path here goes through this method.
        overridePendingTransition(0, R.anim.cc_anim_down_out);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // A click that comes too soon after the previous one is only tracked and otherwise
        // ignored.
        if (UiUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.record_sound_cancel) {
            // Asks for confirmation only while a recording exists and playback is active;
            // otherwise cancelling reports and finishes at once.
            if (recordView.hasRecordFile() && recordView.isPlaybackActive()) {
                final CreateCustomDialogPopOne dialog = new CreateCustomDialogPopOne(this).setMessage(getResources().getString(R.string.cancel_record_alter));
                dialog.setLeftButtonText(getResources().getString(R.string.cc_btn_cancel)).setRightButtonText(getResources().getString(R.string.cc_btn_confirm)).setRightButtonListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dialog.dismiss();
                        CreativeCenterUtils.getInstance().reportWithWorkId("录音页", "录音-取消", null);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Back press and outside touches cannot dismiss the dialog, so the user must pick
                // one of its buttons.
                new PopupBuilder(this).dismissOnBackPressed(Boolean.FALSE).dismissOnTouchOutside(Boolean.FALSE).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(dialog).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CreativeCenterUtils.getInstance().reportWithWorkId("录音页", "录音-取消", null);
            finish();
        } else if (i == R.id.record_sound_rename) {
            CreativeCenterUtils.getInstance().reportWithWorkId("录音页", "录音-重命名", null);
            // Only onSubmitWithVisibility applies the text; plain submit and cancel leave the
            // current name unchanged.
            FullScreenEditPop.EditCallback callback = new FullScreenEditPop.EditCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onTextSubmit(String text) {
                }

                @Override
                public void onSubmitWithVisibility(String text, boolean privateFlag) {
                    nameTextView.setText(text);
                }
            };
            // The edit popup gets existingNames as its preset list and the current name as its
            // starting text; the number 12 is passed as it stands.
            new PopupBuilder(this).autoOpenSoftInput(Boolean.TRUE).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(new FullScreenEditPop(this, workUid, 12).setPresetList(existingNames).setOriginalText(nameTextView.getText().toString()).setListener(callback)).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultRecordName = getResources().getString(R.string.default_sound_name);
        WindowUtils.setStatusBarColor(this, true, Color.TRANSPARENT);
        WindowUtils.hideSystemUi(this);
        // Side padding of loadCount pixels is applied to the decor view only when that value is
        // non-zero.
        if (KeyboardInsetConfig.loadCount != 0) {
            getWindow().getDecorView().setPadding(KeyboardInsetConfig.loadCount, 0, KeyboardInsetConfig.loadCount, 0);
        }
        setContentView(useNewLayout ? R.layout.cc_dialog_record_new : R.layout.cc_dialog_record);
        filePath = getIntent().getStringExtra("path");
        workId = getIntent().getStringExtra("workId");
        workUid = getIntent().getStringExtra("workUid");
        String namesString = getIntent().getStringExtra("exitName");
        nameTextView = findViewById(R.id.tv_name);
        voiceLineView = findViewById(R.id.voice_line_view);
        renameButton = findViewById(R.id.record_sound_rename);
        cancelView = findViewById(R.id.record_sound_cancel);
        recordView = findViewById(R.id.cm_record_view);
        recordView.setCmRecordListener(this);
        cancelView.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        // The record view gets the target file path before any recording can start.
        recordView.setPath(filePath);
        // With no names extra, existingNames stays null and the name view keeps its layout text.
        if (!TextUtils.isEmpty(namesString)) {
            existingNames = Arrays.asList(namesString.split(":"));
            generateUniqueName();
        }
        playerController = new KeyboardHeightPopup(this);
        playerController.setKeyboardListener(this);
        // Posting defers the start until the view is attached and laid out. The volume line is
        // then set to -1, playback toggles once, and the keyboard popup is shown.
        voiceLineView.post(new Runnable() {
            @Override
            public void run() {
                voiceLineView.setVolume(-1);
                recordView.togglePlayback();
                if (playerController != null) {
                    playerController.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resetRecording receives saved, which is true only when addSound ran before the activity
        // was destroyed.
        if (recordView != null) {
            recordView.resetRecording(saved);
        }
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if (this.baseKeyboardHeight == -9999) {
            this.baseKeyboardHeight = height;
        }
        // Works only when both errorCount and sessionCount are non-zero; otherwise the height is
        // ignored and nothing is posted.
        int threshold = KeyboardInsetConfig.errorCount;
        int i = 0;
        if (threshold != 0 && KeyboardInsetConfig.sessionCount != 0) {
            // Orientation 2 matches Configuration.ORIENTATION_LANDSCAPE and selects errorCount;
            // any other orientation selects sessionCount.
            if (orientation == 2) {
                i = 1;
            }

            threshold = i != 0 ? KeyboardInsetConfig.errorCount : KeyboardInsetConfig.sessionCount;
            // The keyboard counts as shown once the rise above the baseline exceeds a quarter of
            // the threshold. With a threshold of 800 and a baseline of 0, a height of 200 means
            // hidden and 201 means shown.
            if (height - baseKeyboardHeight <= threshold / 4) {
                if (keyboardShown) {
                    keyboardShown = false;
                }
            } else {
                keyboardShown = true;
            }

            // The rise over the baseline is sent as the bottom of an otherwise empty Rect, tagged
            // with workUid, to EventBus subscribers.
            Rect rect = new Rect();
            rect.bottom = height - baseKeyboardHeight;
            EventBus.getDefault().post(new RectEvent(workUid, rect));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the page is paused, recording is asked to stop and keyboard callbacks are
        // detached; onResume undoes both.
        if (recordView != null) {
            recordView.requestStop();
        }
        if (playerController != null) {
            playerController.setKeyboardListener(null);
        }
    }

    @Override
    public void onReRecord() {
        CreativeCenterUtils.getInstance().reportWithWorkId("录音页", "录音-重录", null);
    }

    @Override
    public boolean onRequestPermission() {
        // Returns true only when RECORD_AUDIO is already granted. Otherwise it starts a request
        // and returns false, and recording begins later from a grant callback.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
        // On API level S and above, the request also includes READ_PHONE_STATE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"};
        }
        PermissionHelper.INSTANCE.requestPermissions(this, permissionRequestCode, getString(R.string.cc_permission_record_sound), "CREATE_TYPE_RECORD_MUSIC", permissions, new PermissionHelper.PermissionCallBack() {
            @Override
            public void onGranted() {
                if (recordView != null) {
                    recordView.startRecording();
                }
            }

            @Override
            public void onDenied() {
                ToastUtils.showToastResId(RecordSoundActivity.this, R.string.cc_permission_record_sound);
            }

            @Override
            public void onShowRationale() {
            }
        });
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // Only the first result decides the outcome, and an empty result array counts as
            // denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToastResId(this, R.string.cc_permission_record_sound);
            } else if (recordView != null) {
                recordView.startRecording();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recordView != null) {
            // Clears the stop request made in onPause and reattaches this activity as the keyboard
            // listener.
            recordView.clearStopRequest();
        }
        if (playerController != null) {
            playerController.setKeyboardListener(this);
        }
    }

    @Override
    public void onSoundSize(int sizeLevel) {
        if (voiceLineView != null) {
            voiceLineView.setVolume(sizeLevel);
        }
    }

    @Override
    public void onStateChange(int state) {
        // State 1 reports the start event and then falls through to state 2, so both hide the name
        // and the rename button. State 6 only reports and leaves visibility unchanged, and every
        // other state shows both views again.
        switch (state) {
            case 1:
                CreativeCenterUtils.getInstance().reportWithWorkId("录音页", "录音-开始", null);
            case 2:
                nameTextView.setVisibility(View.GONE);
                renameButton.setVisibility(View.GONE);
                break;
            case 6:
                CreativeCenterUtils.getInstance().reportWithWorkId("录音页", "录音-取消播放", null);
                break;
            default:
                nameTextView.setVisibility(View.VISIBLE);
                renameButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same page name that every report call here passes as its first argument.
     */
    public String getViewName() {
        return "录音页";
    }
}
