/* Stand-in for the thread wrappers that the Booster build plugin weaves in (obfuscated names): named JDK executors, threads and timers. */
package c.c.a.a;

import java.util.Timer;

public class g extends Timer {
    public g(String name) {
        super(name, true);
    }
}
