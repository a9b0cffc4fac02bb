/*
 * Names log files as XLog's date-based generator does, then appends a ".log" extension.
 */
package cn.melberix.nctcontest.componentbase.log;

public class FileNameGenerator extends com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
{
    @Override
    public String generateFileName(int logLevel, long timestamp)
    {
        return super.generateFileName(logLevel, timestamp) + ".log";
    }
}
