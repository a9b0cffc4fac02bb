/* Stand-in for the Tencent X5 (TBS) web view SDK: the full-screen (custom view) callback, over android.webkit.WebChromeClient.CustomViewCallback. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
