/* Stand-in for notchlib (com.smarx.notchlib, obfuscated names, not served): the screen notch (display cutout) as Android reports it. */
package com.smarx.notchlib.a;

/** Hears the notch info (obfuscated NotchScreenCallback; a = onResult). */
public interface a_2 {
    void a(b_2 info);
}
