package com.melberix.base.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's JS-bridge web view: DSBridge's DWebView under the app's package. The other packages' DWebView
 * classes extend this one.
 */
public class DWebView extends wendu.dsbridge.DWebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
