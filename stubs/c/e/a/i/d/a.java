/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a.i.d;

import c.e.a.i.Printer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Appends log lines to files in a folder (flattened on the caller's thread, written on a thread of its own; obfuscated FilePrinter). A full file is kept as NAME.bak and a new one begun. */
public class a implements Printer {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "xlog-file");
        t.setDaemon(true);
        return t;
    });

    private final String folder;
    private final c.e.a.i.d.d.b_2 fileNameGenerator;
    private final c.e.a.f.b_2 flattener;
    private final c.e.a.i.d.b.b_2 backupStrategy;

    a(b_2 builder) {
        this.folder = builder.folder;
        this.fileNameGenerator = builder.fileNameGenerator != null ? builder.fileNameGenerator : new c.e.a.i.d.d.b_2();
        this.flattener = builder.flattener != null ? builder.flattener
                : (time, level, tag, message) -> time + " " + c.e.a.c_2.a(level) + " " + tag + " " + message;
        this.backupStrategy = builder.backupStrategy != null ? builder.backupStrategy : new c.e.a.i.d.b.b_2(1024L * 1024);
    }

    @Override
    public void println(int level, String tag, String message) {
        long now = System.currentTimeMillis();
        String line = flattener.a(now, level, tag, message).toString();
        WRITER.execute(() -> write(now, level, line));
    }

    private void write(long time, int level, String line) {
        File file = new File(folder, fileNameGenerator.a(level, time));
        if (file.exists() && backupStrategy.shouldBackup(file)) {
            File backup = new File(folder, file.getName() + ".bak");
            backup.delete();
            file.renameTo(backup);
        }
        try (Writer out = new FileWriter(file, true)) {
            out.write(line);
            out.write(c.e.a.h.c_2.a);
        } catch (IOException e) {
            android.util.Log.w("XLog", "cannot write " + file, e);
        }
    }

    /** Builder (b_2): c = file name generator, e = flattener, a = backup strategy, b = build. */
    public static class b_2 {
        final String folder;
        c.e.a.i.d.d.b_2 fileNameGenerator;
        c.e.a.f.b_2 flattener;
        c.e.a.i.d.b.b_2 backupStrategy;

        public b_2(String folder) {
            this.folder = folder;
        }

        public b_2 c(c.e.a.i.d.d.b_2 generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public b_2 e(c.e.a.f.b_2 flattener) {
            this.flattener = flattener;
            return this;
        }

        public b_2 a(c.e.a.i.d.b.b_2 strategy) {
            this.backupStrategy = strategy;
            return this;
        }

        public a b() {
            return new a(this);
        }
    }
}
