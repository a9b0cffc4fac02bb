/*
 * Lets the user cut a figure out of an image and hand the result back to the caller. The source
 * bitmap comes from EditorBitmapCache and is edited in a CutOutImageView. On confirm, the cut
 * bitmap goes back into the same cache under TRIMMED_BITMAP, with result code 1235. Callbacks from
 * the view decide how the undo and confirm buttons look and whether confirm accepts clicks. Every
 * way out (confirm, close or back) sets a result first, then calls exitWithAnimation, which
 * animates the buttons away and finishes after 300 ms. The help popup's view is kept so pause,
 * resume and destroy can be forwarded to it.
 */
package cn.melberix.android.sketch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity2;
import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.model.CutoutBitmapInfo;
import cn.melberix.android.sketch.popup.animation.PopupAnimation;
import cn.melberix.android.sketch.popup.builder.PopupBuilder;
import cn.melberix.android.sketch.utils.ViewAnimator;
import cn.melberix.android.sketch.utils.EditorBitmapCache;
import cn.melberix.android.sketch.utils.ToastHelper;
import cn.melberix.android.sketch.utils.EventReporter;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.CutOutImageView;
import cn.melberix.android.sketch.view.dialog.CutHelperView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ICutActivity extends BaseActivity {

    private ToastHelper toast;
    private CutOutImageView cutImageView;
    private ImageView undoButton;
    private ImageView confirmButton;
    /**
     * Starting translationX of the undo button, read once in initView before any animation runs;
     * used as the slide distance for both the undo and help buttons, on entry and on exit.
     */
    private float undoTranslationX;
    /**
     * Null until the help popup is first opened and replaced on every opening, so the lifecycle
     * callbacks only reach the most recent one.
     */
    private CutHelperView helpView;
    private ImageView helpButton;
    private View anchorView;
    private View closeButton;

    private void exitWithAnimation() {
        // Repeated taps inside the isFastClick window return here without finishing; the result
        // set by the caller stays in place.
        if (UiUtils.isFastClick()) return;
        ViewAnimator.toggleFade(confirmButton, true);
        ViewAnimator.animateSlideAlpha(false, undoButton, undoTranslationX, true);
        ViewAnimator.animateSlideAlpha(false, helpButton, undoTranslationX, true);
        // Finishing is delayed by 300 ms so the fade and slide animations can play before the
        // overridden finish runs its own transition.
        confirmButton.postDelayed(ICutActivity.this::finish, 300);
    }

    private void saveResultBitmap(Bitmap result) {
        // A null or zero-sized cut only shows a toast and keeps the screen open, so the user can
        // keep editing.
        if (result == null || result.getWidth() <= 0 || result.getHeight() <= 0) {
            toast.show(getString(R.string.icutactivity_intercept_failure));
        } else {
            EditorBitmapCache.getInstance().put("TRIMMED_BITMAP", result);
            // The result is set before exitWithAnimation, because the activity finishes later,
            // from a posted callback.
            setResult(1235);
            exitWithAnimation();
        }
    }

    private void adjustLayoutSizes() {
        // Runs only for large screens: the four buttons become 40 dp square and get fixed margins.
        // The layout params are changed in place during onCreate, before the first layout pass.
        if ((SketchLauncher.getInstance().debugEnabled)) {
            helpButton.getLayoutParams().width = UiUtils.dpToPx(this, 40);
            helpButton.getLayoutParams().height = UiUtils.dpToPx(this, 40);
            undoButton.getLayoutParams().width = UiUtils.dpToPx(this, 40);
            undoButton.getLayoutParams().height = UiUtils.dpToPx(this, 40);
            confirmButton.getLayoutParams().width = UiUtils.dpToPx(this, 40);
            confirmButton.getLayoutParams().height = UiUtils.dpToPx(this, 40);
            closeButton.getLayoutParams().width = UiUtils.dpToPx(this, 40);
            closeButton.getLayoutParams().height = UiUtils.dpToPx(this, 40);
            ((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).topMargin = UiUtils.dpToPx(this, 12);
            ((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).setMarginStart(UiUtils.dpToPx(this, 20));
            ((ViewGroup.MarginLayoutParams) confirmButton.getLayoutParams()).topMargin = UiUtils.dpToPx(this, 12);
            ((ViewGroup.MarginLayoutParams) confirmButton.getLayoutParams()).setMarginEnd(UiUtils.dpToPx(this, 20));
            ((ViewGroup.MarginLayoutParams) undoButton.getLayoutParams()).bottomMargin = UiUtils.dpToPx(this, 32);
            ((ViewGroup.MarginLayoutParams) undoButton.getLayoutParams()).setMarginEnd(UiUtils.dpToPx(this, 24));
            ((ViewGroup.MarginLayoutParams) helpButton.getLayoutParams()).bottomMargin = UiUtils.dpToPx(this, 24);
            ((ViewGroup.MarginLayoutParams) helpButton.getLayoutParams()).setMarginEnd(UiUtils.dpToPx(this, 24));
        }
    }

    private void initView() {
        toast = new ToastHelper(this);
        undoButton = findViewById(R.id.undo_btn);
        anchorView = findViewById(R.id.ll_check_help);
        helpButton = findViewById(R.id.help_btn);
        // The help listener records the click, opens a new popup each time, then reports the click
        // to the analytics helper.
        helpButton.setOnClickListener((view) -> {
            EventReporter.getInstance().report("角色抠图页面", "角色抠图-帮助", null);
            showHelpPopup();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        undoButton.setOnClickListener(this::onUndoClick);
        confirmButton = findViewById(R.id.tv_ok);
        closeButton = findViewById(R.id.tv_cancel);
        closeButton.setOnClickListener(this::close);
        // Confirm starts out unclickable and is only enabled through onEditModeChanged(true).
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // 获取初始移动的距离
        undoTranslationX = undoButton.getTranslationX();
        cutImageView = findViewById(R.id.civ_cartoon_cutout);
        // Posted so the entry animations start once the views are attached. Confirm fades in to
        // half alpha (its disabled look), undo slides in at half alpha, and help slides in fully
        // opaque.
        undoButton.post(new Runnable() {
            @Override
            public void run() {
                /*刚进入页面需要显示的操作按钮和帮助提示*/
                ViewAnimator.animateAlpha(confirmButton, false, 0.5f);
                ViewAnimator.animateSlideAlphaTo(true, undoButton, undoTranslationX, true, 0.5f);
                ViewAnimator.animateSlideAlpha(true, helpButton, undoTranslationX, false);
            }
        });
        cutImageView.setCutImageCallback(new CutOutImageView.CutImageCallback() {
            @Override
            public void onHistoryChanged(boolean tag) {
                // When tag is false the undo button is only dimmed to 0.5; it stays clickable and
                // still calls cutImageView.undo().
                if (!tag) {
                    undoButton.setAlpha(0.5f);
                } else {
                    undoButton.setAlpha(1.0f);
                }
            }

            /*编辑模式改变的时候确定按钮的显示隐藏状态随之改变*/
            @Override
            public void onEditModeChanged(boolean hasEdit) {
                // Alpha 1.0 and clickable go together. onConfirmClick checks the exact value 1.0f,
                // so confirm only acts after hasEdit was last true.
                if (hasEdit) {
                    confirmButton.setAlpha(1.0f);
                    confirmButton.setClickable(true);
                } else {
                    confirmButton.setAlpha(0.5f);
                    confirmButton.setClickable(false);
                }
            }
        });
    }

    @SensorsDataInstrumented
    private void onUndoClick(View view) {
        EventReporter.getInstance().report("角色抠图页面", "角色抠图-撤销", null);
        cutImageView.undo();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        // Exact float comparison works because the alpha is only ever set to the literal 1.0f or
        // 0.5f here.
        if (confirmButton.getAlpha() == 1.0f) {
            EventReporter.getInstance().report("角色抠图页面", "角色抠图-确定", null);
            // Whatever getCutBitmap returns, including null, is checked in saveResultBitmap.
            saveResultBitmap(cutImageView.getCutBitmap());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadInputBitmap() {
        Intent intent = getIntent();
        CutoutBitmapInfo bitmapInfo =
                (CutoutBitmapInfo) intent.getSerializableExtra("cut");
        // 设置输入图片
        Bitmap bitmap = EditorBitmapCache.getInstance().get("INPUT_BITMAP");
        cutImageView.setBitmap(bitmap);
    }

    private void showHelpPopup() {
        // Anchored to the ll_check_help view and stored in helpView, so onPause, onResume and
        // onDestroy can reach it.
        helpView = new CutHelperView(this, anchorView);
        new PopupBuilder(this).setOption(false).setAnimation(new PopupAnimation() {
            @Override
            public void prepare() {
                // Start state for the show animation: 90% scale and fully transparent.
                targetView.setScaleX(0.9f);
                targetView.setScaleY(0.9f);
                targetView.setAlpha(0f);
            }

            @Override
            public void animateShow() {
                // Grows to full size while fading in, over 300 ms.
                targetView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(300).start();
            }

            @Override
            public void animateHide() {
                // Hiding slides the view down by its own height while fading out, over 300 ms.
                targetView.animate().translationY(targetView.getHeight()).alpha(0f).setDuration(300).start();
            }
        }).asCustom(helpView).show();
    }

    @SensorsDataInstrumented
    public void close(View view) {   //取消
        EventReporter.getInstance().report("角色抠图页面", "角色抠图-取消", null);
        // Cancel goes through the same animated exit as confirm, but with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        exitWithAnimation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish, so every exit path, including the
        // delayed one, gets the same exit animation.
        super.finish();
        overridePendingTransition(2130772005, R.anim.exit_to_right);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back always uses the animated exit with
        // RESULT_CANCELED instead of closing at once.
        setResult(RESULT_CANCELED);
        exitWithAnimation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.hideSystemUi(this);
        // A nonzero NOTCHMARGIN shifts all content right by that many pixels through left padding
        // on the decor view.
        if (SketchActivity2.NOTCHMARGIN != 0) {
            getWindow().getDecorView().setPadding(SketchActivity2.NOTCHMARGIN, 0, 0, 0);
        }
        // Order matters: initView needs the inflated layout, loadInputBitmap needs cutImageView
        // from initView, and adjustLayoutSizes needs the buttons it looks up.
        setContentView(R.layout.activity_cartoon_cutout);
        initView();
        loadInputBitmap();
        adjustLayoutSizes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helpView stays null until the popup is opened once. dismissSafely is only called when
        // helpView.isShow() is true.
        if (helpView != null) {
            if (helpView.isShow())
                helpView.dismissSafely();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (helpView != null) {
            // The video is paused together with the activity, only when helpView.isShow() is true.
            if (helpView.isShow())
                helpView.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (helpView != null) {
            // Mirrors onPause: playback resumes only when the popup view exists and helpView.isShow()
            // is true.
            if (helpView.isShow())
                helpView.resumeVideo();
        }
    }
}
