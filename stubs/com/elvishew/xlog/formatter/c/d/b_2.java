/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package com.elvishew.xlog.formatter.c.d;

/** A formatter of the border around a log line; the callers' formatters declare no members, and lines carry none. */
public interface b_2 {
}
