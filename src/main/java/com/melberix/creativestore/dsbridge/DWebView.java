package com.melberix.creativestore.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The block editor's JS-bridge web view; the page's answers come back through OnReturnValue.
 */
public class DWebView extends com.melberix.base.web.DWebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        callJavascript(method, args, handler == null ? null : value -> handler.onValue((T) value));
    }
}
