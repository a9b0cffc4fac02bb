/* Stand-in for the thread wrappers that the Booster build plugin weaves in (obfuscated names): named JDK executors, threads and timers. */
package c.c.a.a;

public class e_2 extends Thread {
    public e_2(Runnable target, String name) {
        super(target, name);
    }

    /** Names the thread and hands it back. */
    public static Thread c(Thread thread, String name) {
        thread.setName(name);
        return thread;
    }
}
