/*
 * Hosts a drawing editor screen. onCreate reads the editor type and a landscape flag from the
 * launching intent and inflates the layout. It then waits for notch detection, or reuses a margin
 * already found, before initSketch loads the source bitmaps and binds the menus to the
 * SketchViewV5. Touches are dropped until that setup finishes. Saving takes a bitmap from the
 * sketch view according to the type, compresses it in memory, writes it to the savePath extra and
 * returns a ResultInfo to the caller.
 */
package cn.melberix.android.sketch;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.melberix.android.sketch.activity.BaseActivity;
import cn.melberix.android.sketch.listener.EditListenerAdapter;
import cn.melberix.android.sketch.notch.NotchData;
import cn.melberix.android.sketch.notch.NotchManager;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.model.ResultInfo;
import cn.melberix.android.sketch.utils.BitmapUtils;
import cn.melberix.android.sketch.utils.EditorBitmapCache;
import cn.melberix.android.sketch.utils.EventReporter;
import cn.melberix.android.sketch.utils.DisplayUtils;
import cn.melberix.android.sketch.utils.ToastHelper;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.utils.ViewAnimator;
import cn.melberix.android.sketch.view.CircleColorView;
import cn.melberix.android.sketch.view.SketchViewV5;
import cn.melberix.android.sketch.view.VerticalSeekBar;
import cn.melberix.android.sketch.view.dialog.QuiteSketchDialog;
import cn.melberix.android.sketch.view.menu.ColorMenu;
import cn.melberix.android.sketch.view.menu.MirrorMenu;
import cn.melberix.android.sketch.view.menu.OperateMenu;
import cn.melberix.android.sketch.view.menu.ScrawlMenu;
import cn.melberix.android.sketch.view.menu.ToolsMenu;
import cn.melberix.android.sketch.view.tool.Tool;
import cn.melberix.android.sketch.popup.builder.PopupBuilder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

/**
 * Listens for clicks on the save and close buttons, and for paint changes from the sketch view,
 * which are used to hide or show the side buttons.
 */
public class SketchActivity2 extends BaseActivity implements View.OnClickListener, PaintChangeListener {
    private SketchViewV5 sketchView;
    /**
     * Chooses which bitmaps initSketch loads, which bitmap saveBitmap exports, and which labels
     * getViewName and sendReport produce; onCreate overwrites the default 3 with the "activity"
     * extra, which itself defaults to 0.
     */
    private int sketchType = 3; // 1:角色画板  0:场景画板  2:道具画板  3:背景画板(图片编辑)
    //当前操作的Bitmap
    private Bitmap bgBitmap = null;             //背景Bitmap 可缺省
    /**
     * Held only until the posted setup in initSketch hands it to the sketch view, then set to
     * null.
     */
    private Bitmap imageBitmap = null;          //前景Bitmap
    /**
     * Stays set after setup, because toolsMenu, getViewName and sendReport test it for null to
     * tell whether an outline was supplied.
     */
    private Bitmap materialBitmap = null;       //素材Bitmap 轮廓Bitmap 仅场景画布下需要
    private View saveButton;                     //保存按钮
    private View rootView;                       //根布局
    private View closeButton;                    //关闭按钮
    private ScrawlMenu scrawlMenu;              //手写菜单
    private ColorMenu colorMenu;                //调色板菜单
    private MirrorMenu mirrorMenu;              //视野菜单
    private ToolsMenu toolsMenu;                //工具菜单
    private OperateMenu operateMenu;            //操作菜单
    private CircleColorView colorCircle;        //笔刷圈
    private ViewGroup.LayoutParams circleLayoutParams;  //笔刷圈参数（动态修改）
    /**
     * Set by saveBitmap and recycled inside exportBitmap once compressed, so each save needs a
     * fresh bitmap from the sketch view.
     */
    private Bitmap outputBitmap;
    private ToastHelper toastHelper;
    private String roleName;
    private String savePath;
    private int screenHeight;
    private float screenScale;
    /**
     * Toggled from outside through rejectTouchEvent; while true, dispatchTouchEvent swallows every
     * event.
     */
    private boolean touchLocked;            //是否拒绝触摸事件
    /**
     * Set only after initSketch has run, so no touch reaches the views before the menus are bound.
     */
    private boolean initialized; //是否初始化
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Static, so a margin found by one instance is reused by later ones, which then skip notch
     * detection in onCreate.
     */
    public static int NOTCHMARGIN;
    private boolean hasNotch; //是否刘海屏
    private boolean backgroundEdit = false;
    private boolean landscapeStage = false;

    /**
     * Applies fixed dp sizes to the buttons and menus only when the launcher's debugEnabled flag
     * is on; otherwise the layout's own sizes stay.
     */
    private void adjustLayoutSizes() {
        if (SketchLauncher.getInstance().debugEnabled) {
            ((ViewGroup.MarginLayoutParams) saveButton.getLayoutParams()).setMarginEnd(UiUtils.dpToPx(this, 15));
            ((ViewGroup.MarginLayoutParams) saveButton.getLayoutParams()).width = UiUtils.dpToPx(this, 62);
            ((ViewGroup.MarginLayoutParams) saveButton.getLayoutParams()).height = UiUtils.dpToPx(this, 36);
            ((ViewGroup.MarginLayoutParams) saveButton.getLayoutParams()).topMargin = UiUtils.dpToPx(this, 10);
            closeButton.getLayoutParams().width = UiUtils.dpToPx(this, 40);
            closeButton.getLayoutParams().height = UiUtils.dpToPx(this, 40);
            toolsMenu.getLayoutParams().width = UiUtils.dpToPx(this, 103);
            operateMenu.getLayoutParams().width = UiUtils.dpToPx(this, 64);
            mirrorMenu.getLayoutParams().width = UiUtils.dpToPx(this, 62);
            colorMenu.getLayoutParams().width = UiUtils.dpToPx(this, 80);
            ((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).setMargins(UiUtils.dpToPx(this, 18), UiUtils.dpToPx(this, 10), 0, 0);
        }
    }

    /**
     * Callback from NotchManager. It derives one horizontal margin, pads the decor view by it on
     * both left and right, and only then runs initSketch and unlocks touch.
     */
    private void onNotchDetected(NotchData.Result2 res) {
        NOTCHMARGIN = 0;
        // A missing rectangle list counts as no notch even when the result reports one, so the
        // margin stays 0 and no padding is applied.
        hasNotch = (res.hasNotch && res.notchRects != null);
        if (hasNotch) {
            if (res.notchRects.size() > 0) {
                // Uses the right edge of the first notch rectangle as the margin width; for
                // example, a rectangle ending at x=90 pads 90 px on each side.
                NOTCHMARGIN = res.notchRects.get(0).right;
            } else {
                NOTCHMARGIN = DisplayUtils.getNotchWidth(this);
            }
            getWindow().getDecorView().setPadding(NOTCHMARGIN, 0, NOTCHMARGIN, 0);
        }
        initSketch();
        initialized = true;
    }

    /**
     * Writes outputBitmap to savePath and finishes with RESULT_OK; any failure shows a toast and
     * leaves the activity open.
     */
    private void exportBitmap() {
        if (TextUtils.isEmpty(savePath)) {
            toastHelper.show(getString(R.string.str_tips_bitmap_path_not_exists));
            return;
        }
        File file = new File(savePath);
        // Creates missing parent folders and removes an existing file, so the save always replaces
        // the earlier output.
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality drops to 80 when BitmapUtils reports more than 102400 bytes for the bitmap, and
        // stays at 100 otherwise.
        boolean smallSize = BitmapUtils.getByteCount(outputBitmap) > 102400;
        boolean writeSuccess = false;
        // A .png path is also written as WEBP; every other extension gets JPEG.
        if (savePath.endsWith(".webp") || savePath.endsWith(".png")) {
            writeSuccess = outputBitmap.compress(Bitmap.CompressFormat.WEBP, smallSize ? 80 : 100, baos);
        } else {
            writeSuccess = outputBitmap.compress(Bitmap.CompressFormat.JPEG, smallSize ? 80 : 100, baos);
        }
        // The bitmap is no longer needed once its bytes are in baos, so it is freed before the
        // file write.
        if (!outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }
        if (!writeSuccess) {
            toastHelper.show(getResources().getString(R.string.str_bitmap_write_to_cache_failed));
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            FileChannel channel = fos.getChannel();
            ByteBuffer buffer = ByteBuffer.wrap(baos.toByteArray());
            try {
                channel.write(buffer);
            } finally {
                channel.close();
            }
            baos.close();
            Intent intent = new Intent();
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.setResultCode(ResultInfo.RESULT_CODE_SUCCESS);
            // This path is replaced a few lines below by the savePath extra read again from the
            // intent, so the returned path is that extra.
            resultInfo.setFilePath(savePath);
            if (TextUtils.isEmpty(roleName)) {
                roleName = getString(R.string.sketch_defaultRoleName);
            }
            resultInfo.setRoleName(roleName);
            resultInfo.setFilePath(getIntent().getStringExtra("savePath"));
            intent.putExtra("resultInfo", resultInfo);
            setResult(RESULT_OK, intent);
            out();
        } catch (Exception e) {
            toastHelper.show(getResources().getString(R.string.str_bitmap_write_to_cache_failed));
            e.printStackTrace();
        }
    }

    /**
     * Reverses hideMenus. The save button moves back only when its Y translation exactly equals
     * the offset hideMenus applied, which avoids a second slide.
     */
    private void showMenus() {
        if (closeButton.getTranslationX() < 0) {
            ViewAnimator.animateSlide(false, closeButton, toolsMenu.getWidth());
        }
        //显示保存按钮移动
        if(saveButton.getTranslationY() == -colorMenu.getTranslationY()){
            ViewAnimator.animateSlideY(saveButton, colorMenu.getTranslationY());
        }
    }

    /**
     * Records a cancel report, then asks for confirmation through QuiteSketchDialog only when the
     * sketch view has edits; otherwise it finishes at once.
     */
    private void quite() {
        sendReport("取消", null);
        if (sketchView.hasEdits()) {
            new PopupBuilder(this).asCustom(new QuiteSketchDialog(this)).show();
        } else {
            out();
        }
    }

    /**
     * Runs once, from either onNotchDetected or onCreate. It reads the intent extras, loads
     * bitmaps by type, and defers binding to the sketch view until after layout.
     */
    private void initSketch() {
        sketchView.setActivity(this);
        roleName = getIntent().getStringExtra("roleName");
        savePath = getIntent().getStringExtra("savePath");
        toastHelper = new ToastHelper(this);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        switch (sketchType) {
            // Scene and character editors prefer a decodable draft over the bgPath image as
            // background.
            case 0:
                this.bgBitmap = loadDraftBitmap();
                if (this.bgBitmap == null) {
                    this.bgBitmap = loadBitmap(getIntent().getStringExtra("bgPath"), false);
                }
                materialBitmap = loadBitmap(getIntent().getStringExtra("materialUrl"), false);
                break;
            case 1:
                this.bgBitmap = loadDraftBitmap();
                if (this.bgBitmap == null) {
                    this.bgBitmap = loadBitmap(getIntent().getStringExtra("bgPath"), false);
                }
                // Only the character editor caps the foreground size (limitSize true); type 2
                // loads no bitmaps here.
                imageBitmap = loadBitmap(getIntent().getStringExtra("imagePath"), true);
                break;
            case 3:
                backgroundEdit = getIntent().getBooleanExtra("isBackGroundEdit", false);
                toolsMenu.setAutoShowFirst(backgroundEdit);
                imageBitmap = loadBitmap(getIntent().getStringExtra("imagePath"), false);
                mirrorMenu.bindController(sketchView);
                break;
        }
        // Posting to operateMenu delays binding until the view has been laid out, so the menus and
        // sketch view see real sizes.
        operateMenu.post(new Runnable() {
            @Override
            public void run() {
                operateMenu.bind(sketchView, sketchType);
                colorMenu.bindController(sketchView);
                scrawlMenu.bindController(sketchView);
                toolsMenu.setup(sketchView, sketchType, scrawlMenu, materialBitmap != null);
                // The second argument is true only for type 3 when the intent did not mark it as
                // background editing.
                sketchView.setup(
                        sketchType,
                        !backgroundEdit && sketchType == 3,
                        bgBitmap,
                        imageBitmap,
                        materialBitmap);
                // Drops the activity's references once the sketch view has the bitmaps;
                // materialBitmap is kept because it is still tested later.
                bgBitmap = null;
                imageBitmap = null;
            }
        });
        // Ratio of the screen height in pixels to 375; for example, a height of 1080 gives 2.88.
        screenScale = screenHeight / 375f;
        colorCircle = findViewById(R.id.color_circle);
        colorCircle.init();
        circleLayoutParams = colorCircle.getLayoutParams();
        operateMenu.setSeekBarListener(new VerticalSeekBar.OnProgressListener() {
            @Override
            protected void onProgressChanging(VerticalSeekBar seekBar, int progress) {
                super.onProgressChanging(seekBar, progress);
                // Progress below 4 is raised to 4, so the brush preview circle never shrinks past
                // that step.
                if (progress < 4) {
                    progress = 4;
                }
                if (sketchView.getCurIPaint() == null) {
                    return;
                }
                // Circle diameter is the brush size in pixels plus 2 dp, rounded to the nearest
                // integer by adding 0.5 before truncation.
                int px = (int) (sketchView.toPixel(progress) + sketchView.dpToPx(2) + 0.5f);
                circleLayoutParams.height = px;
                circleLayoutParams.width = px;
                colorCircle.setLayoutParams(circleLayoutParams);
                int color = 0;
                // Tool type 0 previews the current paint colour and type 8 shows white; any other
                // tool leaves colour 0, which is fully transparent.
                switch (sketchView.getCurIPaint().getToolType()) {
                    case 0:
                        color = sketchView.getCurPaint().getColor();
                        break;
                    case 8:
                        color = Color.WHITE;
                        break;
                }
                colorCircle.setColor(color);
            }
        });
        sketchView.addPaintChangeListener(this);
        sketchView.addEditListener(new EditListenerAdapter() {
            @Override
            public void onReEditingChanged(boolean reEditing) {
                super.onReEditingChanged(reEditing);
                // While re-editing, the save button is scaled and faded and the close button is
                // hidden; both return when re-editing ends.
                ViewAnimator.animateScaleAlpha(reEditing, saveButton, 0.8f, reEditing);
                closeButton.setVisibility(reEditing ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onCursorModeChanged(boolean cursorMode) {
                super.onCursorModeChanged(cursorMode);
                ViewAnimator.toggleFade(saveButton, cursorMode);
                ViewAnimator.animateSlide(cursorMode, closeButton, toolsMenu.getWidth());
            }
        });
    }

    private void findViews() {
        sketchView = findViewById(R.id.sketch_v5);
        saveButton = findViewById(R.id.save);
        closeButton = findViewById(R.id.iv_close);
        scrawlMenu = findViewById(R.id.scrawl_menu);
        colorMenu = findViewById(R.id.color_menu);
        rootView = findViewById(R.id.root);
        mirrorMenu = findViewById(R.id.mirror_menu);
        toolsMenu = findViewById(R.id.tool_menu);
        operateMenu = findViewById(R.id.operate_menu);
        // The landscape flag must be read from the intent before this runs, which onCreate does
        // ahead of setContentView.
        sketchView.setLandscapeStage(landscapeStage);
        operateMenu.setLandscapeStage(landscapeStage);
    }

    /**
     * Reads the whole file named by SketchLauncher.appKey, joining lines without separators, and
     * decodes the Base64 text after the first comma as an image.
     */
    private Bitmap loadDraftBitmap() {
        String draftPath = SketchLauncher.appKey;
        if (TextUtils.isEmpty(draftPath)) {
            return null;
        }
        try {
            FileInputStream inputStream = new FileInputStream(draftPath);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            String base64Str = sb.toString();
            // Text without a comma throws here; the catch turns this, like any read or decode
            // failure, into a null return, so callers fall back to bgPath.
            String tempStr = base64Str.split(",")[1];
            byte[] bytes = Base64.decode(tempStr, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap loadBitmap(String bitmapPath, boolean limitSize) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(bitmapPath)) {
            bitmapPath = bitmapPath.replace("file://", "");
            if (bitmapPath.startsWith("/android_asset/")) {
                bitmap = loadAssetBitmap(bitmapPath.replace("/android_asset/", ""));
            } else {
                bitmap = loadFileBitmap(bitmapPath, limitSize);
            }
            // Outside the scene editor, an image that cannot be loaded shows a toast and finishes
            // the activity; the scene editor carries on without it.
            if (bitmap == null && sketchType != 0) {
                toastHelper.show(getString(R.string.str_tips_bitmap_path_format_error));
                finish();
            }
        }
        return bitmap;
    }

    /**
     * Slides the close button off to the side by the tools menu width and moves the save button by
     * the negative of colorMenu's Y translation, each only if not already moved.
     */
    private void hideMenus() {
        //隐藏关闭按钮
        if (closeButton.getTranslationX() >= 0) {
            ViewAnimator.animateSlide(true, closeButton, toolsMenu.getWidth());
        }
        //隐藏保存按钮并移动
        if(saveButton.getTranslationY() >= 0){
            ViewAnimator.animateSlideY(saveButton, -colorMenu.getTranslationY());
        }
    }

    private Bitmap loadAssetBitmap(String path) {
        AssetManager assetManager = getResources().getAssets();
        try {
            InputStream is = assetManager.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes in two passes: a bounds-only pass reads the size, then a sampled decode follows.
     * When flag is true the result is scaled to fit within 1124 by 1800.
     */
    private Bitmap loadFileBitmap(String path, boolean flag) {
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists()) {
            InputStream is = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                is = new FileInputStream(path);
                BitmapFactory.decodeStream(is, null, options);
                is.close();
                int width = options.outWidth, height = options.outHeight;
                if (width == 0 || height == 0) {
                    return null;
                }
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                float screenHeight = getResources().getDisplayMetrics().heightPixels;
                if (screenWidth < width || screenHeight < height) {
                    // The sample size is the larger size ratio truncated to an int; for example,
                    // 4000x3000 on a 1080x2340 screen gives max(3.70, 1.28), so 3.
                    options.inSampleSize = (int) Math.max(width / screenWidth, height / screenHeight);
                }
                is = new FileInputStream(path);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(is, null, options);
                if (bitmap != null) {
                    // Checks the limits against the original file dimensions, not against the
                    // sampled bitmap's size.
                    if (flag && (width > 1124.0F || height > 1800.0F)) {
                        // 0.6244444 equals 1124/1800. For 2248x1800 the ratio is 1.25, so the
                        // width becomes 1124 and the height 1800 × 1124 / 2248 = 900.
                        if (1f * width / height > 0.6244444F) {
                            height = (int) (height * (1124.0F / width));
                            width = 1124;
                        } else {
                            width = (int) (width * (1800.0F / height));
                            height = 1800;
                        }
                        Bitmap output = Bitmap.createBitmap(width, height,
                                path.endsWith(".jpg") ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(output);
                        canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), null);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        bitmap = output;
                    } else {
                        return bitmap;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    public void changePaint(Tool tool) {
        if (tool != null) {
            if (tool.getToolType() == 1) {
                hideMenus();
            }
        } else {
            showMenus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false consumes nothing and passes no event to child views until setup is done
        // or while touch is locked.
        if (!initialized || touchLocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public View getRootview() {
        return rootView;
    }

    public int getType() {
        return sketchType;
    }

    /**
     * Returns the localized title for the current editor type; type 0 counts as an outline stage
     * only when a material bitmap was loaded.
     */
    public String getViewName() {
        String value = getString(R.string.str_type_undefined);
        switch (sketchType) {
            case 0:
                value = materialBitmap != null ? getString(R.string.str_stage_outline) : getString(R.string.str_type_undefined);
                break;
            case 1:
                value = getString(R.string.str_actor_edit);
                break;
            case 2:
                value = getString(R.string.str_prop_edit);
                break;
            case 3:
                value = backgroundEdit ? getString(R.string.str_image_edit) : getString(R.string.str_new_picture);
                break;
        }
        return value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1235, the cached trimmed bitmap replaces the edit image only when the result
        // code is also 1235; cutout mode is cleared either way.
        if (requestCode == 1235) {
            if (resultCode == 1235) {
                Bitmap bitmap = EditorBitmapCache.getInstance().get("TRIMMED_BITMAP");
                sketchView.setEditBitmap(bitmap);
            }
            sketchView.setCutout(false, null);
        }
    }

    @Override
    public void onBackPressed() {
        quite();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeat click still records the analytics click event but does nothing else.
        if (UiUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.save) {
            sendReport("保存", null);
            // With nothing to save, the activity finishes without setting a result.
            if (sketchView.hasContent(backgroundEdit)) {
                saveBitmap();
            } else {
                out();
            }
        } else if (id == R.id.iv_close) {
            quite();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras must be read before super.onCreate and findViews, which pass landscapeStage
        // on to the views.
        sketchType = getIntent().getIntExtra("activity", 0);
        landscapeStage = getIntent().getBooleanExtra("isLandscapeStage", false);
        super.onCreate(savedInstanceState);
        UiUtils.hideSystemUi(this);
        setContentView(R.layout.activity2_sketch);
        findViews();
        getWindow().getDecorView().setBackgroundColor(0xFF000000);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(lp);
        // A margin of 0 or less triggers asynchronous notch detection; a positive static margin
        // from an earlier instance is applied directly instead.
        if (NOTCHMARGIN <= 0) {
            NotchManager.getInstance().detect(this, res -> {
                onNotchDetected(res);
            });
        } else {
            getWindow().getDecorView().setPadding(NOTCHMARGIN, 0, NOTCHMARGIN, 0);
            initSketch();
            initialized = true;
        }
        adjustLayoutSizes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the sketch view can free its own resources.
        sketchView.release();
    }

    public void out() {
        finish();
    }

    public void rejectTouchEvent(boolean flag) {
        touchLocked = flag;
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true; otherwise it returns
     * false as soon as any listed permission is not granted (0 means granted).
     */
    protected boolean hasPermissions(String[] strings) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        boolean flag = false;
        for (String s : strings) {
            if (ContextCompat.checkSelfPermission(this, s) != 0) {
                flag = true;
                break;
            }
        }
        return !flag;
    }

    /**
     * Paths inside the app's files or cache folders skip the storage-permission check. Otherwise
     * the save stops after the permission request and must be started again.
     */
    public void saveBitmap() {
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        if (!savePath.startsWith(getFilesDir().getAbsolutePath()) &&
                !savePath.startsWith(getCacheDir().getAbsolutePath()) &&
                !hasPermissions(permissions)
        ) {
            ActivityCompat.requestPermissions(this, permissions, 1);
            return;
        }
        switch (sketchType) {
            case 0:
            case 1:
                // Scene and character editors export the actor canvas, props the canvas
                // background, and type 3 the bitmap background; for an unlisted type the previous
                // value stays.
                outputBitmap = sketchView.getCanvasActor();
                break;
            case 2:
                outputBitmap = sketchView.getCanvasBackGround();
                break;
            case 3:
                outputBitmap = sketchView.getBitmapBackGround();
                break;
        }
        if (outputBitmap == null) {
            showToast(getString(R.string.str_bitmap_invalid));
            return;
        }
        exportBitmap();
    }

    /**
     * Picks localized action and module labels by editor type and appends the given type text to
     * the module label before reporting.
     */
    public void sendReport(String type, Map<String, String> map) {
        String act = getString(R.string.str_other);
        String module = getString(R.string.str_unknown);
        switch (sketchType) {
            case 0:
                if(materialBitmap != null){
                    act = getString(R.string.str_sketch_edit);
                    module = getString(R.string.str_stage_no_outline);
                }else {
                    act = getString(R.string.str_other);
                    module = getString(R.string.str_unknown);
                }
                break;
            case 1:
                act = getString(R.string.str_actor_sketch_edit);
                module = getString(R.string.str_env_sketch);
                break;
            case 2:
                act = getString(R.string.str_prop);
                module = getString(R.string.str_prop_sketch);
                break;
            case 3:
                if (backgroundEdit) {
                    act = getString(R.string.str_env);
                    module = getString(R.string.str_image_edit_module);
                } else {
                    act = getString(R.string.str_picture_push);
                    module = getString(R.string.str_new_image);
                }
                break;
        }
        EventReporter.getInstance().report(act, module + type, map);
    }

    public void showToast(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        // With a notch margin, the toast sits at the bottom, offset by two-thirds of the margin
        // horizontally and the full margin vertically; a margin of 90 gives offsets 60 and 90.
        if (NOTCHMARGIN != 0) {
            toast.setGravity(Gravity.BOTTOM, NOTCHMARGIN * 2 / 3, NOTCHMARGIN);
        }
        toast.show();
    }
}
