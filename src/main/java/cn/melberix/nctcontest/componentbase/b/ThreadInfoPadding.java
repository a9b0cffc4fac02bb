package cn.melberix.nctcontest.componentbase.b;

/**
 * Declares an indent only; no method of its own is added.
 */
public class ThreadInfoPadding implements com.elvishew.xlog.formatter.c.a.b_2
{
    private String indent = "\t\t\t\t\t\t\t";
}
