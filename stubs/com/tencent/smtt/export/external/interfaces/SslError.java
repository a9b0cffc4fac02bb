/* Stand-in for the Tencent X5 (TBS) web view SDK: a certificate error, over android.net.http.SslError. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
