/*
 * Hosts one CTAIKidsWebFragment inside a full-screen container that is built in code rather than
 * inflated from a layout. onCreate builds the container first and then adds the fragment unless
 * one was restored, so the container id exists before the fragment transaction runs. The token,
 * and either a test URL or a course URL, come from the launching intent. Activity results are
 * forwarded to that fragment.
 */
package com.melberix.toolssdk.activity.aikids

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.melberix.toolssdk.R
import com.melberix.toolssdk.fragment.aikids.CTAIKidsWebFragment

open class AIKidsTestActivity : AppCompatActivity() {
    private fun setupContainer() {
        val container = FrameLayout(this)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Resource id that addWebFragment uses as the fragment container
        container.id = R.id.work_list_container
        setContentView(container)
    }

    private fun addWebFragment() {
        val token = intent.getStringExtra(CTAIKidsWebFragment.tokenKey)
        val url = intent.getStringExtra(CTAIKidsWebFragment.courseUrlKey)
        val testUrl = intent.getStringExtra(CTAIKidsWebFragment.testUrlKey)
        // A non-empty test URL wins. Otherwise the course URL is passed on, even when it is null.
        if (!testUrl.isNullOrEmpty()) {//使用test url 创建fragment
            fragment = CTAIKidsWebFragment.newTestInstance(token, testUrl)
        } else {
            fragment = CTAIKidsWebFragment.newCourseInstance(token, url)
        }
        supportFragmentManager
            .beginTransaction()
            .add(R.id.work_list_container, fragment!!)
            .commit()
    }

    /**
     * Kept so onActivityResult can forward results. It stays null until addWebFragment runs or the
     * restored fragment is found.
     */
    private var fragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContainer()
        if (savedInstanceState == null) {
            addWebFragment()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.work_list_container)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
