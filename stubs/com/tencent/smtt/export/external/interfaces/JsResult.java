/* Stand-in for the Tencent X5 (TBS) web view SDK: the answer to a JS alert or confirm, over android.webkit.JsResult. */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
