package cn.melberix.android.account.rx;

import java.io.Serializable;

/**
 * Base of the account answers.
 */
public class ResonseData implements Serializable {
}
