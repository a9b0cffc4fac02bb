/* Stand-in for ImmersionBar (its callers use names the served 3.2.2 lacks): which bars to hide. */
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
