/*
 * Shows a picture full screen in portrait so the user can edit it, then writes the edited bitmap
 * to a file and returns the edit state to the caller. onCreate reads the picture path, save path
 * and earlier zoom and offsets from the Intent, builds the views and loads the picture from assets
 * or from a file. A one-shot layout listener then measures editView, computes the crop rectangle
 * and places the title, back and save controls around it. The save button passes through a
 * permission step before saveBitmapToFile writes the file, sets RESULT_OK and finishes.
 */
package cn.melberix.android.sketch.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ShareBitmapEditActivityPortrait extends BaseActivity {

    private ShareEditView editView;
    private TextView titleText;
    private RelativeLayout rootLayout;
    private ImageView closeIcon;
    private ImageView saveButton;
    private RelativeLayout backLayout;
    private String imagePath;
    private String savePath;
    private Bitmap finalBitmap;
    private RectF cropRect;
    /**
     * These start as the screen size in pixels and are later replaced by editView's measured size;
     * the image is loaded before that layout pass, so loadFileImage scales against the screen
     * size.
     */
    private int width, height;
    private float zoomScale;
    private float offsetX;
    private float offsetY;
    private ToastHelper toastHelper;

    private void initData() {
        toastHelper = new ToastHelper(this);
        // The defaults 1, 0 and 0 mean no zoom and no shift when the caller passes nothing
        // earlier.
        imagePath = getIntent().getStringExtra("imagePath");
        savePath = getIntent().getStringExtra("savePath");
        zoomScale = getIntent().getFloatExtra("zoomScale", 1);
        offsetX = getIntent().getFloatExtra("offsetX", 0);
        offsetY = getIntent().getFloatExtra("offsetY", 0);
        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;
    }

    private void initView() {
        setContentView(R.layout.activity_picture_edit);
        editView = findViewById(R.id.editView);
        closeIcon = findViewById(R.id.closeIcon);
        saveButton = findViewById(R.id.btn_save);
        backLayout = findViewById(R.id.backLayout);
        titleText = findViewById(R.id.textTitle);
        rootLayout = findViewById(R.id.root_layout);
        //灰色背景
        rootLayout.setBackgroundResource(R.mipmap.bg_picture_edit);
        //恢复上次的编辑
        editView.restoreState(offsetX, offsetY, zoomScale);
        // Sizes are only known after layout, so everything that depends on the crop rectangle
        // waits for this callback.
        editView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = editView.getWidth();
                height = editView.getHeight();
                calculateCropRect();

                RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
                RelativeLayout.LayoutParams saveParams = (RelativeLayout.LayoutParams) saveButton.getLayoutParams();
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
                // The title sits above the crop area by 6% of the view height.
                textParams.setMargins(0, (int) (cropRect.top - height * 0.06f), 0, 0);
                titleText.setLayoutParams(textParams);
                //计算按钮的位置
                saveParams.width = width * 16 / 125;
                saveParams.height = width * 16 / 125;
                saveParams.setMargins(width / 2 - width * 8 / 125, (int) (cropRect.bottom - 10), 0, 0);
                // For a width of 1080 the back control is 69 px square, at margins of 34 px from
                // the left and 46 px from the top.
                backParams.width = width * 8 / 125;
                backParams.height = width * 8 / 125;
                backParams.setMargins(width * 4 / 125, width * 16 / 375, 0, 0);

                backLayout.setLayoutParams(backParams);
                saveButton.setLayoutParams(saveParams);

                // Removing the listener makes the layout run once; without it every later layout
                // pass would recompute and reset these params.
                editView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        editView.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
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


        // An empty path closes the screen at once; paths starting with "asset" have the "asset:/"
        // prefix removed and are read from the app's assets, and any other path is read as a file.
        if (TextUtils.isEmpty(imagePath)) {
            toastHelper.show(getString(R.string.sketch_image_load_error));
            finish();
        } else if (imagePath.startsWith("asset")) {
            loadAssetImage(imagePath.replace("asset:/", ""));
        } else {
            loadFileImage(imagePath);
        }
    }

    private void loadAssetImage(String imagePath) {
        Bitmap bitmap;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(imagePath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // A null result means the stream could not be decoded, which is handled like a missing
            // picture.
            if (bitmap == null) {
                toastHelper.show(getString(R.string.sketch_image_load_error));
                finish();
                return;
            }
            editView.setBackgroundBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
            toastHelper.show(getString(R.string.sketch_image_load_error));
            finish();
        }
    }

    private void loadFileImage(String imagePath) {
        Bitmap bitmap;
        File file = new File(imagePath);
        if (!file.exists()) {
            toastHelper.show(getString(R.string.sketch_image_load_error));
            finish();
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image size, so no pixels are held in memory.
                options.inJustDecodeBounds = true;
                FileInputStream is = new FileInputStream(imagePath);
                BitmapFactory.decodeStream(is, null, options);
                is.close();

                int width = options.outWidth;
                int height = options.outHeight;

                // Integer division gives the downsample factor; a 4000x3000 image on a 1080x1920
                // screen gives max(3, 1) = 3, and a picture smaller than the screen gives 0, which
                // BitmapFactory treats as 1 (no downsampling).
                int shrinkSmaller = Math.max(width / this.width, height / this.height);
                options = new BitmapFactory.Options();

                options.inSampleSize = shrinkSmaller;
                is = new FileInputStream(imagePath);
                bitmap = BitmapFactory.decodeStream(is, null, options);
                is.close();
                if (bitmap == null) {
                    toastHelper.show(getString(R.string.sketch_image_load_error));
                    finish();
                    return;
                }
                editView.setBackgroundBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                toastHelper.show(getString(R.string.sketch_image_load_error));
                finish();
            }
        }
    }

    public String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private void saveBitmap() {
        // The two callbacks are handed to BaseActivity.requestPermission with request code 100.
        requestPermission(100, new ShowHideListener() {
            @Override
            public void onShow() {
                // The edited bitmap is captured here, before the permission check, because
                // saveBitmapToFile reads finalBitmap.
                finalBitmap = editView.getFinalBackGroundBitmap();
                if (hasPermissions(permissions)) {
                    saveBitmapToFile();
                } else {
                    // When permissions are missing the save does not happen now; the system prompt
                    // uses request code 1.
                    ActivityCompat.requestPermissions(ShareBitmapEditActivityPortrait.this,
                            permissions,
                            1);
                }
            }

            @Override
            public void onHide() {
                toastHelper.showMessageOne();
            }
        }, permissions);
    }

    /**
     * Builds a crop box 72% of the width wide, with height 0.942 times its width, centred and then
     * moved up by 6.2% of the height. For 1080x1920 it gives left 151.2, right 928.8, top 593.75 -
     * 119.04 = 474.71 and bottom 1207.21.
     */
    private void calculateCropRect() {
        cropRect = new RectF();
        float cropW = 0.72f * width;
        float cropH = cropW * 0.942f;
        cropRect.right = cropW + (width - cropW) / 2;
        cropRect.left = cropRect.right - cropW;
        cropRect.top = (height - cropH) / 2;
        cropRect.bottom = cropRect.top + cropH;
        cropRect.offset(0, -height * 0.062f);

    }


    private void saveBitmapToFile() {
        FileOutputStream outputStream;
        try {
            // With no save path the screen stays open and no result is set.
            if (TextUtils.isEmpty(savePath)) {
                toastHelper.show(getString(R.string.sketch_image_load_error));
                return;
            }
            File file = new File(savePath);
            // mkdirs also creates any missing ancestor folders.
            File parent = new File(file.getParent());
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }

            outputStream = new FileOutputStream(file);
            try {
                // The output format is chosen from the save path's extension, at quality 100.
                if (this.savePath.endsWith(".webp") || this.savePath.endsWith(".png")) {
                    finalBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
                } else {
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }

                outputStream.flush();
            } finally {
                outputStream.close();
            }

            Intent intent = new Intent();
            // The caller gets the edit state back so it can reopen the editor where the user left
            // off.
            intent.putExtra("resultInfo", editView.getShareBitmapEditInfo());
            setResult(RESULT_OK, intent);
            // The bitmap is recycled only after the file is fully written, and no other code here
            // reads it again.
            if (!finalBitmap.isRecycled()) {
                finalBitmap.recycle();
            }
            finish();
        } catch (Exception e) {
            toastHelper.show(getResources().getString(R.string.sketch_save_failed));
            e.printStackTrace();
        }
    }

    /**
     * Every exit, including the error paths, plays the same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sketch_anim_none, R.anim.sketch_picture_exit);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // editView releases its frame before the activity is torn down.
        editView.recycleFrame();
        super.onDestroy();
    }

    /**
     * Returns true only when every permission in the array is granted; below Android 6.0
     * permissions are granted at install, so it always returns true there.
     */
    protected boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        boolean flag = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        }
        return !flag;
    }
}
