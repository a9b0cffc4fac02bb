/*
 * Factory entry point: each builder stores the token plus one URL under the shared keys, which the
 * base fragment reads back in readArguments.
 */
package com.melberix.toolssdk.fragment.aikids

import android.os.Bundle

internal class CTAIKidsWebFragment : CTAIKidsWebBizFragment() {
    companion object {

        /**
         * 键值对
         */
        val tokenKey = "token"
        val courseUrlKey = "courseUrl"
        val testUrlKey = "testUrl"

        /**
         * 构造实例
         */
        fun newCourseInstance(token: String?, courseUrl: String?): CTAIKidsWebFragment {
            // Only the course URL is set here, so loadUrl loads it directly.
            return CTAIKidsWebFragment().apply {
                arguments = Bundle().apply {
                    putString(tokenKey, token)
                    putString(courseUrlKey, courseUrl)
                }
            }
        }

        /**
         * 构造实例
         */
        fun newTestInstance(token: String?, testUrl: String?): CTAIKidsWebFragment {
            // With no course URL, loadUrl takes the test path through loadTestUrl.
            return CTAIKidsWebFragment().apply {
                arguments = Bundle().apply {
                    putString(tokenKey, token)
                    putString(testUrlKey, testUrl)
                }
            }
        }
    }
}
