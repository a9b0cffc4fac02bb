/* Stand-in for the Tencent X5 (TBS) web view SDK: a load error, over android.webkit.WebResourceError. */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
