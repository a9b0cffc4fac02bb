package com.melberix.midi.view.pop;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melberix.midi.R;
import com.melberix.midi.f.DensityUtils;
import com.melberix.midi.f.ViewUtils;
import com.melberix.midi.f.WebViewUtils;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;

public class MidiHelpPop extends FullScreenPopupView {

    private static String helpUrl = "file:///android_asset/webview/helps.html";
    private String helpType;
    private ImageView backImage;
    private WebView webView;
    private FrameLayout container;
    private volatile boolean shown = false;

    public MidiHelpPop(@NonNull Context context, String helpType) {
        super(context);
        this.helpType = helpType;
    }

    private void onCloseClicked() {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return DensityUtils.isPad(getContext()) ? R.layout.midi_help_pop_pad : R.layout.midi_help_pop_phone;
    }

    // Ignore dismiss requests until the popup has finished showing
    @Override
    public void dismiss() {
        // onShow() is the only place that sets shown to true; until then, dismiss requests are dropped
        // here and at the close button.
        if (shown) super.dismiss();
    }

    @Override
    protected void doAfterDismiss() {
        // webView is assigned only in onCreate(), so it is still null if the popup is torn down before
        // that ran.
        if (webView != null) {
            webView.destroy();
        }
        ViewUtils.recycleImage(backImage);
        super.doAfterDismiss();
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        // The context must be an Activity, as in onCreate(); any other Context makes this cast throw
        // ClassCastException.
        ViewUtils.blurDecorBehind((Activity) getContext(), backImage);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        backImage = findViewById(R.id.pop_background_iv);
        webView = findViewById(R.id.webView);
        container = findViewById(R.id.fl_container);
        // From API 23 the WebView's own corners are rounded; older versions get a shaped
        // background on the container instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DensityUtils.setCornerRadius(webView, 12);
        }else{
            container.setBackgroundResource(R.drawable.shape_tutorials_pop_up_window_background);
        }
        WebViewUtils.setupWebView((Activity) getContext(), webView);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (shown) onCloseClicked();
        });
        String url = helpUrl;
        // A helpType of "abc" loads helps.html?type=abc; a null or empty helpType loads the page
        // with no query.
        if (!TextUtils.isEmpty(helpType)) {
            url = url + "?type=" + helpType;
        }
        webView.setBackgroundColor(0xFF491C83);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl(url);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        shown = true;
        super.onShow();
    }
}
