/*
 * Holds one storage key constant whose string value equals its own name.
 */
package com.melberix.cmlog.config;

public class CMLocalStorageKeys {
    public static final String LOCAL_CMLOG_CONFIG = "LOCAL_CMLOG_CONFIG";
}
