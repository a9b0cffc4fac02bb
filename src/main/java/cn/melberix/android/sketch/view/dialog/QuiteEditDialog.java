/*
 * Centered confirmation dialog with a positive button, a negative button and a checkbox. Each
 * button passes the inverse of the checkbox to a CheckedListener and then dismisses. When
 * onDismiss() runs, the same inverted value is stored under "show_quite" in SketchConfig, so a
 * checked box stores false. On Lollipop and later, the content frame is clipped to a 16 dp rounded
 * rectangle.
 */
package cn.melberix.android.sketch.view.dialog;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.utils.SketchConfig;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.xpopup.core.CenterPopupView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuiteEditDialog extends CenterPopupView {
    private TextView positiveButton, negativeButton;
    private CheckBox checkBox;
    private CheckedListener listener;
    private View roundedView;

    public QuiteEditDialog(@NonNull Context context) {
        super(context);
    }

    public QuiteEditDialog setListener(CheckedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_exit_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        positiveButton = findViewById(R.id.positive_button);
        negativeButton = findViewById(R.id.negative_button);
        checkBox = findViewById(R.id.check_box);
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
        roundedView = findViewById(R.id.frame_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyRoundedCorners(roundedView);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Written in onDismiss() rather than in the click handlers, so the stored value is the
        // checkbox state at the moment of dismissal.
        SketchConfig.putBoolean(getContext(), "show_quite", !checkBox.isChecked());
    }

    @SensorsDataInstrumented
    private void onPositiveClick(View v) {
        if (listener != null) {
            // The listener gets true when the box is unchecked. It runs before dismiss(), while
            // the dialog is still showing, and the click is reported to Sensors Data last.
            listener.onPositiveChecked(!checkBox.isChecked());
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNegativeClick(View v) {
        if (listener != null) {
            listener.onNegativeChecked(!checkBox.isChecked());
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyRoundedCorners(View view) {
        // Outline clipping is only available from Lollipop, which is why both callers guard on
        // SDK_INT.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle is built from the view's current width and height each time an
                // outline is requested, with a radius of 16 dp converted to pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UiUtils.dpToPx(view.getContext(), 16.0F));
            }
        });
    }

    public interface CheckedListener {
        void onPositiveChecked(boolean checked);

        void onNegativeChecked(boolean checked);
    }
}
