/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served on Maven Central): the outcome of one
 * permission request. b and c are the obfuscated names some callers read for granted and
 * shouldShowRequestPermissionRationale. */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;
    public final boolean b;
    public final boolean c;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        this.b = granted;
        this.c = shouldShowRequestPermissionRationale;
    }
}
