/*
 * Stand-in for the result callback of the notch-screen helper library com.smarx.notchlib.
 */
package com.smarx.notchlib.a;

public interface a_2 {
    void a(b_2 info);
}
