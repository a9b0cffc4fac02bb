/*
 * Builds report parameters through chained calls, where each call writes one fixed key and returns
 * the same instance.
 */
package com.melberix.midi.f

/**
 * 链式Builder，用于构建上报参数
 */
class EventParams {
    /**
     * Insertion order is kept, and calling a setter again overwrites its value without moving the
     * key.
     */
    val params: MutableMap<String, String?> = LinkedHashMap()

    fun withPianoState(open: Boolean): EventParams {
        params["piano_state"] = if (open) "on" else "off"
        return this
    }

    fun withAccompaniment(value: String?): EventParams {
        // A null value is stored as an entry and is not left out.
        params["accompaniment"] = value
        return this
    }

    fun withMode(value: String): EventParams {
        params["mode"] = value
        return this
    }

    fun withBeat(value: String): EventParams {
        params["beat"] = value
        return this
    }

    fun withTone(value: String?): EventParams {
        params["tone"] = value
        return this
    }

}
