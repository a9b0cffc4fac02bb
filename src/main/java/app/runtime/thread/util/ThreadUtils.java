package app.runtime.thread.util;

/** The thread naming helper under another name; the work is in app.instrument.thread.shadow.ThreadUtils. */
public class ThreadUtils extends app.instrument.thread.shadow.ThreadUtils {
}
