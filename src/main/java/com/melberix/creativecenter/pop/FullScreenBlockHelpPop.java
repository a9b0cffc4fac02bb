/*
 * Shows a full-screen help page, loaded from a bundled HTML asset into a WebView, over a blurred
 * or solid background. When the help type from the constructor is non-empty, it is passed to the
 * page as a type query parameter. Closing is blocked until onShow() sets canDismiss. After
 * dismissal the WebView is destroyed and the blur image released.
 */
package com.melberix.creativecenter.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.BlurUtils;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.WebViewHelper;
import com.lanreza.commonui.CommonUiConfig;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FullScreenBlockHelpPop extends FullScreenPopupView {
    private String helpType;
    private ImageView imageView;
    /**
     * Stays false until onShow() runs. Before that, both dismiss() and the close button do nothing, so the
     * popup cannot be closed early. It is volatile because it is read on every close attempt.
     */
    private volatile boolean canDismiss = false;
    private WebView webView;

    public FullScreenBlockHelpPop(@NonNull Context context, String helpType) {
        super(context);
        this.helpType = helpType;
    }


    @Override
    protected int getImplLayoutId() {
        // The layout follows the AppSettings enabled flag and picks the tablet variant when the
        // flag is set.
        boolean tablet = AppSettings.getInstance().enabled;
        return tablet ? R.layout.pop_block_help_ipad : R.layout.pop_block_help;
    }

    @Override
    public void dismiss() {
        if (canDismiss) {
            super.dismiss();
        }
    }

    @Override
    protected void doAfterDismiss() {
        // The WebView is destroyed before the blur image is released and before super.doAfterDismiss() runs.
        if(webView != null){
            webView.destroy();
        }
        BlurUtils.release(imageView);
        super.doAfterDismiss();
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        // With blur turned off in the common UI settings, the backdrop is a solid colour;
        // otherwise the Activity behind is blurred into imageView. This cast and the ones in
        // onCreate() require the popup's context to be an Activity.
        if (CommonUiConfig.settings.isBlurDisabled()) {
            imageView.setBackgroundColor(Color.parseColor("#FF161334"));
        } else {
            BlurUtils.blurBackground((Activity) getContext(), imageView);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        imageView = findViewById(R.id.imageView);
        webView = findViewById(R.id.webView);
        FrameLayout webContainer = findViewById(R.id.webContainer);
        View close = findViewById(R.id.close);
        close.setOnClickListener((v) -> {
            onButtonClick(v);
        });
        // From API 23 (M) on, the WebView itself gets rounded corners; older versions get a
        // background drawable on the container instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DensityUtil.setRoundCorner(webView, 12);
        } else {
            webContainer.setBackgroundResource(R.drawable.bg_web);

        }
        WebViewHelper.setup((Activity) getContext(), webView);
        String url = "file:///android_asset/webview/helps.html";
        // A help type of "brush" loads helps.html?type=brush; a null or empty type loads the page
        // with no query.
        if(!TextUtils.isEmpty(helpType)){
            url = "file:///android_asset/webview/helps.html?type=" + helpType;
        }
        webView.setBackgroundColor(0xFF491C83);
        // Lets media in the help page start playing without a tap first.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl(url);
        // Reports the same URL to the analytics helper once loading has started.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        // Set before super.onShow() so that close attempts are accepted from this point on.
        canDismiss = true;
        super.onShow();
    }

    @SensorsDataInstrumented
    private void onButtonClick(View view) {
        // This repeats the check in dismiss(). The click is tracked for analytics either way, even
        // when it closes nothing.
        if (canDismiss) {
            tryDismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void tryDismiss() {
        dismiss();
    }
}
