/*
 * Implements b_2 by throwing UnsupportedOperationException on every call to a.
 */
package coil.intercept

import coil.request.d_2

internal class a : b_2 {

    override suspend fun a(chain: b_2.a): d_2 {
        throw UnsupportedOperationException()
    }
}
