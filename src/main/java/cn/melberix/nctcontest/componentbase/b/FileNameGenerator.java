package cn.melberix.nctcontest.componentbase.b;

/**
 * Appends ".log" to whatever name the parent generates for the given level and timestamp.
 */
public class FileNameGenerator extends c.e.a.i.d.d.b_2
{
    @Override
    public String a(int logLevel, long timestamp)
    {
        return super.a(logLevel, timestamp) + ".log";
    }
}
