/*
 * Runs a drawing editor around a SketchViewV4 canvas where the user paints, erases, adds shapes
 * and text, crops, sets a center point, flips or fills, then exports the result. onCreate calls
 * initData, initView and initLayoutSizes in that order, because each step uses adapters, views or
 * sizes that the step before it created. Clicks change editMode, and updateToolState rebuilds the
 * tool panels from editMode and activityType. lockViews and unlockViews wrap slow work so that
 * clicks and canvas touches are blocked until it ends. Text editing and cutting run in
 * EditActivity and ICutActivity under request codes 1234 and 1235, and onActivityResult applies
 * what they return to the canvas.
 */
package cn.melberix.android.sketch;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.activity.BaseActivity;
import cn.melberix.android.sketch.activity.EditActivity;
import cn.melberix.android.sketch.activity.ICutActivity;
import cn.melberix.android.sketch.adapter.ColorSelectAdapter;
import cn.melberix.android.sketch.listener.ActionListener;
import cn.melberix.android.sketch.listener.ShowHideListener;
import cn.melberix.android.sketch.model.BitmapPosition;
import cn.melberix.android.sketch.model.CutoutBitmapInfo;
import cn.melberix.android.sketch.model.NamedItem;
import cn.melberix.android.sketch.model.ResultInfo;
import cn.melberix.android.sketch.model.ShapeGeometry;
import cn.melberix.android.sketch.model.TextVO;
import cn.melberix.android.sketch.utils.EditLengthLimiter;
import cn.melberix.android.sketch.utils.EditorBitmapCache;
import cn.melberix.android.sketch.utils.KeyboardUtils;
import cn.melberix.android.sketch.utils.NotchUtils;
import cn.melberix.android.sketch.utils.TimerHelper;
import cn.melberix.android.sketch.utils.ToastHelper;
import cn.melberix.android.sketch.view.MAlertDialog;
import cn.melberix.android.sketch.view.RoundView;
import cn.melberix.android.sketch.view.SketchViewV4;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SketchActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox paintCheckBox;
    private CheckBox centerCheckBox;
    private CheckBox fillCheckBox;
    private TextView cropButton, textButton, shapeButton;
    private CheckBox flipCheckBox;
    private RelativeLayout paletteLayout, paintLayout, moreLayout, moveLayout, layerLayout, extraLayout, rotateLayout;
    private LinearLayout toolOptionLayout;
    protected SketchViewV4 sketchView;
    private LinearLayout toolBar;
    private EditText textEditor;
    private ImageView editImage;
    private RelativeLayout confirmLayout;
    private ImageView confirmImage;
    private RelativeLayout closeLayout;
    private LinearLayout optionPanel;
    private ImageView lineImage;
    private RecyclerView paintColorList, figureColorList, textColorList, backgroundColorList;
    /**
     * Indexes into the palette lists and into paintWidths. paintWidthIndex must stay within 0..3,
     * because applyPaintColors reads paintWidths with it directly.
     */
    private int paintColorIndex = 0, figureColorIndex = 0, textColorIndex = 0, paintWidthIndex = 1, defaultWidthIndex = 4;
    private int paintWidth;
    /**
     * initLayoutSizes replaces these entries with pixel widths scaled from the screen width, so
     * they hold real stroke widths only after that call.
     */
    private int[] paintWidths = new int[]{1, 2, 3, 4};
    private ColorSelectAdapter paintColorAdapter, figureColorAdapter, textColorAdapter, backgroundColorAdapter;
    private ArrayList<Integer> paletteColors, textColorValues;
    private LinearLayout paintOptions;
    /**
     * Always portrait: initLayoutSizes swaps the two values when the activity starts in landscape,
     * so screenWidth holds the short side.
     */
    protected int screenWidth, screenHeight;
    private LinearLayout shapeOptions, textOptions;
    private RelativeLayout topBar, bottomBar;
    private RelativeLayout tipLayout;
    private RoundView widthDot1, widthDot2, widthDot3, widthDot0;
    protected String roleName;
    private RelativeLayout cropOptions;
    private ImageView undoImage, eraserImage, redoImage;
    private RelativeLayout widthOption1Layout, widthOption2Layout, widthOption3Layout, widthOption0Layout;
    private RelativeLayout backLayout, resetLayout, shape3Layout, shape1Layout, shape6Layout, lineLayout, shape4Layout,
            stampLayout;
    private EditText changeTextEditor;
    private TextView closeTextButton;
    private RelativeLayout toolbarOverlay;
    /**
     * Read from the "activity" extra, defaulting to 21. It picks the analytics event names, which
     * bitmap saveBitmap exports (22 background with position, 23 background drawing, anything else
     * the sketch), and whether the name field sets the role name (21, 25). With 26 the toolbar is
     * always hidden and no file is written.
     */
    protected int activityType;
    private int[] offsetPoint = new int[]{0, 0};
    private int unusedCounter = 0;
    /**
     * Shared by the text button and onTextMoved, so that EditActivity is not launched twice within
     * 1000 ms.
     */
    private long lastClickTime;
    /**
     * Filled by saveBitmap just before saveImageFile reads its x and y into the result.
     */
    private ShapeGeometry centerPoint;
    /**
     * Set when text editing starts, so that the next layout pass counts the keyboard as shown even
     * if it has not risen yet.
     */
    private boolean keyboardPending = false;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * One-shot flag: while it is true, the next change to changeTextEditor is ignored and the flag
     * is cleared instead.
     */
    private boolean suppressTextChange = false;
    /**
     * Name text captured when editing starts, put back if the field is left empty when the
     * keyboard closes.
     */
    private String textBeforeEdit;
    private float designWidth = 562f, designHeight = 900f;
    /**
     * 0 no tool, 1 paint, 2 shapes, 3 text, 4 center, 5 flip with crop options, 6 fill with text
     * options, 7 cutting in ICutActivity, as updateToolState and onClick read it.
     */
    private int editMode = 0;
    private String savePath;
    /**
     * 4000 or 4001, switched by position 0 of the text color list. It decides whether a picked
     * color is stored in textColorIndex or in textAltColorIndex.
     */
    private int textColorType = 4000;
    /**
     * Bitmap chosen by saveBitmap. saveImageFile recycles it after a successful write, so it must
     * not be used after that.
     */
    private Bitmap resultBitmap;
    protected ToastHelper toastUtils;
    private float unusedFloat = -999;
    private boolean textInputting = false;
    /**
     * Created in initLayoutSizes. onTick reenables the views and then stops the timer, so each
     * schedule fires once.
     */
    private TimerHelper delayTimer;
    /**
     * Remembers an explicit hide, so that setToolbarVisible does not bring the option panel back
     * with the toolbar.
     */
    private boolean optionPanelHidden;
    private int unusedInt = -999;
    private boolean unusedFlag = false;
    /**
     * Created lazily and shared by the back key and the close button. Only its trigger callback
     * finishes the activity.
     */
    private MAlertDialog exitDialog;
    /**
     * Bottom navigation bar height, used by keyboardListener as the smallest gap that counts as an
     * open keyboard.
     */
    private int virtualBarHeight = 0;
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Sizes each tool button's top drawable to a square of screenHeight / 20, for example 96 px on
     * a 1920 px screen. setCompoundDrawables is used because it keeps the bounds set here. It
     * needs screenHeight, so it runs last in initLayoutSizes.
     */
    private void scaleCheckBoxIcons() {
        Drawable drawable = paintCheckBox.getCompoundDrawables()[1];
        drawable.setBounds(0, 0, screenHeight / 20, screenHeight / 20);
        paintCheckBox.setCompoundDrawables(null, drawable, null, null);
        drawable = fillCheckBox.getCompoundDrawables()[1];
        drawable.setBounds(0, 0, screenHeight / 20, screenHeight / 20);
        fillCheckBox.setCompoundDrawables(null, drawable, null, null);
        drawable = cropButton.getCompoundDrawables()[1];
        drawable.setBounds(0, 0, screenHeight / 20, screenHeight / 20);
        cropButton.setCompoundDrawables(null, drawable, null, null);
        drawable = centerCheckBox.getCompoundDrawables()[1];
        drawable.setBounds(0, 0, screenHeight / 20, screenHeight / 20);
        centerCheckBox.setCompoundDrawables(null, drawable, null, null);
        drawable = flipCheckBox.getCompoundDrawables()[1];
        drawable.setBounds(0, 0, screenHeight / 20, screenHeight / 20);
        flipCheckBox.setCompoundDrawables(null, drawable, null, null);
        drawable = textButton.getCompoundDrawables()[1];
        drawable.setBounds(0, 0, screenHeight / 20, screenHeight / 20);
        textButton.setCompoundDrawables(null, drawable, null, null);
        drawable = shapeButton.getCompoundDrawables()[1];
        drawable.setBounds(0, 0, screenHeight / 20, screenHeight / 20);
        shapeButton.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Needs the adapters from initData and the views from initView. It must run before anything
     * reads paintWidths or delayTimer.
     */
    private void initLayoutSizes() {
        virtualBarHeight = getVirtualBarHeight();
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Swaps to portrait values, so that every proportion below is taken from the long side.
        if (screenWidth > screenHeight) {
            screenHeight = getResources().getDisplayMetrics().widthPixels;
            screenWidth = getResources().getDisplayMetrics().heightPixels;
        }
        // Worked example for a 1080 px wide screen: 3240/375 = 8, 5400/375 = 14, 10800/375 = 28,
        // 17280/375 = 46 px, with integer division truncating each result.
        paintWidths[0] = 3 * screenWidth / 375;
        paintWidths[1] = 5 * screenWidth / 375;
        paintWidths[2] = 10 * screenWidth / 375;
        paintWidths[3] = 16 * screenWidth / 375;
        // Color swatch size follows the screen height for all four palettes.
        paintColorAdapter.setItemSize(screenHeight);
        figureColorAdapter.setItemSize(screenHeight);
        textColorAdapter.setItemSize(screenHeight);
        backgroundColorAdapter.setItemSize(screenHeight);
        // Bars and buttons are sized as fixed fractions of the long side, for example a toolbar
        // 0.081 × 1920 = 155 px high.
        toolBar.getLayoutParams().height = (int) (screenHeight * 0.081);
        cropOptions.getLayoutParams().height = (int) (screenHeight * 0.066);
        confirmLayout.getLayoutParams().height = (int) (screenHeight * 0.066);
        confirmLayout.getLayoutParams().width = (int) (screenHeight * 0.066);
        closeLayout.getLayoutParams().width = (int) (screenHeight * 0.066);
        closeLayout.getLayoutParams().height = (int) (screenHeight * 0.066);
        topBar.getLayoutParams().height = (int) (screenHeight * 0.081);
        widthDot0.getLayoutParams().height = (int) (screenHeight * 0.012);
        widthDot1.getLayoutParams().height = (int) (screenHeight * 0.018);
        widthDot2.getLayoutParams().height = (int) (screenHeight * 0.024);
        widthDot3.getLayoutParams().height = (int) (screenHeight * 0.030);
        widthDot0.getLayoutParams().width = (int) (screenHeight * 0.012);
        widthDot1.getLayoutParams().width = (int) (screenHeight * 0.018);
        widthDot2.getLayoutParams().width = (int) (screenHeight * 0.024);
        widthDot3.getLayoutParams().width = (int) (screenHeight * 0.030);
        editImage.getLayoutParams().width = (int) (screenHeight * 0.050);
        editImage.getLayoutParams().height = (int) (screenHeight * 0.050);
        // Fit a 562x900 canvas into the screen, keeping its aspect ratio
        float canvasWidth;
        float canvasHeight;
        // Integer test of whether a full-width canvas at 900/562 would be too tall. For 1080x1920,
        // 1080×900/562 = 1729, which is not above 1920, so the canvas is 1080x1729. For 1200x1600
        // the result 1921 is above 1600, so the height is 1600 and the width is 1600×562/900 =
        // 999.
        if (screenWidth * 900 / 562 > screenHeight) {
            canvasHeight = screenHeight;
            canvasWidth = screenHeight * 562 / 900;
        } else {
            canvasWidth = screenWidth;
            canvasHeight = screenWidth * 900 / 562;
        }
        sketchView.setViewSize(canvasWidth, canvasHeight);
        bottomBar.getLayoutParams().height = (int) (screenHeight * 0.081);
        stampLayout.getLayoutParams().height = (int) (screenHeight * 0.066);
        resetLayout.getLayoutParams().height = (int) (screenHeight * 0.066);
        resetLayout.getLayoutParams().width = (int) (screenHeight * 0.066);
        backLayout.getLayoutParams().width = (int) (screenHeight * 0.066);
        backLayout.getLayoutParams().height = (int) (screenHeight * 0.066);
        // Runs only after paintWidths has been scaled, so that the canvas gets a pixel width and
        // not an entry from the starting table.
        applyPaintColors();
        delayTimer = new TimerHelper(1L, new TimerHelper.TickListener() {
            @Override
            public void onTick() {
                // The reenabling is posted to the view's message queue, so the view changes run
                // there. The timer is then stopped inside onTick.
                centerCheckBox.post(new Runnable() {
                    @Override
                    public void run() {
                        sketchView.setCanTouch(true);
                        confirmImage.setAlpha(1.0F);
                        cropButton.setClickable(true);
                        closeLayout.setClickable(true);
                        confirmLayout.setClickable(true);
                        centerCheckBox.setClickable(true);
                    }
                });
                delayTimer.stop();
            }
        });
        scaleCheckBoxIcons();
    }

    /**
     * Keeps optionPanelHidden in step with the visibility, so setToolbarVisible knows whether to
     * leave the panel alone.
     */
    private void setOptionPanelVisible(boolean visible) {
        if (visible) {
            optionPanel.setVisibility(View.VISIBLE);
            optionPanelHidden = false;
        } else {
            optionPanel.setVisibility(View.GONE);
            optionPanelHidden = true;
        }
    }

    /**
     * Fades the overlay, and the option panel unless it was hidden on purpose, over 200 ms.
     * Returning early when the overlay is already in the target state keeps a repeated call from
     * restarting the fade. One AlphaAnimation instance drives both views.
     */
    private void setToolbarVisible(boolean visible) {
        if (visible) {
            if (toolbarOverlay.getVisibility() == View.VISIBLE) {
                return;
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(200L);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            toolbarOverlay.setVisibility(View.VISIBLE);
            toolbarOverlay.startAnimation(alphaAnimation);
            if (optionPanelHidden) {
                return;
            }
            optionPanel.setVisibility(View.VISIBLE);
            optionPanel.startAnimation(alphaAnimation);
        } else {
            if (toolbarOverlay.getVisibility() == View.GONE) {
                return;
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(200L);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            toolbarOverlay.setVisibility(View.GONE);
            toolbarOverlay.startAnimation(alphaAnimation);
            if (optionPanelHidden) {
                return;
            }
            optionPanel.setVisibility(View.GONE);
            optionPanel.startAnimation(alphaAnimation);
        }
    }

    /**
     * Undoes lockViews and also restores the confirm icon that the confirm click dimmed. With
     * delay true, delayTimer is scheduled to do the same work after 1500 ms.
     */
    private void unlockViews(boolean delay) {
        if (delay) {
            delayTimer.scheduleOnce(1500L);
        } else {
            sketchView.setCanTouch(true);
            confirmImage.setAlpha(1.0F);
            centerCheckBox.setClickable(true);
            closeLayout.setClickable(true);
            cropButton.setClickable(true);
            confirmLayout.setClickable(true);
        }
    }

    /**
     * Writes resultBitmap to savePath and returns a ResultInfo. resultBitmap and centerPoint must
     * already be set by saveBitmap. With an empty savePath it shows a message, unlocks the views
     * after a delay and returns. On
     * any exception the views unlock after a delay and an error message is shown.
     */
    private void saveImageFile() {
        try {
            if (TextUtils.isEmpty(savePath)) {
                toastUtils.show(getString(R.string.sketch_save_path_empty));
                unlockViews(true);
                return;
            }
            File targetFile = new File(savePath);
            // mkdirs also creates any missing ancestor folders.
            File parentFolder = new File(targetFile.getParent());
            if (!parentFolder.exists()) {
                parentFolder.mkdirs();
            }
            // Any older file at the path is deleted before the new image is written.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(targetFile);
            try {
                // The path suffix picks the encoder: ".webp" or ".png" gives WEBP, anything else JPEG,
                // both at quality 75.
                if (savePath.endsWith(".webp") || savePath.endsWith(".png")) {
                    resultBitmap.compress(Bitmap.CompressFormat.WEBP, 75, outputStream);
                } else {
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            Intent resultIntent = new Intent();
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.setResultCode(ResultInfo.RESULT_CODE_SUCCESS);
            resultInfo.setFilePath(savePath);
            // Without a role name from the intent, a string resource is used as the role name.
            if (TextUtils.isEmpty(roleName)) {
                roleName = getString(R.string.sketch_defaultRoleName);
            }
            // For types 21 and 25, text in the name field takes the place of the role name. Blank
            // text keeps roleName.
            if (activityType == 21 || activityType == 25) {
                resultInfo.setRoleName(TextUtils.isEmpty(textEditor.getText().toString()) ? roleName : textEditor.getText()
                        .toString());
            } else {
                resultInfo.setRoleName(roleName);
            }
            resultInfo.setFilePath(getIntent().getStringExtra("savePath"));
            resultInfo.setCenterPointX(centerPoint.rotation);
            resultInfo.setCenterPointY(centerPoint.scale);
            resultIntent.putExtra("resultInfo", resultInfo);
            setResult(Activity.RESULT_OK, resultIntent);
            // Recycled only after the file is written and the result is set, just before
            // finishing.
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            finish();
        } catch (Exception e) {
            unlockViews(true);
            toastUtils.show(getResources().getString(R.string.sketch_save_failed));
            e.printStackTrace();
        }
    }

    /**
     * Gives all four width dots one resource color and then paints only the selected dot in the
     * current paint color, so a single dot shows both the chosen width and the chosen color. It
     * then pushes the matching pixel width to the canvas.
     */
    private void applyPaintColors() {
        widthDot0.setBackgroundColor(getResources().getColor(R.color.sketch_width_dot));
        widthDot1.setBackgroundColor(getResources().getColor(R.color.sketch_width_dot));
        widthDot2.setBackgroundColor(getResources().getColor(R.color.sketch_width_dot));
        widthDot3.setBackgroundColor(getResources().getColor(R.color.sketch_width_dot));
        switch (paintWidthIndex) {
            case 0:
                widthDot0.setBackgroundColor(paletteColors.get(paintColorIndex));
                break;
            case 1:
                widthDot1.setBackgroundColor(paletteColors.get(paintColorIndex));
                break;
            case 2:
                widthDot2.setBackgroundColor(paletteColors.get(paintColorIndex));
                break;
            case 3:
                widthDot3.setBackgroundColor(paletteColors.get(paintColorIndex));
                break;
            default:
                break;
        }
        paintWidth = paintWidths[paintWidthIndex];
        sketchView.setPaintWitdh(paintWidth);
    }

    /**
     * Starts cutting under request code 1235. onActivityResult accepts the result only when
     * resultCode is also 1235, and it reads the cut image from EditorBitmapCache under
     * "TRIMMED_BITMAP".
     */
    private void openCutActivity(CutoutBitmapInfo cutoutBitmapInfo) {
        Intent intent = new Intent(this, ICutActivity.class);
        intent.putExtra("cut", cutoutBitmapInfo);
        intent.putExtra("activity", activityType);
        startActivityForResult(intent, 1235);
        overridePendingTransition(2130772005, 2130772006);
    }

    /**
     * Reads the intent extras and builds the palettes and the four adapters. It must run before
     * initView, which attaches listeners to these adapters.
     */
    private void initData() {
        roleName = getIntent().getStringExtra("roleName");
        savePath = getIntent().getStringExtra("savePath");
        activityType = getIntent().getIntExtra("activity", 21);
        // The 18 palette colors shared by the paint, figure and background lists, as packed ARGB
        // ints.
        paletteColors = new ArrayList<>();
        paletteColors.add(-7843861);
        paletteColors.add(-3121921);
        paletteColors.add(-42588);
        paletteColors.add(-54657);
        paletteColors.add(-64196);
        paletteColors.add(-105156);
        paletteColors.add(-10752);
        paletteColors.add(-256);
        paletteColors.add(-5701888);
        paletteColors.add(-13840342);
        paletteColors.add(-11609928);
        paletteColors.add(-8005889);
        paletteColors.add(-11618561);
        paletteColors.add(-15170323);
        paletteColors.add(-12628752);
        paletteColors.add(-1);
        paletteColors.add(-4342339);
        paletteColors.add(-16777216);
        // The text list puts an extra entry at position 0, which its click listener treats as the
        // color type toggle. Text positions are therefore one higher than palette positions.
        textColorValues = new ArrayList<>();
        textColorValues.add(-999);
        textColorValues.addAll(paletteColors);
        paintColorAdapter = new ColorSelectAdapter(this, paletteColors);
        figureColorAdapter = new ColorSelectAdapter(this, paletteColors);
        textColorAdapter = new ColorSelectAdapter(this, textColorValues);
        backgroundColorAdapter = new ColorSelectAdapter(this, paletteColors);
        // Starting selections: paint at index 17, figure at 0, text at 18, the alternate text
        // color at 18 − 2 = 16, and background at 18 − 3 = 15.
        paintColorIndex = paletteColors.size() - 1;
        paintColorAdapter.setSelectedPosition(paletteColors.size() - 1);
        figureColorIndex = 0;
        figureColorAdapter.setSelectedPosition(0);
        textColorIndex = textColorValues.size() - 1;
        textAltColorIndex = textColorIndex - 2;
        textColorAdapter.setSelectedPosition(textColorValues.size() - 1);
        backgroundColorIndex = paletteColors.size() - 3;
        backgroundColorAdapter.setSelectedPosition(backgroundColorIndex);
        toastUtils = new ToastHelper(this);
    }

    /**
     * Position in paletteColors of the selected background color. initData starts it at 15.
     */
    private int backgroundColorIndex;

    /**
     * Binds every view, points all clicks at onClick, and wires the adapter, text watcher and
     * canvas callbacks. paletteColors and the adapters from initData must already exist.
     */
    private void initView() {
        setContentView(R.layout.activity_sketch);
        paintCheckBox = findViewById(R.id.cb_paint);
        centerCheckBox = findViewById(R.id.cb_center);
        textButton = findViewById(R.id.cb_text);
        shapeButton = findViewById(R.id.cb_shape);
        flipCheckBox = findViewById(R.id.cb_flip);
        fillCheckBox = findViewById(R.id.cb_fill);
        cropButton = findViewById(R.id.cb_cut);
        paletteLayout = findViewById(R.id.ly_palette);
        paintLayout = findViewById(R.id.ly_paint);
        moreLayout = findViewById(R.id.ly_more);
        moveLayout = findViewById(R.id.ly_move);
        layerLayout = findViewById(R.id.ly_layer);
        extraLayout = findViewById(R.id.ly_extra_bottom);
        rotateLayout = findViewById(R.id.ly_rotate);
        toolOptionLayout = findViewById(R.id.ly_tool);
        sketchView = findViewById(R.id.picture_edit_view);
        toolBar = findViewById(R.id.ly_top_right_tools);
        textEditor = findViewById(R.id.et_text);
        editImage = findViewById(R.id.iv_edit);
        confirmLayout = findViewById(R.id.confirmidleLy);
        confirmImage = findViewById(R.id.confirmideal);
        closeLayout = findViewById(R.id.closeidleLy);
        optionPanel = findViewById(R.id.ly_option);
        lineImage = findViewById(R.id.iv_line);
        paintColorList = findViewById(R.id.rv_paint_color);
        figureColorList = findViewById(R.id.rv_figure_color);
        textColorList = findViewById(R.id.rv_text_color);
        backgroundColorList = findViewById(R.id.rv_background_color);
        paintOptions = findViewById(R.id.ly_paint_option);
        cropOptions = findViewById(R.id.ly_cropt_option);
        topBar = findViewById(R.id.ly_top_right);
        shapeOptions = findViewById(R.id.ly_shape);
        textOptions = findViewById(R.id.ly_text_option);
        bottomBar = findViewById(R.id.ly_tool_bottom);
        tipLayout = findViewById(R.id.ly_tips);
        textInputPanel = findViewById(R.id.ly_text_input);
        widthDot0 = findViewById(R.id.width_dot_0);
        widthDot1 = findViewById(R.id.width_dot_1);
        widthDot3 = findViewById(R.id.width_dot_3);
        closeTextButton = findViewById(R.id.tv_done_text_change);
        widthDot2 = findViewById(R.id.width_dot_2);
        redoImage = findViewById(R.id.iv_del);
        widthOption0Layout = findViewById(R.id.ly_width_0);
        widthOption1Layout = findViewById(R.id.ly_width_1);
        widthOption3Layout = findViewById(R.id.ly_width_3);
        widthOption2Layout = findViewById(R.id.ly_width_2);
        undoImage = findViewById(R.id.iv_undo);
        stampLayout = findViewById(R.id.ly_stamp);
        eraserImage = findViewById(R.id.iv_rubber);
        backLayout = findViewById(R.id.ly_back);
        resetLayout = findViewById(R.id.ly_reset);
        shape3Layout = findViewById(R.id.ly_shape_3);
        shape1Layout = findViewById(R.id.ly_shape_1);
        shape6Layout = findViewById(R.id.ly_shape_6);
        lineLayout = findViewById(R.id.ly_shape_line);
        shape4Layout = findViewById(R.id.ly_shape_4);
        changeTextEditor = findViewById(R.id.et_change_text);
        toolbarOverlay = findViewById(R.id.ly_toolbar_overlay);
        closeTextButton.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        shape4Layout.setOnClickListener(this);
        shape6Layout.setOnClickListener(this);
        shape3Layout.setOnClickListener(this);
        shape1Layout.setOnClickListener(this);
        lineLayout.setOnClickListener(this);
        widthOption0Layout.setOnClickListener(this);
        widthOption1Layout.setOnClickListener(this);
        widthOption2Layout.setOnClickListener(this);
        widthOption3Layout.setOnClickListener(this);
        undoImage.setOnClickListener(this);
        eraserImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        stampLayout.setOnClickListener(this);
        editImage.setOnClickListener(this);
        redoImage.setOnClickListener(this);
        textEditor.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        paintCheckBox.setOnClickListener(this);
        centerCheckBox.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        flipCheckBox.setOnClickListener(this);
        fillCheckBox.setOnClickListener(this);
        // Only the shape buttons get the press fade. The same listener instance serves all of
        // them.
        shape3Layout.setOnTouchListener(pressAlphaListener);
        shape6Layout.setOnTouchListener(pressAlphaListener);
        shape4Layout.setOnTouchListener(pressAlphaListener);
        shape1Layout.setOnTouchListener(pressAlphaListener);
        lineLayout.setOnTouchListener(pressAlphaListener);
        // The tip layout is shown only on screens with a notch.
        if (NotchUtils.hasNotch(this)) {
            tipLayout.setVisibility(View.VISIBLE);
        }
        textEditor.addTextChangedListener(new EditLengthLimiter(textEditor));
        // Consumes every editor action and hides the keyboard on DONE, so the single-line name
        // field never moves focus elsewhere.
        textEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(textEditor);
                }
                return true;
            }
        });
        textEditor.setHorizontallyScrolling(true);
        // Restores the name field once the soft keyboard has been closed
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = (getWindow().getDecorView().getRootView().getHeight() - rect.bottom);
                // keyboardPending makes the first pass after starting an edit count as open, so
                // the listener does not end editing before the keyboard has risen.
                if (keyboardHeight > virtualBarHeight && keyboardHeight > 0 || keyboardPending) {
                    keyboardVisible = true;
                    keyboardPending = false;
                } else {
                    textEditor.setCursorVisible(false);
                    if (TextUtils.isEmpty(textEditor.getText().toString())) {
                        textEditor.setText(textBeforeEdit);
                    } else {
                        textEditor.setText(textEditor.getText().toString());
                    }
                    editImage.setVisibility(View.VISIBLE);
                    textInputPanel.setVisibility(View.GONE);
                    sketchView.setTextInputing(false);
                    textInputting = false;
                    keyboardVisible = false;
                    sketchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    unlockViews(false);
                }
            }
        };
        // Registered here at startup as well. On the first layout without a keyboard it takes the
        // closing branch and removes itself.
        sketchView.getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardListener);

        paintColorAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The item tag holds the adapter position. Picking a color also switches back from
                // the eraser to paint type 1001 and resets the eraser icon.
                paintColorIndex = (int) view.getTag();
                paintColorAdapter.setSelectedPosition(paintColorIndex);
                sketchView.setPaintColor(paletteColors.get(paintColorIndex));
                sketchView.setPaintType(1001);
                eraserImage.setImageResource(R.mipmap.ic_eraser);
                applyPaintColors();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        figureColorAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                figureColorIndex = (int) view.getTag();
                figureColorAdapter.setSelectedPosition(figureColorIndex);
                sketchView.setFigureColor(paletteColors.get(figureColorIndex));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        backgroundColorAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Position in paletteColors of the picked background color, which the canvas gets
                // directly.
                backgroundColorIndex = (int) view.getTag();
                backgroundColorAdapter.setSelectedPosition(backgroundColorIndex);
                sketchView.setBacGroundColor(paletteColors.get(backgroundColorIndex));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        textColorAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Example: in type 4000, picking position 5 stores textColorIndex = 5. Tapping
                // position 0 then switches to 4001 and reselects textAltColorIndex, which starts
                // at 16. Only positions of 1 and above reach setTextColor, so the canvas never
                // gets the toggle entry.
                int position = (int) view.getTag();
                // Position 0 toggles between the text color and the text background color
                if (position == 0) {
                    if (textColorType == 4000) {
                        textColorType = 4001;
                        sketchView.setTextColorType(textColorType);
                        textColorAdapter.setTheme(textColorType);
                        textColorAdapter.setSelectedPosition(textAltColorIndex);
                    } else {
                        textColorType = 4000;
                        sketchView.setTextColorType(textColorType);
                        textColorAdapter.setTheme(textColorType);
                        textColorAdapter.setSelectedPosition(textColorIndex);
                    }
                } else {
                    if (textColorType == 4000) {
                        textColorIndex = position;
                    } else {
                        textAltColorIndex = position;
                    }
                    textColorAdapter.setSelectedPosition(position);
                    sketchView.setTextColor(textColorValues.get(position).intValue());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        changeTextEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field sends a resource string both to the canvas and to the hint, so
                // the text on the canvas is never blank.
                if (!suppressTextChange) {
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        sketchView.setChangeText(getString(R.string.sketch_input_text));
                        changeTextEditor.setHint(getString(R.string.sketch_input_text));
                    } else {
                        sketchView.setChangeText(charSequence.toString());
                    }
                } else {
                    suppressTextChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        sketchView.setOnTouchClickListener(new SketchViewV4.SketchListener() {
            @Override
            public void onTextMoved(int position, float ratio) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                TextVO textVO = new TextVO();
                textVO.setText(sketchView.getSelectText()
                        .getText());
                textVO.setColorPosition(sketchView.getSelectText()
                        .getColorIndex());
                textVO.setHasBackground(sketchView.getSelectText()
                        .isHasBackground());
                Intent intent = new Intent(SketchActivity.this, EditActivity.class);
                intent.putExtra("text", textVO);
                startActivityForResult(intent, 1234);
                overridePendingTransition(2130771981, 2130771982);
                lastClickTime = System.currentTimeMillis();
            }

            @Override
            public void onToolbarShow() {
                // The line icon is reset unless a line is being drawn. The panels are then rebuilt
                // from the current editMode.
                if (!sketchView.isDrawingLine()) {
                    lineImage.setImageResource(R.mipmap.ic_line);
                }
                setToolbarVisible(true);
                updateToolState();
            }

            @Override
            public void onFigureAdded() {
                lineImage.setImageResource(R.mipmap.ic_line);
            }

            @Override
            public void onToolbarHide() {
                setToolbarVisible(false);
            }

            @Override
            public void onTextAction(int action) {
                KeyboardUtils.hideKeyboard(changeTextEditor);
                textInputPanel.setVisibility(View.GONE);
            }
        });

        // The canvas is drawn in a software layer.
        sketchView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Blocks the controls that start long work, and canvas touches. Each caller must later call
     * unlockViews, either at once or after the delay.
     */
    private void lockViews() {
        closeLayout.setClickable(false);
        sketchView.setCanTouch(false);
        centerCheckBox.setClickable(false);
        cropButton.setClickable(false);
        confirmLayout.setClickable(false);
    }

    /**
     * Hides every option panel and clears every check box, then shows only what editMode selects.
     * Type 26 always hides the toolbar. Mode 0 also stops line drawing. Mode 2 hides the option
     * panel directly, leaving optionPanelHidden as it was.
     */
    private void updateToolState() {
        toolBar.setVisibility(View.VISIBLE);
        shapeOptions.setVisibility(View.GONE);
        paintOptions.setVisibility(View.GONE);
        cropOptions.setVisibility(View.GONE);
        textOptions.setVisibility(View.GONE);
        paintCheckBox.setChecked(false);
        centerCheckBox.setChecked(false);
        flipCheckBox.setChecked(false);
        fillCheckBox.setChecked(false);
        if (activityType == 26) {
            toolBar.setVisibility(View.GONE);
        }
        switch (editMode) {
            case 0:
                shapeOptions.setVisibility(View.GONE);
                paintOptions.setVisibility(View.GONE);
                lineImage.setImageResource(R.mipmap.ic_line);
                sketchView.setIsDrawingLine(false);
                break;
            case 1:
                paintCheckBox.setChecked(true);
                paintOptions.setVisibility(View.VISIBLE);
                break;
            case 2:
                toolBar.setVisibility(View.GONE);
                shapeOptions.setVisibility(View.VISIBLE);
                sketchView.setPaintType(1001);
                sketchView.setMode(1);
                optionPanel.setVisibility(View.GONE);
                break;
            case 4:
                centerCheckBox.setChecked(true);
                break;
            case 3:
                break;
            case 5:
                flipCheckBox.setChecked(true);
                cropOptions.setVisibility(View.VISIBLE);
                break;
            case 6:
                textOptions.setVisibility(View.VISIBLE);
                fillCheckBox.setChecked(true);
                break;
            case 7:
                break;
        }
    }

    /**
     * Asks for storage access under request code 100. In onShow it picks the bitmap and center
     * point for the type and then writes the file, or asks for the permissions under request code
     * 1. onHide unlocks after a delay and shows a message.
     */
    private void saveBitmap() {
        requestPermission(100, new ShowHideListener() {
            @Override
            public void onShow() {
                if (activityType == 22) {
                    BitmapPosition bitmapPosition = sketchView.getFinalBackGroud();
                    centerPoint = new ShapeGeometry();
                    centerPoint.rotation = bitmapPosition.getX();
                    centerPoint.scale = bitmapPosition.getY();
                    resultBitmap = bitmapPosition.getBitmap();
                } else {
                    if (activityType == 23) {
                        resultBitmap = sketchView.getFinalBackGroundDrawBitmap();
                    } else {
                        resultBitmap = sketchView.getFinalSkectchBitmap();
                    }
                    // A null bitmap from the canvas unlocks the views after the delay, shows a
                    // message and writes nothing.
                    if (resultBitmap == null) {
                        unlockViews(true);
                        toastUtils.showMessageTwo();
                        return;
                    }
                    centerPoint = sketchView.getCenterPoint();
                }
                // Checked again before writing. When a permission is missing the views unlock and
                // nothing is saved.
                if (hasPermissions(permissions)) {
                    saveImageFile();
                } else {
                    ActivityCompat.requestPermissions(SketchActivity.this, permissions, 1);
                    unlockViews(true);
                }
            }

            @Override
            public void onHide() {
                unlockViews(true);
                toastUtils.showMessageOne();
            }
        }, permissions);
    }

    /**
     * Runtime grants exist only from API 23, so earlier versions return true. It returns false at
     * the first permission not granted. An empty array returns true.
     */
    protected boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        boolean missingPermission = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermission = true;
                break;
            }
        }
        return !missingPermission;
    }

    /**
     * Real display height minus the usable height, found through a reflective getRealMetrics call.
     * For example, 2340 − 2214 = 126 px. Any failure leaves the result at 0.
     */
    public int getVirtualBarHeight() {
        int vh = 0;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes") Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return, including a cancel, unlocks the views and sets editMode to 0. The panels
        // are not rebuilt here.
        super.onActivityResult(requestCode, resultCode, data);
        unlockViews(false);
        editMode = 0;
        if (requestCode == 1235 && resultCode == 1235) {
            Bitmap bitmap = EditorBitmapCache.getInstance()
                    .get("TRIMMED_BITMAP");
            // The cut image passed through EditorBitmapCache is placed on the canvas as a figure.
            sketchView.setImageFigure(bitmap);
        }
        if (requestCode == 1234 && resultCode == 1234) {
            TextVO textVO = (TextVO) data.getSerializableExtra("text");
            if (textVO == null) {
                return;
            }
            // For an updated text, blank text after trimming deletes the selected text. Otherwise
            // the color is applied before the new content. New text is added only when it is not
            // blank, then colored from the same TextVO.
            if (textVO.isUpdate()) {
                if (TextUtils.isEmpty(textVO.getText()
                        .trim())) {
                    sketchView.deleteText();
                } else {
                    sketchView.setTextColor(textVO);
                    sketchView.setChangeText(textVO.getText());
                }
            } else {
                if (!TextUtils.isEmpty(textVO.getText()
                        .trim())) {
                    sketchView.addText(textVO.getText());
                    sketchView.setTextColor(textVO);
                }
            }
            sketchView.setTextInputing(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly: it opens the shared exit dialog, and only the
        // dialog's trigger finishes.
        if (exitDialog == null) {
            exitDialog = new MAlertDialog(this, new ActionListener() {
                @Override
                public void onTriggered() {
                    finish();
                }
            });
        }
        exitDialog.showDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each case updates editMode and the canvas mode and then rebuilds the panels where
        // needed. The tracking call after the switch runs for every click, including early exits.
        switch (view.getId()) {
            case R.id.ly_width_0:
                // Choosing a width also leaves eraser mode, so the next stroke paints with the new
                // width.
                paintWidthIndex = 0;
                sketchView.setPaintType(1001);
                eraserImage.setImageResource(R.mipmap.ic_eraser);
                applyPaintColors();
                break;
            case R.id.ly_width_1:
                paintWidthIndex = 1;
                sketchView.setPaintType(1001);
                eraserImage.setImageResource(R.mipmap.ic_eraser);
                applyPaintColors();
                break;
            case R.id.ly_width_2:
                paintWidthIndex = 2;
                sketchView.setPaintType(1001);
                eraserImage.setImageResource(R.mipmap.ic_eraser);
                applyPaintColors();
                break;
            case R.id.ly_width_3:
                paintWidthIndex = 3;
                sketchView.setPaintType(1001);
                eraserImage.setImageResource(R.mipmap.ic_eraser);
                applyPaintColors();
                break;
            case R.id.iv_undo:
                sketchView.undo();
                break;
            case R.id.cb_paint:
                // Posts a NamedItem event whose name depends on activityType. Other types post
                // nothing. The same pattern is used for text, shape, center and fill.
                if (activityType == 21 || activityType == 24) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_drawboard_paint"));
                } else if (activityType == 25 || activityType == 27) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_upload_paint"));
                } else if (activityType == 23) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_drawboard_paint"));
                } else if (activityType == 22) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_upload_paint"));
                }
                // Toggles paint mode: canvas mode 0 with paint type 1001 to draw, canvas mode −1
                // to stop.
                if (editMode == 1) {
                    sketchView.setMode(-1);
                    editMode = 0;
                } else {
                    sketchView.setMode(0);
                    sketchView.setPaintType(1001);
                    editMode = 1;
                    eraserImage.setImageResource(R.mipmap.ic_eraser);
                }
                updateToolState();
                break;
            case R.id.cb_text:
                // The same 1000 ms limit as onTextMoved keeps EditActivity from being launched
                // twice.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    break;
                }
                if (activityType == 21 || activityType == 24) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_drawboard_text"));
                } else if (activityType == 25 || activityType == 27) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_upload_text"));
                } else if (activityType == 23) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_drawboard_text"));
                } else if (activityType == 22) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_upload_text"));
                }
                startActivityForResult(new Intent(SketchActivity.this, EditActivity.class), 1234);
                overridePendingTransition(2130771981, 2130771982);
                lastClickTime = System.currentTimeMillis();
                editMode = 3;
                updateToolState();
                sketchView.setMode(-1);
                break;
            case R.id.cb_cut:
                EventBus.getDefault()
                        .post(new NamedItem("actor_upload_crop"));
                // The views are locked and then scheduled to unlock after 1500 ms whatever happens
                // next.
                lockViews();
                unlockViews(true);
                // With nothing to cut, a message is shown and the mode goes back to 0. Otherwise
                // mode 7 holds until onActivityResult resets it.
                if (sketchView.getCutoutBitmapInfo() == null) {
                    editMode = 0;
                    toastUtils.showMessageTwo();
                } else {
                    editMode = 7;
                    openCutActivity(sketchView.getCutoutBitmapInfo());
                }
                sketchView.setMode(-1);
                updateToolState();
                break;
            case R.id.iv_rubber:
                // Switches between paint type 1001 and eraser type 1002 and changes the icon to
                // match.
                if (sketchView.getPaintType() == 1001) {
                    eraserImage.setImageResource(R.mipmap.ic_eraser_checked);
                    sketchView.setPaintType(1002);
                } else {
                    eraserImage.setImageResource(R.mipmap.ic_eraser);
                    sketchView.setPaintType(1001);
                }
                break;
            case R.id.cb_shape:
                if (activityType == 21 || activityType == 24) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_drawboard_shape"));
                } else if (activityType == 25 || activityType == 27) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_upload_shape"));
                } else if (activityType == 23) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_drawboard_shape"));
                } else if (activityType == 22) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_upload_shape"));
                }
                // Shape mode hides the option panel through setOptionPanelVisible, so a later
                // toolbar show keeps it hidden until back or reset.
                sketchView.setMode(1);
                editMode = 2;
                updateToolState();
                figureColorAdapter.notifyDataSetChanged();
                setOptionPanelVisible(false);
                break;
            case R.id.ly_shape_3:
                sketchView.addFigure(3);
                break;
            case R.id.ly_shape_1:
                sketchView.addFigure(1);
                break;
            case R.id.ly_shape_line:
                // Toggles line drawing and its icon. onToolbarShow and mode 0 also reset the icon.
                if (sketchView.isDrawingLine()) {
                    lineImage.setImageResource(R.mipmap.ic_line);
                    sketchView.setIsDrawingLine(false);
                } else {
                    lineImage.setImageResource(R.mipmap.ic_line_checked);
                    sketchView.setIsDrawingLine(true);
                }
                break;
            case R.id.ly_shape_4:
                sketchView.addFigure(4);
                break;
            case R.id.ly_shape_6:
                sketchView.addFigure(6);
                break;
            case R.id.confirmidleLy:
                // The icon is dimmed and the views locked before exporting. A blank canvas unlocks
                // at once. The other paths unlock through saveBitmap failures or end with finish.
                confirmImage.setAlpha(0.5f);
                lockViews();
                if (sketchView.isBlank()) {
                    toastUtils.showMessageTwo();
                    unlockViews(false);
                } else {
                    // Type 26 returns only the edit center point and writes no file.
                    if (activityType == 26) {
                        ShapeGeometry centerPoint = sketchView.getEditCenterPoint();
                        Intent resultIntent = new Intent();
                        ResultInfo resultInfo = new ResultInfo();
                        resultInfo.setResultCode(ResultInfo.RESULT_CODE_SUCCESS);
                        resultInfo.setCenterPointX(centerPoint.rotation);
                        resultInfo.setCenterPointY(centerPoint.scale);
                        resultIntent.putExtra("resultInfo", resultInfo);
                        SketchActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    } else {
                        saveBitmap();
                    }
                }
                break;
            case R.id.ly_back:
                // Leaves any tool and brings the option panel back, undoing the hide from shape
                // mode.
                sketchView.setMode(-1);
                editMode = 0;
                updateToolState();
                setOptionPanelVisible(true);
                break;
            case R.id.et_text:
                // Guard so that a second tap during editing does not register keyboardListener
                // again.
                if (keyboardVisible) {
                    break;
                }
                lockViews();
                keyboardVisible = true;
                sketchView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(keyboardListener);
                textBeforeEdit = textEditor.getText()
                        .toString();
                editMode = 0;
                sketchView.setMode(-1);
                updateToolState();
                textInputting = true;
                // keyboardPending and textBeforeEdit must be set before the next layout pass,
                // which keyboardListener reads.
                keyboardPending = true;
                textEditor.setCursorVisible(true);
                textEditor.selectAll();
                editImage.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_edit:
                // Same setup as tapping the field, but this path requests focus and opens the
                // keyboard itself.
                lockViews();
                sketchView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(keyboardListener);
                textEditor.requestFocus();
                KeyboardUtils.showKeyboard(textEditor);
                textBeforeEdit = textEditor.getText()
                        .toString();
                editMode = 0;
                sketchView.setMode(-1);
                updateToolState();
                textInputting = true;
                keyboardPending = true;
                textEditor.selectAll();
                textEditor.setCursorVisible(true);
                editImage.setVisibility(View.INVISIBLE);
                break;
            case R.id.closeidleLy:
                // Same lazy exit dialog as the back key.
                if (exitDialog == null) {
                    exitDialog = new MAlertDialog(this, new ActionListener() {
                        @Override
                        public void onTriggered() {
                            finish();
                        }
                    });
                }
                exitDialog.showDialog();
                break;
            case R.id.ly_reset:
                // Clears the canvas with reset and returns to mode 0 with the option panel shown.
                editMode = 0;
                updateToolState();
                sketchView.clearState();
                setOptionPanelVisible(true);
                break;
            case R.id.cb_center:
                if (activityType == 21 || activityType == 24) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_drawboard_center"));
                } else if (activityType == 25 || activityType == 27) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_upload_center"));
                } else if (activityType == 23) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_drawboard_center"));
                } else if (activityType == 22) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_upload_center"));
                }
                // Entering center mode needs a canvas that is not blank and that canEditCenter
                // accepts. Otherwise a message is shown and the mode stays 0. In every case the
                // views unlock after the delay. Tapping again while in mode 4 leaves it.
                if (editMode != 4) {
                    lockViews();
                    if (sketchView.isBlank()) {
                        toastUtils.showMessageTwo();
                        unlockViews(false);
                    } else if (sketchView.prepareCut()) {
                        sketchView.setMode(3);
                        editMode = 4;
                    } else {
                        toastUtils.showMessageTwo();
                        editMode = 0;
                    }
                    unlockViews(true);
                } else {
                    editMode = 0;
                    sketchView.setMode(-1);
                }
                updateToolState();
                break;
            case R.id.iv_del:
                // Removes the canvas's selected item.
                sketchView.deleteSelected();
                break;
            case R.id.tv_done_text_change:
                KeyboardUtils.hideKeyboard(changeTextEditor);
                textInputPanel.setVisibility(View.GONE);
                break;
            case R.id.cb_flip:
                EventBus.getDefault()
                        .post(new NamedItem("background_upload_flip"));
                // Toggles mode 5, which shows the crop options. The canvas mode is −1 either way.
                if (editMode == 5) {
                    sketchView.setMode(-1);
                    editMode = 0;
                } else {
                    sketchView.setMode(-1);
                    editMode = 5;
                }
                updateToolState();
                break;
            case R.id.cb_fill:
                if (activityType == 21 || activityType == 24) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_drawboard_fill"));
                } else if (activityType == 25 || activityType == 27) {
                    EventBus.getDefault()
                            .post(new NamedItem("actor_upload_fill"));
                } else if (activityType == 23) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_drawboard_fill"));
                } else if (activityType == 22) {
                    EventBus.getDefault()
                            .post(new NamedItem("background_upload_fill"));
                }
                // Toggles mode 6, which shows the text options. The canvas mode is set to −1 after
                // the panels are rebuilt.
                if (editMode == 6) {
                    sketchView.setMode(-1);
                    editMode = 0;
                } else {
                    editMode = 6;
                }
                updateToolState();
                sketchView.setMode(-1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: data, then views, then sizes. Each color list is then shown as one
        // horizontal row holding its adapter.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initLayoutSizes();
        paintColorList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        paintColorList.setAdapter(paintColorAdapter);
        figureColorList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        figureColorList.setAdapter(figureColorAdapter);
        textColorList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        textColorList.setAdapter(textColorAdapter);
        backgroundColorList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        backgroundColorList.setAdapter(backgroundColorAdapter);
    }

    // Dims a pressed view and fades it back in on release
    private View.OnTouchListener pressAlphaListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0.4f)
                            .start();
                    break;
                case MotionEvent.ACTION_UP:
                    view.animate()
                            .alpha(1.0F)
                            .setStartDelay(120);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * True from the start of name editing until keyboardListener sees the keyboard close.
     */
    private boolean keyboardVisible = false;
    private LinearLayout textInputPanel;
    /**
     * Selected text color position while textColorType is 4001.
     */
    private int textAltColorIndex;

    /**
     * Removes the keyboard listener, releases the canvas and stops the timer, so that no delayed
     * unlock reaches views being destroyed.
     */
    @Override
    protected void onDestroy() {
        sketchView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(keyboardListener);
        sketchView.release();
        delayTimer.stop();
        super.onDestroy();
    }

}
