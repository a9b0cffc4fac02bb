/*
 * Maps an ID document label to its numeric type code; any other label gives 100.
 */
package cn.melberix.nctcontest.net.bean.request

fun getUserIdType(value: String) =
    when (value) {
        "居民身份证" -> 101
        "护照（仅限非中国大陆公民）" -> 102
        "港澳通行证（仅限非中国大陆公民）" -> 103
        "台胞证" -> 104
        else -> 100
    }
