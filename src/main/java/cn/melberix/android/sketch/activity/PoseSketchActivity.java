/*
 * Reuses the SketchActivity screen as a read-only pose view: it hides the animation-edit button
 * and the name field, and shows the inherited roleName as a plain title.
 */
package cn.melberix.android.sketch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity;

public class PoseSketchActivity extends SketchActivity {
    TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view lookups below depend on the layout the parent set up in super.onCreate.
        super.onCreate(savedInstanceState);
        this.findViewById(R.id.animation_edit_bt).setVisibility(View.GONE);
        this.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
        this.findViewById(R.id.role_name_et).setVisibility(View.GONE);
        titleText = this.findViewById(R.id.title_tv);
        titleText.setText(roleName);
    }
}
