/* Stand-in for PrivacySentry's hook entry (obfuscated names): it holds whether the user has agreed to the
   privacy policy in this process; until then the app's privacy proxies block the sensitive calls. */
package com.yl.lib.sentry.hook;

public class a {
    public static final class e {
        private static volatile boolean agreed;

        /** Whether the user has agreed. */
        public static boolean b() {
            return agreed;
        }

        /** The user agreed. */
        public static void d() {
            agreed = true;
        }
    }
}
