/*
 * Landscape editor for a share background. The image named by the imagePath extra is loaded from
 * assets or a file into a ShareEditView, which is restored to the passed offset and zoom. After
 * the first layout, the view's real size replaces the display size, the crop frame is computed
 * from it, and the hint, save and cancel controls are placed around that frame. Saving waits on
 * storage permissions, writes the cropped bitmap as WEBP or JPEG, returns the edit info under
 * resultInfo with RESULT_OK, and recycles the bitmap. Any load failure shows a toast and closes
 * the screen.
 */
package cn.melberix.android.sketch.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.listener.ShowHideListener;
import cn.melberix.android.sketch.utils.ToastHelper;
import cn.melberix.android.sketch.view.ShareEditView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareBitmapEditActivity extends BaseActivity {

    private ShareEditView editView;
    private float zoomScale;       //视图缩放比例
    private float offsetX, offsetY;   //xy偏移值
    private String savePath;  //保存路径
    private ImageView iconView;
    private String imagePath;
    private Bitmap resultBitmap;
    private ToastHelper toast;
    /**
     * Set to the display size in initData, then replaced by editView's size on the first layout.
     * loadFileImage runs before that layout, so it always sees the display size.
     */
    private int screenWidth, screenHeight;      //屏幕宽高
    private RectF cropRect;            //裁剪框
    private RelativeLayout cancelLayout;
    private ImageView saveButton;
    private RelativeLayout bottomLayout;
    private TextView hintText;
    //申请读写文件权限
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private void initData() {
        toast = new ToastHelper(this);
        imagePath = getIntent().getStringExtra("imagePath");
        savePath = getIntent().getStringExtra("savePath");
        // Without extras the view starts unzoomed (scale 1) at offset 0,0.
        zoomScale = getIntent().getFloatExtra("zoomScale", 1.0f);
        offsetX = getIntent().getFloatExtra("offsetX", 0.0f);
        offsetY = getIntent().getFloatExtra("offsetY", 0.0f);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    private void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_share_bg_edit);
        editView = this.findViewById(R.id.share_bg_edit_view);
        iconView = this.findViewById(R.id.iv_icon);
        saveButton = this.findViewById(R.id.iv_save);
        cancelLayout = this.findViewById(R.id.rl_cancel);
        bottomLayout = this.findViewById(R.id.rl_bottom);
        hintText = this.findViewById(R.id.tv);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The saved offset and zoom are applied before layout, so the view opens where the
        // previous edit left off.
        editView.restoreState(offsetX, offsetY, zoomScale);
        editView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // From here on, layout math uses the edit view's size, which can differ from the
                // display metrics set in initData.
                screenWidth = editView.getWidth();
                screenHeight = editView.getHeight();
                computeCropRect();
                RelativeLayout.LayoutParams cancelLayoutParam = (RelativeLayout.LayoutParams) cancelLayout.getLayoutParams();
                RelativeLayout.LayoutParams iconLayoutParam = (RelativeLayout.LayoutParams) saveButton.getLayoutParams();
                RelativeLayout.LayoutParams textLayoutParam = (RelativeLayout.LayoutParams) hintText.getLayoutParams();
                // Places the hint 10% of the height above the crop frame; with a height of 1000
                // and a frame top of 215.5, the top margin is 115.
                textLayoutParam.setMargins(0, (int) (cropRect.top - screenHeight * 0.1f), 0, 0);
                hintText.setLayoutParams(textLayoutParam);

                // The save icon is 16/125 of the height and the cancel area half that; with a
                // height of 1000 they are 128 and 64 pixels.
                iconLayoutParam.width = screenHeight * 16 / 125;
                iconLayoutParam.height = screenHeight * 16 / 125;
                cancelLayoutParam.width = screenHeight * 8 / 125;
                cancelLayoutParam.height = screenHeight * 8 / 125;
                // A left margin of half the width minus half the icon width centres the save icon;
                // its top edge sits 10 pixels above the crop frame's bottom.
                iconLayoutParam.setMargins(screenWidth / 2 - screenHeight * 8 / 125, (int) (cropRect.bottom - 10), 0, 0);
                // With a height of 1000, the cancel area gets a left margin of 32 and a top margin
                // of 42 (integer 16000/375).
                cancelLayoutParam.setMargins(screenHeight * 4 / 125, screenHeight * 16 / 375, 0, 0);
                cancelLayout.setLayoutParams(cancelLayoutParam);
                saveButton.setLayoutParams(iconLayoutParam);
                // Removed after the first pass so later layouts do not recompute the frame or
                // reset these margins.
                editView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        editView.setOrientation(0);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                saveBitmap();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (!TextUtils.isEmpty(imagePath)) {
            // A path with the asset:/ prefix has the prefix removed and is read from assets; any
            // other non-empty path is treated as a file.
            if (imagePath.startsWith("asset")) {
                loadAssetImage(imagePath.replace("asset:/", ""));
            } else {
                loadFileImage(imagePath);
            }
        } else {
            // An empty or missing path closes the screen at once.
            toast.show(getString(R.string.activity_share_bitmap_edit_loading_failed));
            finish();
        }
    }

    /**
     * 读取assets文件夹下的图片
     */
    private void loadAssetImage(String imagePath) {
        Bitmap bitmap;
        AssetManager am = getResources().getAssets();
        InputStream stream;
        try {
            // An IOException shows a toast and closes the screen.
            stream = am.open(imagePath);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            if (bitmap == null) {      //如果加载图片文件出错，则进行提示
                toast.show(getString(R.string.activity_share_bitmap_edit_loading_failed));
                finish();
                return;
            }
            editView.setBackgroundBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            toast.show(getString(R.string.activity_share_bitmap_edit_loading_failed));
            finish();
        }
    }

    /**
     * 加载本地的背景图片
     */
    private void loadFileImage(String path) {
        File file = new File(path);
        if (!file.exists()) {
            toast.show(getString(R.string.activity_share_bitmap_edit_loading_failed));
            finish();
        } else {
            Bitmap bitmap;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                FileInputStream stream;
                stream = new FileInputStream(path);
                // The first pass only reads the image size (inJustDecodeBounds); no pixels are
                // decoded.
                BitmapFactory.decodeStream(stream, null, options);
                stream.close();
                int width = options.outWidth;
                int height = options.outHeight;
                //设定缩放比
                int scale = Math.max(width / screenWidth, height / screenHeight);
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                // A fresh stream is opened because the first one was closed after the bounds pass.
                stream = new FileInputStream(path);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                stream.close();
                if (bitmap == null) {
                    toast.show(getString(R.string.activity_share_bitmap_edit_loading_failed));
                    finish();
                    return;
                }
                editView.setBackgroundBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                toast.show(getString(R.string.activity_share_bitmap_edit_loading_failed));
                finish();
            }
        }
    }

    private void saveBitmap() {
        // The listener goes to requestPermission with the same storage permissions. In onShow the
        // edited image is captured first, then written at once or after asking for permission with
        // request code 1.
        requestPermission(100, new ShowHideListener() {
            @Override
            public void onShow() {
                //将编辑的图片裁剪出来，并处理
                resultBitmap = editView.getFinalBackGroundBitmap();
                if (hasPermissions(permissions)) {
                    saveToFile();
                } else {
                    ActivityCompat.requestPermissions(ShareBitmapEditActivity.this, permissions, 1);
                }
            }

            @Override
            public void onHide() {
                // onHide shows a message and saves nothing.
                toast.showMessageOne();
            }
        }, permissions);
    }

    protected boolean hasPermissions(String[] permission) {
        // Before Android M, permissions are granted at install time, so the check always passes
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = true;
            for (String tmpPermission : permission) {
                int permissionCheck = ContextCompat.checkSelfPermission(this, tmpPermission);
                // The loop stops at the first permission that has not been granted.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            return hasPermission;
        } else {
            return true;
        }
    }

    /**
     * 计算裁剪框大小
     */
    private void computeCropRect() {
        cropRect = new RectF();
        // The frame is 0.604 of the height wide and 0.942 of that tall, centred in the view. With
        // width 2000 and height 1000, the frame spans 698 to 1302 across and 215.5 to 784.5 down.
        float centerLeftWidth = screenHeight * 0.604f;
        float left = (screenWidth - centerLeftWidth) / 2 + centerLeftWidth;
        float height = centerLeftWidth * 0.942f;
        cropRect.right = left;
        cropRect.left = left - centerLeftWidth;
        cropRect.top = (screenHeight - height) / 2;
        cropRect.bottom = cropRect.top + height;
    }

    /**
     * 保存图片到文件
     */
    private void saveToFile() {
        try {
            // A missing savePath shows a toast but keeps the screen open.
            if (TextUtils.isEmpty(savePath)) {
                toast.show(getString(R.string.activity_share_bitmap_edit_loading_failed));
                return;
            }
            File outFile = new File(savePath);
            File parent = new File(outFile.getParent());
            // mkdirs also creates any missing ancestor directories.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Any existing file is deleted first, so the output replaces it entirely.
            if (outFile.exists()) {
                outFile.delete();
            }
            FileOutputStream stream = new FileOutputStream(outFile);
            try {
                // Paths ending in .webp or .png are written in WEBP format and all others as JPEG,
                // both at quality 100.
                if (savePath.endsWith(".webp") || savePath.endsWith(".png")) {
                    resultBitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);    //格式为WEBP
                } else {
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);    //格式为JPG
                }
                stream.flush();
            } finally {
                stream.close();
            }
            Intent intent = new Intent();
            // The caller receives the edit info rather than the bitmap; the bitmap is only
            // available through the written file.
            intent.putExtra("resultInfo", editView.getShareBitmapEditInfo());
            setResult(RESULT_OK, intent);
            // The bitmap is recycled once written, so it cannot be used after this point.
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            finish();
        } catch (Exception e) {
            toast.show(getResources().getString(R.string.activity_share_bitmap_edit_save_failed));
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override comes after super.finish, so cancel, save and load failures all
        // use the same exit animation.
        overridePendingTransition(R.anim.none, R.anim.out_to_bottom);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initView restores the view state and loads the image
        // using the values it reads.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The edit view's frame is released before the activity is torn down.
        editView.recycleFrame();
        super.onDestroy();
    }
}
