/*
 * Lists the environment modes that the SDK can be switched between.
 */
package com.melberix.toolssdk.manager

enum class CMTEnvMode {
    DEV, TEST, STAGING, RELEASE, TEST01, TEST02, TEST03, TEST04, TEST05, TEST06
}
