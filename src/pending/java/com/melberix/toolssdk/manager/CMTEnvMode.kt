package com.melberix.toolssdk.manager

enum class CMTEnvMode {
    /**
     * Selects which base URL getBaseUrl returns and which api_env value buildUrl sends for local
     * resources.
     */
    DEV, TEST, STAGING, RELEASE
}
