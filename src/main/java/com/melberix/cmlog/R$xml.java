/*
 * Holds no members; the private constructor stops anyone creating an instance.
 */
package com.melberix.cmlog;

public final class R$xml {


    private R$xml() {
    }
}
