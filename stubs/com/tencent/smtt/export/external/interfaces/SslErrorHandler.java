/* Stand-in for the Tencent X5 (TBS) web view SDK: the answer to a certificate error, over android.webkit.SslErrorHandler. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
