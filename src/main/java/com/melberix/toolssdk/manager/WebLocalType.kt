/*
 * Selects which locally stored web bundle index the SDK loads.
 */
package com.melberix.toolssdk.manager

enum class WebLocalType {
    ROKI, INTL_ROKI
}
