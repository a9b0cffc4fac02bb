/*
 * Empty Serializable class with no fields or methods.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class NativeError implements Serializable {
}
