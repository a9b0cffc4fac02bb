package cn.melberix.nctcontest.componentbase.log;

/**
 * Declares an indent only; it formats JSON as XLog's default formatter does.
 */
public class ThreadInfoPadding extends com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter
{
    private String indent = "\t\t\t\t\t\t\t";
}
