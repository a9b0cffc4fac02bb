package cn.melberix.nctcontest.componentbase.log;

/**
 * Declares an indent only; it formats XML as XLog's default formatter does.
 */
public class BorderPadding extends com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter
{
    private String indent = "\t\t\t\t\t\t\t";
}
