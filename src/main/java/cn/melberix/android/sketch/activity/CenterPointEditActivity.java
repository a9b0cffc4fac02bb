/*
 * Screen for placing an image's center point. It reads imagePath and the centerDx/centerDy offsets
 * from the Intent and retitles the shared sketch screen. It then loads the bitmap from app assets
 * or from a file and hands it, followed by the offsets, to sketchView. An empty path, a missing
 * file, an image that can't be decoded or an IOException shows an error toast and closes the
 * screen.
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
 * Description: 链绘编辑图片中心点编辑界面
 */
public class CenterPointEditActivity extends SketchActivity {

    private String imagePath;
    private float centerDx;
    private float centerDy;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("imagePath");
        // Defaults of 0 apply when the caller sends no offsets.
        centerDx = getIntent().getFloatExtra("centerDx", 0);
        centerDy = getIntent().getFloatExtra("centerDy", 0);
        findViewById(R.id.animation_edit_bt).setVisibility(View.GONE);
        findViewById(R.id.ly_move).setVisibility(View.GONE);
        findViewById(R.id.ly_center_tips).setVisibility(View.VISIBLE);
        TextView tv = findViewById(R.id.title_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getResources().getString(R.string.title_center_point_editor));

        if (TextUtils.isEmpty(imagePath)) {
            toastUtils.show(getString(R.string.warning_error));
            finish();
        } else if (imagePath.startsWith("asset")) {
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
            if (bitmap == null) {
                toastUtils.show(getString(R.string.warning_error));
                finish();
                return;
            }
            sketchView.setImageFigure(bitmap);
            // The offsets are applied only once an image has been set.
            sketchView.startCut(centerDx, centerDy);
        } catch (IOException e) {
            e.printStackTrace();
            toastUtils.show(getString(R.string.warning_error));
            finish();
        }
    }

    private void loadFileImage() {
        if (!new File(imagePath).exists()) {
            toastUtils.show(getString(R.string.warning_error));
            finish();
        } else {
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass reads only the dimensions and allocates no pixels.
                opt.inJustDecodeBounds = true;
                FileInputStream inputStream = new FileInputStream(getIntent().getStringExtra("imagePath"));
                BitmapFactory.decodeStream(inputStream, null, opt);
                inputStream.close();

                int i_w = opt.outWidth;
                int i_h = opt.outHeight;

                // Uses integer division against the inherited screen size. For a 3000x2000 image
                // on a 1080x1920 screen, 3000/1080=2 and 2000/1920=1, so fit is 2 and the image
                // decodes at half size. An image smaller than the screen gives 0, which
                // BitmapFactory treats as 1.
                int fit = Math.max(i_w / screenWidth, i_h / screenHeight);
                BitmapFactory.Options sampleOpt = new BitmapFactory.Options();
                //缩小图片的尺寸
                sampleOpt.inSampleSize = fit;
                // A fresh stream is opened because the bounds pass consumed and closed the first
                // one.
                FileInputStream in = new FileInputStream(getIntent().getStringExtra("imagePath"));
                Bitmap imageBitmap = BitmapFactory.decodeStream(in, null, sampleOpt);
                in.close();
                if (imageBitmap == null) {
                    toastUtils.show(getString(R.string.warning_error));
                    finish();
                    return;
                }
                sketchView.setImageFigure(imageBitmap);
                sketchView.startCut(centerDx, centerDy);
            } catch (IOException e) {
                e.printStackTrace();
                toastUtils.show(getString(R.string.warning_error));
                finish();
            }
        }
    }
}
