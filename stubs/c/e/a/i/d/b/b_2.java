/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.i.d.b;

import java.io.File;

/** Starts a new log file once the current one reaches maxSize bytes (obfuscated FileSizeBackupStrategy). */
public class b_2 {
    private final long maxSize;

    public b_2(long maxSize) {
        this.maxSize = maxSize;
    }

    public boolean shouldBackup(File file) {
        return file.length() >= maxSize;
    }
}
