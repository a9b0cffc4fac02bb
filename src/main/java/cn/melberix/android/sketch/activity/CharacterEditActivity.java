/*
 * Screen for editing a role's image on the shared sketch screen. onCreate picks one of two view
 * setups from the inherited activityType; in the usual case it shows the inherited roleName as the
 * title. It then loads the image named by imagePath from assets or from a file into sketchView. A
 * load failure, an IOException included, closes the screen with an error toast.
 */
package cn.melberix.android.sketch.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 用于编辑角色的界面
 */
public class CharacterEditActivity extends SketchActivity {
    private String imagePath;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("imagePath");

        // Type 25 keeps one view set visible and shows no title; any other type shows a title bar
        // with the role name.
        if (activityType == 25) {
            findViewById(R.id.ly_move).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_paint).setVisibility(View.GONE);
            findViewById(R.id.ly_more).setVisibility(View.VISIBLE);
            findViewById(R.id.et_text).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ly_layer).setVisibility(View.GONE);
            findViewById(R.id.ly_move).setVisibility(View.GONE);
            findViewById(R.id.ly_paint).setVisibility(View.GONE);
            findViewById(R.id.ly_center_tips).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_more).setVisibility(View.VISIBLE);
            findViewById(R.id.et_text).setVisibility(View.GONE);
            TextView tv = findViewById(R.id.title_tv);
            tv.setVisibility(View.VISIBLE);
            tv.setText(roleName);
        }

        if (TextUtils.isEmpty(imagePath)) {
            toastUtils.show(getString(R.string.warning_error));
            finish();
        } else if (imagePath.startsWith("asset")) {
            // "asset:/" is removed before opening, so "asset:/roles/a.png" opens "roles/a.png"
            // from the assets folder.
            loadAssetImage(imagePath.replace("asset:/", ""));
        } else {
            loadFileImage();
        }
    }

    private void loadAssetImage(String path) {
        AssetManager assetManager = getResources().getAssets();
        InputStream stream;
        try {
            stream = assetManager.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            // decodeStream returns null for data it can't decode, and that case is handled like a
            // missing file.
            if (bitmap == null) {
                toastUtils.show(getString(R.string.warning_error));
                finish();
                return;
            }
            sketchView.setImageFigure(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            toastUtils.show(getString(R.string.warning_error));
            finish();
        }
    }

    /**
     * 加载图片，大文件图片使用二次采样
     */
    private void loadFileImage() {
        if (!new File(imagePath).exists()) {
            toastUtils.show(getString(R.string.warning_error));
            finish();
        } else {
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without loading pixels.
                opt.inJustDecodeBounds = true;
                FileInputStream inputStream = new FileInputStream(getIntent().getStringExtra("imagePath"));
                BitmapFactory.decodeStream(inputStream, null, opt);
                inputStream.close();
                int i_w = opt.outWidth;
                int i_h = opt.outHeight;
                // Takes the integer ratio of each image side to the inherited screen size; the
                // larger ratio wins, so both sides fit.
                int fit = Math.max(i_w / screenWidth, i_h / screenHeight);

                // One is added to fit here, unlike on the center point screen. A 1000x900 image
                // gives fit 0 and decodes at full size. A 2200x1000 image on a 1080x1920 screen
                // gives fit 2 and asks for 3, which BitmapFactory rounds down to the power of two
                // 2.
                BitmapFactory.Options sampleOpt = new BitmapFactory.Options();
                //缩小图片的尺寸
                sampleOpt.inSampleSize = fit + 1;
                // Reopened because the bounds pass consumed and closed the earlier stream.
                FileInputStream in = new FileInputStream(getIntent().getStringExtra("imagePath"));
                Bitmap imageBitmap = BitmapFactory.decodeStream(in, null, sampleOpt);
                in.close();
                if (imageBitmap == null) {
                    toastUtils.show(getString(R.string.warning_error));
                    finish();
                    return;
                }
                sketchView.setImageFigure(imageBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                toastUtils.show(getString(R.string.warning_error));
                finish();
            }
        }
    }
}
