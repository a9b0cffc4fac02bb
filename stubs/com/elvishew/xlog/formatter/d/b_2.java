/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package com.elvishew.xlog.formatter.d;

/** Turns a stack trace into text (obfuscated StackTraceFormatter; a = format). */
public interface b_2 {
    String a(StackTraceElement[] traces);
}
