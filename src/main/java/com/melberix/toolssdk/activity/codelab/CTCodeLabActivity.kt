/*
 * Hosts a CodeLabWebFragment in a full-screen container built in code rather than from a layout.
 * onCreate must build the container before loading the fragment, because the fragment transaction
 * targets the container's id. The intent extras decide which factory creates the fragment. The
 * created fragment is kept so that activity results can be forwarded to it.
 */
package com.melberix.toolssdk.activity.codelab

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melberix.toolssdk.R
import com.melberix.toolssdk.fragment.codelab.CodeLabWebFragment

open class CTCodeLabActivity : AppCompatActivity() {

    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContainer()
        loadFragment()
    }

    private fun createContainer() {
        val frameLayout = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The fragment transaction looks this id up, so it must be the same id that is passed
            // to add() below.
            id = R.id.activity_fragment_container
        }
        setContentView(frameLayout)
    }

    private fun loadFragment() {
        val restored = supportFragmentManager.findFragmentById(R.id.activity_fragment_container)
        if (restored != null) {
            currentFragment = restored
            return
        }
        val token = intent.getStringExtra(CodeLabWebFragment.tokenKey)
        val projectCode = intent.getStringExtra(CodeLabWebFragment.projectCodeKey)
        val projectId = intent.getStringExtra(CodeLabWebFragment.projectIdKey)
        val projectUrl = intent.getStringExtra(CodeLabWebFragment.fileUrlKey)
        val testUrl = intent.getStringExtra(CodeLabWebFragment.testUrlKey)
        // A non-empty test URL wins, and the project extras are then ignored. A missing or empty
        // test URL uses the project-based factory, which receives null for any extra that was
        // absent.
        currentFragment = if (testUrl.isNullOrEmpty()) {
            CodeLabWebFragment.newInstance(
                token,
                projectUrl,
                projectCode,
                projectId
            )
        } else {
            CodeLabWebFragment.newInstanceWithTestUrl(token, testUrl)
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_fragment_container, currentFragment!!).commit()
    }

    /**
     * Results are forwarded to the hosted fragment by hand. If the fragment was never created, the
     * null-safe call drops the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
