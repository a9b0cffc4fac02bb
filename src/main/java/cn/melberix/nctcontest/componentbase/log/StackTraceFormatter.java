/*
 * Formats a stack trace as indented tree lines for LogUtil's configuration; null or empty input
 * returns null.
 */
package cn.melberix.nctcontest.componentbase.log;

public class StackTraceFormatter implements com.elvishew.xlog.formatter.stacktrace.StackTraceFormatter
{
    private String indent = "\t\t\t\t\t\t";

    @Override
    public String format(StackTraceElement[] traces)
    {
        StringBuilder builder = new StringBuilder(256);
        if (traces == null || traces.length == 0)
        {
            builder = null;
        } else if (traces.length == 1)
        {
            builder.append(indent).append("\t\u2500 ").append(traces[0].toString());
        } else
        {
            // With several frames, frames 0 and 1 are dropped, each later frame but the last gets
            // an indented ├ line ending in a line separator, and the last is appended bare; four
            // frames give a ├ line for frame 2, then frame 3.
            for (int i = 0, N = traces.length; i < N; i++)
            {
                if (i == N - 1)
                {
                    builder.append(traces[i].toString());
                } else
                {
                    if (i > 1)
                    {
                        builder.append(indent).append("\t\u251C ").append(traces[i].toString()).append(com.elvishew.xlog.internal.SystemCompat.lineSeparator);
                    }
                }
            }
        }
        return builder == null ? null : builder.toString();
    }
}
