/*
 * Sets up the shared sketch screen for drawing on the stage background. After the parent builds
 * the layout, it toggles four views and puts the sketch view into background-draw mode.
 */
package cn.melberix.android.sketch.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity;

/**
 * Description:编辑舞台图片界面
 */
public class BackgroundDrawActivity extends SketchActivity {
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.ly_move).setVisibility(View.GONE);
		findViewById(R.id.ly_layer).setVisibility(View.GONE);
		findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
		findViewById(R.id.ly_extra_bottom).setVisibility(View.VISIBLE);
		// Must come after super.onCreate, which creates sketchView.
		sketchView.setBackgroundDraw(true);
	}
}
