/* Stand-in for XLog (com.elvishew.xlog; its callers use the obfuscated names c.e.a.* and com.elvishew.xlog.formatter.*.b_2): logging to logcat and to files. */
package c.e.a;

/** Logger settings (obfuscated LogConfiguration): the tag, and l, the stack-trace formatter. */
public class a {
    public final String tag;
    public final com.elvishew.xlog.formatter.d.b_2 l;

    a(a_2 builder) {
        this.tag = builder.tag;
        this.l = builder.stackTraceFormatter;
    }

    /** Builder: u = tag, t = plain lines (no trace, thread or border added by the logger), s = stack-trace formatter,
     * r/w/v = thread, border and padding formatters (they shape nothing in plain lines), p = build. */
    public static class a_2 {
        String tag = "X-LOG";
        com.elvishew.xlog.formatter.d.b_2 stackTraceFormatter = traces -> traces == null || traces.length == 0 ? null : traces[0].toString();

        public a_2 u(String tag) {
            this.tag = tag;
            return this;
        }

        public a_2 t() {
            return this;
        }

        public a_2 s(com.elvishew.xlog.formatter.d.b_2 formatter) {
            this.stackTraceFormatter = formatter;
            return this;
        }

        public a_2 r(com.elvishew.xlog.formatter.c.a.b_2 formatter) {
            return this;
        }

        public a_2 w(com.elvishew.xlog.formatter.c.d.b_2 formatter) {
            return this;
        }

        public a_2 v(com.elvishew.xlog.formatter.c.c.b_2 formatter) {
            return this;
        }

        public a p() {
            return new a(this);
        }
    }
}
