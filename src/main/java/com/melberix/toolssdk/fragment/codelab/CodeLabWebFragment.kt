/*
 * The concrete CodeLab fragment, with factories that pack arguments into a Bundle under the keys
 * the base class reads. newInstance supplies a project or file to load. newInstanceWithTestUrl
 * supplies only a token and a test URL. Which argument is present decides which path loadUrl
 * takes.
 */
package com.melberix.toolssdk.fragment.codelab

import android.os.Bundle

/**
 * @Desc:展示，实现业务
 */
class CodeLabWebFragment : CodeLabWebBizFragment() {
    /**
     * A simple [Fragment] subclass.
     * Use the [CodeLabWebFragment.newInstance] factory method to
     * create an instance of this fragment.
     */

    companion object {
        /**
         * These keys are shared with readArguments, so renaming one here changes what is read
         * back.
         */
        val tokenKey: String = "token"
        val fileUrlKey: String = "fileUrl"
        val testUrlKey: String = "testUrl"

        val projectCodeKey: String = "projectCode"
        val projectIdKey: String = "projectId"

        /**
         * All values may be null. A non-empty projectCode or projectId wins, so with projectCode
         * "abc" and a fileUrl set, loadProject is still chosen.
         */
        public fun newInstance(
            token: String?, fileUrl: String?, projectCode: String?, projectId: String?,
        ): CodeLabWebFragment {
            val fragment = CodeLabWebFragment()
            val args = Bundle()
            args.putString(tokenKey, token)
            args.putString(fileUrlKey, fileUrl)
            args.putString(projectCodeKey, projectCode)
            args.putString(projectIdKey, projectId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Project fields and fileUrl stay unset, so loadUrl takes the test-URL path whenever
         * testUrl is non-empty.
         */
        public fun newInstanceWithTestUrl(
            token: String?, testUrl: String?,
        ): CodeLabWebFragment {
            val fragment = CodeLabWebFragment()
            val args = Bundle()
            args.putString(tokenKey, token)
            args.putString(testUrlKey, testUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
