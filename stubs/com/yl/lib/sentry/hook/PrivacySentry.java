/* Stand-in for PrivacySentry's entry (PrivacySentry.Privacy): it holds whether the user has agreed to the
   privacy policy in this process; until then the app's privacy proxies block the sensitive calls. */
package com.yl.lib.sentry.hook;

public class PrivacySentry {
    public static final class Privacy {
        private static volatile boolean agreed;

        /** Whether the user has agreed. */
        public static boolean hasShowPrivacy() {
            return agreed;
        }

        /** The user agreed. */
        public static void updatePrivacyShow() {
            agreed = true;
        }
    }
}
