/* Stand-in for the Tencent X5 (TBS) web view SDK: the extension of the X5 kernel. The app never downloads that kernel, so no web view hands one out (getX5WebViewExtension() is null, as on a device without it). */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
