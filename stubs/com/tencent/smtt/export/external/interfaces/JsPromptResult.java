/* Stand-in for the Tencent X5 (TBS) web view SDK: the answer to a JS prompt, over android.webkit.JsPromptResult. */
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
