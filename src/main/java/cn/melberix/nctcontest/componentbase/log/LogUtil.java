/*
 * Wraps XLog behind static helpers: init builds one global LogConfiguration from this package's
 * formatters and, for a non-empty directory, creates it and installs a file printer, adding the
 * logcat printer in debug mode. Each logging helper routes its text through buildMessage, which
 * adds the caller's tag and a stack trace. init must run before any logging call, since
 * buildMessage reads logConfig.
 */
package cn.melberix.nctcontest.componentbase.log;

import android.text.TextUtils;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.internal.util.StackTraceUtil;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;

import java.io.File;

/**
 * log打印工具类
 * 将日志打印的逻辑封装到本类，维护一个全局的xLog配置
 */
public class LogUtil
{

    /**
     * Default tag "LogTag" until init replaces it; log(msg) uses it.
     */
    private static String tag = LogTag.class.getSimpleName();

    private static String logDir;

    private static LogConfiguration logConfig;

    public static void logVerbose(String tag, String msg)
    {
        // The tag argument only goes into the message text; XLog still logs under the global tag
        // set in init.
        XLog.v(buildMessage(tag, msg));
    }

    public static void logDebug(String tag, String msg)
    {
        XLog.d(buildMessage(tag, msg));
    }

    public static void logInfo(String tag, String msg)
    {
        XLog.i(buildMessage(tag, msg));
    }

    public static void log(String tag, String msg)
    {
        logDebug(tag, msg);
    }

    public static void log(String msg)
    {
        logDebug(tag, msg);
    }

    public static void init(String tag, String dir, int level, boolean debug)
    {
        LogUtil.tag = tag;
        logConfig = new LogConfiguration.Builder()
                .tag(tag)
                .t()
                .stackTraceFormatter(new StackTraceFormatter())
                .jsonFormatter(new ThreadInfoPadding())
                .xmlFormatter(new BorderPadding())
                .throwableFormatter(new StackPadding())
                .build();

        AndroidPrinter printer = new AndroidPrinter();
        // With an empty dir XLog.init is never called and no startup line is logged, though
        // logConfig is still built.
        if (!TextUtils.isEmpty(dir))
        {
            File tmp = new File(dir);
            if (!tmp.exists()) tmp.mkdirs();
            logDir = dir;
            FilePrinter fileConfig = new FilePrinter.Builder(dir)
                    .fileNameGenerator(new FileNameGenerator())
                    .flattener(new DateThreadFormatter())
                    .backupStrategy(new FileSizeBackupStrategy(1024L * 1024 * 3))
                    .build();
            if (debug) XLog.init(logConfig, printer, fileConfig);
            else XLog.init(logConfig, fileConfig);
            XLog.tag(LogUtil.tag).i(StringFormatter.format("XLog.init tag: %s dir: %s level: %d", tag, dir, level));
        }
    }

    private static String buildMessage(String tag, String msg)
    {
        String headString = "[" + tag + "] ";
        String message = headString + msg;
        // 输出调用方的堆栈
        String stackTrace =
                logConfig.stackTraceFormatter.format(StackTraceUtil.getCroppedRealStackTrack(new Throwable().getStackTrace(), "cn.melberix.android.rocketcontest", 3));
        // Example: tag "Net" and msg "ok" give "[Net] ok", prefixed by the trace and a space when
        // one is produced.
        if (!TextUtils.isEmpty(stackTrace)) message = stackTrace + " " + message;
        return message;
    }
}
