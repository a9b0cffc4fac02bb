package cn.melberix.android.account;

/**
 * Environment ids as int constants; RELEASE is 0.
 */
public interface ENV {
    /**
     * The constant RELEASE.
     */
    int RELEASE = 0;
    /**
     * The constant PRE.
     */
    int PRE = 1;
    /**
     * The constant DEV.
     */
    int DEV = 2;
    /**
     * The constant TEST.
     */
    int TEST = 3;
}
