/* Stand-in for the Tencent X5 (TBS) web view SDK: a page console line, over android.webkit.ConsoleMessage. */
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    int lineNumber();

    String sourceId();
}
