/*
 * Turns the shared sketch screen into a background-image editor. onCreate switches a fixed set of
 * views on or off and sets the view's backgroundEdit flag. The three click handlers then rotate or
 * flip the image and redraw it.
 */
package cn.melberix.android.sketch.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity;

/**
 * Description:编辑背景图片界面
 */
public class BackgroundActivity extends SketchActivity {
	private float rotationAngle;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.ly_move).setVisibility(View.GONE);
		findViewById(R.id.ly_layer).setVisibility(View.GONE);
		findViewById(R.id.ly_title_bar).setBackgroundColor(getResources().getColor(R.color.colorDivider));
		findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.ly_rotate).setVisibility(View.VISIBLE);
		findViewById(R.id.et_text).setVisibility(View.GONE);
		// Set after super.onCreate, which must already have created sketchView.
		sketchView.cutoutMode = true;
		// The picture to edit comes as the "imagePath" extra, as on the other screens of this editor.
		try (InputStream in = new FileInputStream(getIntent().getStringExtra("imagePath"))) {
			Bitmap picture = BitmapFactory.decodeStream(in);
			if (picture == null) throw new IOException();
			sketchView.setBackgroundBitmap(picture);
		} catch (Exception e) {
			toastUtils.show(getString(R.string.warning_error));
			finish();
		}
	}

	/**
	 * Angle 0 with only the first flag set flips without rotating; invalidate is needed for the
	 * change to appear.
	 */
	public void horizontalFlip(View view) {
		sketchView.rotateAll(0, true, false);
		sketchView.invalidate();
	}

	public void mirrorFlip(View view) {
		sketchView.rotateAll(0, false, true);
		sketchView.invalidate();
	}

	/**
	 * Passes a fixed 90 on every click, while rotationAngle keeps the running total locally.
	 */
	public void clockwiseFlip(View view) {
		rotationAngle += 90;
		sketchView.rotateAll(90, false, false);
		sketchView.invalidate();
	}
}
