package cn.melberix.nctcontest.componentbase.log;

/**
 * Declares an indent only; it formats throwable as XLog's default formatter does.
 */
public class StackPadding extends com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter
{
    private String indent = "\t\t\t\t\t\t\t";
}
