/*
 * Centered exit-confirmation dialog whose layout reuses the positive and negative button ids. The
 * positive one cancels by dismissing, and the negative one asks a SketchActivity2 host to leave
 * through out(). With any other context, the exit button only records the click event. Its content
 * frame gets a 16 dp rounded clip on Lollipop and later, built the same way as in the edit-exit
 * dialog.
 */
package cn.melberix.android.sketch.view.dialog;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchActivity2;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.xpopup.core.CenterPopupView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuiteSketchDialog extends CenterPopupView {
    private TextView cancelButton, exitButton;
    /**
     * The cancel handler is a field built from a method reference when the instance is
     * constructed, and onCreate() attaches it to the cancel button.
     */
    private View.OnClickListener cancelClickListener = this::onCancelClick;
    private Context context;
    private View roundedView;

    public QuiteSketchDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The view with id positive_button acts as cancel, and negative_button acts as exit.
        cancelButton = findViewById(R.id.positive_button);
        exitButton = findViewById(R.id.negative_button);
        cancelButton.setOnClickListener(cancelClickListener);
        exitButton.setOnClickListener(this::onExitClick);
        roundedView = findViewById(R.id.frame_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyRoundedCorners(roundedView);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_exit_alert;
    }

    @SensorsDataInstrumented
    private void onExitClick(View v) {
        // This handler never calls dismiss(); the only effect it has on the dialog comes from
        // out() on a SketchActivity2 host.
        if (context instanceof SketchActivity2) {
            SketchActivity2 activity2 = (SketchActivity2) context;
            activity2.out();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // Cancel only dismisses and reports the click; nothing is passed back to the host.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyRoundedCorners(View view) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is converted from 16 dp to pixels with the view's own context, so it
                // scales with screen density.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UiUtils.dpToPx(view.getContext(), 16.0F));
            }
        });
    }
}
