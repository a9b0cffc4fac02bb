/*
 * A top popup offering close, delete, publish and fullscreen controls, forwarding close and delete
 * clicks to a PageQuitListener. The constructor only stores the flags and the listener. onCreate() wires
 * the click handlers, shows or hides the delete row from showCancel, and sets the publish icon and
 * text from publishMode. onDismiss() drops the listener, after which onClick only records the tracking
 * event.
 */
package com.melberix.toolssdk.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CreateBcmPageQuitePop extends TopPopupView implements View.OnClickListener {

    private PageQuitListener listener;
    private boolean showCancel = false;
    private boolean publishMode;

    public CreateBcmPageQuitePop(@NonNull Context context, boolean showCancel, boolean publishMode, PageQuitListener listener) {
        super(context);

        this.listener = listener;
        this.showCancel = showCancel;
        this.publishMode = publishMode;
    }

    @Override
    public void doShowAnimation() {
        // The layout params must be MarginLayoutParams here or the cast throws; the right margin
        // is forced to 0 before super.doShowAnimation() runs.
        if (((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin != 0) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin = 0;
        }
        super.doShowAnimation();
    }

    /**
     * This looks up iv_publish and tv_publish, so it must run after the layout is inflated. True
     * gives the create_publish icon with the unpublish text, and false gives create_unpublish with
     * the publish text.
     */
    public void setPublishView(boolean showPublish) {
        ((ImageView) findViewById(R.id.iv_publish)).setImageResource(showPublish ? R.drawable.create_publish : R.drawable.create_unpublish);
        ((TextView) findViewById(R.id.tv_publish)).setText(getContext().getString(showPublish ? R.string.unpublish : R.string.publish));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.overflow_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        if (showCancel) {
            findViewById(R.id.tv_delete).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.tv_delete).setVisibility(GONE);
        }
        setPublishView(this.publishMode);

        // The fullscreen icon only calls dismiss() and never notifies the listener.
        findViewById(R.id.iv_fullscreen).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener, as after onDismiss() has cleared it, the click is tracked and nothing else
        // happens.
        if (this.listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // dismiss() runs before the listener callback in both branches, so the listener sees the click
        // after the popup's own dismiss() logic has started.
        if (v.getId() == R.id.tv_close) {
            dismiss();
            listener.onCloseClick(v);
        }
        if (v.getId() == R.id.tv_delete) {
            dismiss();
            listener.onDeleteClick(v);
        }
        // Every path with a listener ends here, so even clicks on ids this method does not handle
        // are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Clearing the listener after super.onDismiss() sends any later click into the early return above.
        listener = null;
    }

    public interface PageQuitListener {
        void onEditClick(View v);

        void onCloseClick(View v);

        void onShareClick(View v);

        void onDeleteClick(View v);
    }

}
