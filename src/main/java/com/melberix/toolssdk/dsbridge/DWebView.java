package com.melberix.toolssdk.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

import org.json.JSONObject;

/**
 * The tools' JS-bridge web view. The tool pages answer with JSON objects, so an answer of any other kind
 * reaches the callback as null.
 */
public class DWebView extends com.melberix.base.web.DWebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void callHandler(String method, Object[] args, ReturnValueCallback<JSONObject> handler) {
        callJavascript(method, args, handler == null ? null
                : value -> handler.onValue(value instanceof JSONObject ? (JSONObject) value : null));
    }
}
