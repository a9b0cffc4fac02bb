/*
 * Hosts a CreateBcmFragment in a full-screen FrameLayout and chooses which fragment factory to use
 * from the extras of the launching Intent. start packs a work id, tool type, tool mode,
 * orientation and publish flag into an Intent and launches for a result with REQUEST_CODE.
 * onCreate reads these extras back with defaults, picks one open get…Fragment hook by a fixed
 * priority, and adds the fragment under R.id.createBcmLayout. Activity results are then passed on
 * to that fragment, and every finish reports RESULT_OK. Subclasses can override the hooks to
 * supply a different fragment for the same extras.
 */
package com.melberix.toolssdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.melberix.toolssdk.R
import com.melberix.toolssdk.fragment.CreateBcmFragment

open class CreateBcmActivity: AppCompatActivity() {

    /**
     * Holds the tool type resolved in onCreate; the "KN" initializer is overwritten there, falling
     * back to "KN" when the ToolsData extra is absent.
     */
    private var toolsData: String = "KN"
    /**
     * Assigned once in onCreate and read later by onActivityResult; it stays null only before
     * onCreate runs.
     */
    private var fragment: CreateBcmFragment? = null
    private var toolMode:String = "normal"
    /**
     * Every open hook takes the same trailing parameters, and onCreate always passes all of them
     * explicitly, so the defaults apply only to outside callers.
     */
    open fun getCreateBcmFragment(workId: Long,isLandscape: Boolean? = null, toolType: String = "KN", toolMode: String = "normal", showPublishButton: Boolean = false): CreateBcmFragment {
        return CreateBcmFragment.createWithWorkId(workId,isLandscape,toolType ,toolMode,showPublishButton)
    }

    open fun getCreateBcmFragment(workUrl: String,isLandscape: Boolean? = null, toolType: String = "KN", toolMode: String = "normal", showPublishButton: Boolean = false): CreateBcmFragment {
        return CreateBcmFragment.createWithWorkUrl(workUrl,isLandscape,toolType,toolMode,showPublishButton)
    }

    open fun getCreateBcmMiaoCodeFragment(miaoCode: String,isLandscape: Boolean? = null, toolType: String = "KN", toolMode: String = "normal", showPublishButton: Boolean = false): CreateBcmFragment {
        return CreateBcmFragment.createWithMiaoCode(miaoCode,isLandscape,toolType,toolMode,showPublishButton)
    }

    open fun getCreateBcmTemplateFragment(templateId: String,isLandscape: Boolean? = null, toolType: String = "KN", toolMode: String = "normal", showPublishButton: Boolean = false): CreateBcmFragment {
        return CreateBcmFragment.createWithTemplateId(templateId,isLandscape,toolType,toolMode,showPublishButton)
    }

    open fun getCreateBcmTestFullUrlFragment(testFullUrl: String,isLandscape: Boolean? = null, toolType: String = "KN", toolMode: String = "normal", showPublishButton: Boolean = false): CreateBcmFragment {
        return CreateBcmFragment.createWithTestUrl(testFullUrl,isLandscape,toolType,toolMode,showPublishButton)
    }

    open fun getCreateBcmCourseFragment(courseUrl: String,isLandscape: Boolean? = null, toolType: String = "KN", toolMode: String = "normal", showPublishButton: Boolean = false): CreateBcmFragment {
        return CreateBcmFragment.createWithCourseUrl(courseUrl,isLandscape,toolType,toolMode,showPublishButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = FrameLayout(this)
        view.layoutParams =  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        // The id must be set before the transaction below, because the fragment is added to the
        // container with this id.
        view.id = R.id.createBcmLayout
        setContentView(view)
        // The value -1 means no work id was supplied, and the branch chain below tests against it.
        val workId = intent.getLongExtra("workId", -1)
        val workUrl = intent.getStringExtra("workUrl")
        val workCourseUrl = intent.getStringExtra("workCourse")
        val workTemplateId = intent.getStringExtra("workTemplateId")
        val workNemoMiaoCode = intent.getStringExtra(WORK_NEMO_MIAOCODE)
        val workTestFullUrl = intent.getStringExtra(workTestFullUrlKey)
        val toolsDataFromIntent = intent.getStringExtra("ToolsData") // 从Intent获取ToolsData
        toolsData = toolsDataFromIntent ?: "KN" // 设置默认值
        val toolModeFromIntent = intent.getStringExtra("ToolMode") // 从Intent获取ToolMode
        toolMode = toolModeFromIntent ?: "normal" // 设置默认值
        // start puts isLandscape only when it is non-null, so a null passed to start arrives here
        // as false.
        val isLandscape = intent.getBooleanExtra("isLandscape",false)
        val showPublishButton = intent.getBooleanExtra("showPublishButton",false)

        // Branches are tried in order. Example: with workId 5 and a non-empty workCourse, the
        // course hook wins. With workId 5 and only workUrl, the URL is ignored and the id hook is
        // used. An empty workCourse is skipped, but template, miao code and test URL are checked
        // only for null.
        val restored = supportFragmentManager.findFragmentById(R.id.createBcmLayout) as? CreateBcmFragment
        fragment = restored ?: if (workId == -1L && workUrl != null) {
            getCreateBcmFragment(workUrl, isLandscape, toolsData, toolMode, showPublishButton)
        } else if (workCourseUrl != null && workCourseUrl.isNotEmpty()) {
            getCreateBcmCourseFragment(workCourseUrl, isLandscape, toolsData, toolMode, showPublishButton)
        } else if (workId != -1L) {
            getCreateBcmFragment(workId, isLandscape, toolsData, toolMode, showPublishButton)
        } else if (workTemplateId != null) {
            getCreateBcmTemplateFragment(workTemplateId, isLandscape, toolsData, toolMode, showPublishButton)
        } else if (workNemoMiaoCode != null) {
            getCreateBcmMiaoCodeFragment(workNemoMiaoCode, isLandscape, toolsData, toolMode, showPublishButton)
        } else if (workTestFullUrl != null) {
            getCreateBcmTestFullUrlFragment(workTestFullUrl, isLandscape, toolsData, toolMode, showPublishButton)
        } else {
            // Reached when no extra matched, so the id hook receives -1.
            getCreateBcmFragment(workId, isLandscape, toolsData, toolMode, showPublishButton)
        }
        // The !! holds because every branch above assigns fragment.
        if (restored == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.createBcmLayout, fragment!!)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // RESULT_OK is set on every finish, including back navigation, so callers cannot tell
        // completion from cancellation by the result code alone.
        setResult(RESULT_OK)
        super.finish()
    }

    companion object {
        /**
         * start passes this request code to startActivityForResult; callers compare against it
         * when results come back.
         */
        const val REQUEST_CODE = 1001

        const val WORK_NEMO_MIAOCODE = "workNemoMiaoCode"
        const val workTestFullUrlKey = "workTestFullUrl"
        /**
         * Exposes the private key so other code can put the test-URL extra that onCreate reads.
         */
        fun getWorkTestFullUrlKey(): String {
            return workTestFullUrlKey
        }

        // 静态工厂方法方便启动
        fun start(
            activity: Activity?,
            workId: Long,
            isLandscape: Boolean?,
            toolType: String,
            toolMode: String,
            showPublishButton: Boolean
        ) {
            // A null activity makes start do nothing.
            if (activity != null) {
                // Only workId is placed as the work source, so the URL, course, template and
                // miao-code branches in onCreate need Intents built elsewhere.
                val intent = Intent(activity, CreateBcmActivity::class.java).apply {
                    putExtra("workId", workId)
                    putExtra("ToolsData", toolType) // 放入ToolsData
                    putExtra("ToolMode", toolMode) // 放入ToolMode
                    if (isLandscape != null) {
                        putExtra("isLandscape", isLandscape)
                    }
                    putExtra("showPublishButton", showPublishButton)
                }
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }
}
