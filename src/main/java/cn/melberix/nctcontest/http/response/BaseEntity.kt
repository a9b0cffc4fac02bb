/*
 * Holds a response's code and msg strings, both null until they are set.
 */
package cn.melberix.nctcontest.http.response

import java.io.Serializable

class BaseEntity : Serializable {

    var code: String? = null

    var msg: String? = null
}
