/*
 * Creates CTRokiWebFragment instances and owns the argument keys that
 * CTRokiWebBaseFragment.readArguments looks up. Each factory stores the token, the simple flag and
 * either a work id or a test URL.
 */
package com.melberix.toolssdk.fragment.roki

import android.os.Bundle

class CTRokiWebFragment : CTRokiWebBizFragment() {

    companion object {
        private val KEY_TOKEN = "token"
        private val KEY_WORK_ID = "workId"
        private val KEY_TEST_URL = "testUrl"
        private val KEY_SIMPLE = "simple"

        fun getTokenKey(): String {
            return KEY_TOKEN
        }

        fun getWorkIdKey(): String {
            return KEY_WORK_ID
        }

        fun getTestUrlKey(): String {
            return KEY_TEST_URL
        }

        fun getSimpleKey(): String {
            return KEY_SIMPLE
        }

        /**
         * No test URL is stored, so loadUrl always passes this work id to loadPage.
         */
        fun newSimpleInstance(token: String?, workId: String?, simple: Boolean): CTRokiWebFragment {
            return CTRokiWebFragment().apply {
                arguments = Bundle().apply {
                    this.putString(getTokenKey(), token)
                    this.putString(getWorkIdKey(), workId)
                    this.putBoolean(getSimpleKey(), simple)
                }
            }
        }

        /**
         * No work id is stored, so loadUrl takes the test URL branch whenever testUrl is
         * non-empty.
         */
        fun newTestInstance(token: String?, testUrl: String?, simple: Boolean): CTRokiWebFragment {
            return CTRokiWebFragment().apply {
                arguments = Bundle().apply {
                    this.putString(getTokenKey(), token)
                    this.putString(getTestUrlKey(), testUrl)
                    this.putBoolean(getSimpleKey(), simple)
                }
            }
        }
    }
}
