/*
 * Gson model of a response with four optional sections keyed by hyphenated or plain JSON names. A
 * field stays null when its key is absent. Equality and hashing cover all four sections.
 */
package com.melberix.toolssdk.model.http

import com.google.gson.annotations.SerializedName

class WebOriginResponse {

    /**
     * The annotation maps the JSON key, since hyphens cannot appear in Kotlin identifiers.
     */
    @SerializedName("intl-roki")
    val intlRoki: IntlRoki? = null

    @SerializedName("intl-tools-entry")
    val intlToolsEntry: IntlToolsEntry? = null

    @SerializedName("roki")
    val roki: Roki? = null

    @SerializedName("tools-entry")
    val toolsEntry: ToolsEntry? = null

    /**
     * == is null-safe and defers to each section's own equals, so two responses with the same
     * sections missing compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebOriginResponse) return false

        if (intlRoki != other.intlRoki) return false
        if (intlToolsEntry != other.intlToolsEntry) return false
        if (roki != other.roki) return false
        if (toolsEntry != other.toolsEntry) return false

        return true
    }

    /**
     * Kotlin's hashCode on a null reference returns 0, so absent sections add 0; a response with
     * all four null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = intlRoki.hashCode()
        result = 31 * result + intlToolsEntry.hashCode()
        result = 31 * result + roki.hashCode()
        result = 31 * result + toolsEntry.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebOriginResponse(intlRoki=$intlRoki, intlToolsEntry=$intlToolsEntry, roki=$roki, toolsEntry=$toolsEntry)"
    }
}
