/*
 * Hosts a CTRokiWebFragment in the same way. A match-parent FrameLayout becomes the content view,
 * and then a single fragment, chosen from the intent extras, is added to it. The container has to
 * exist before the transaction that targets its id. Activity results are forwarded to the stored
 * fragment.
 */
package com.melberix.toolssdk.activity.roki

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melberix.toolssdk.R
import com.melberix.toolssdk.fragment.roki.CTRokiWebFragment

class CTRokiTestActivity : AppCompatActivity() {

    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContainer()
        if (savedInstanceState == null) {
            loadFragment()
        } else {
            currentFragment = supportFragmentManager.findFragmentById(R.id.activity_fragment_container)
        }
    }

    private fun createContainer() {
        val frameLayout = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            id = R.id.activity_fragment_container
        }
        setContentView(frameLayout)
    }

    private fun loadFragment() {
        val token = intent.getStringExtra(CTRokiWebFragment.getTokenKey())
        val workId = intent.getStringExtra(CTRokiWebFragment.getWorkIdKey())
        val testUrl = intent.getStringExtra(CTRokiWebFragment.getTestUrlKey())
        // Defaults to false when the extra is absent, and is passed to both factories.
        val simpleMode = intent.getBooleanExtra(CTRokiWebFragment.getSimpleKey(), false)
        // For example, a testUrl of "" calls newSimpleInstance with the workId. Any non-empty
        // testUrl calls newTestInstance, and the workId is not used.
        currentFragment = if (testUrl.isNullOrEmpty()) {
            CTRokiWebFragment.newSimpleInstance(token, workId, simpleMode)
        } else {
            CTRokiWebFragment.newTestInstance(token, testUrl, simpleMode)
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_fragment_container, currentFragment!!).commit()
    }

    /**
     * Forwards the result to the hosted fragment. If no fragment was created, the result is
     * dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
