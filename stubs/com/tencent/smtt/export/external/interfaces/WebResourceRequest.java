/* Stand-in for the Tencent X5 (TBS) web view SDK: a request seen by the web view, over android.webkit.WebResourceRequest. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
