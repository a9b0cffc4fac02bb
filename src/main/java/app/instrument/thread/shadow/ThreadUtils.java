package app.instrument.thread.shadow;

/** Names threads after the class that starts them, so a thread dump shows who owns each thread. */
public class ThreadUtils {
    private static final String MARK = "\u200b";

    /** The prefix (the owner, marked with \u200b) before the thread's own name, once. */
    public static String makeThreadName(String name, String prefix) {
        if (name == null || name.isEmpty()) return prefix;
        return name.startsWith(MARK) ? name : prefix + "#" + name;
    }

    public static <T extends Thread> T setThreadName(T thread, String prefix) {
        thread.setName(makeThreadName(thread.getName(), prefix));
        return thread;
    }
}
