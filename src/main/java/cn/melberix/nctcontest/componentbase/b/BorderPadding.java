package cn.melberix.nctcontest.componentbase.b;

/**
 * Declares an indent only; no method of its own is added.
 */
public class BorderPadding implements com.elvishew.xlog.formatter.c.d.b_2
{
    private String indent = "\t\t\t\t\t\t\t";
}
