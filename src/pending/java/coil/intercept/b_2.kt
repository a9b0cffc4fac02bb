/*
 * Declares one suspending method that takes the nested a and returns d_2.
 */
package coil.intercept

import coil.request.d_2

internal interface b_2 {

    suspend fun a(chain: a): d_2

    interface a {

    }
}
