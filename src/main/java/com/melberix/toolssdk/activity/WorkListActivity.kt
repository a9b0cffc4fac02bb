/*
 * Hosts one work-list fragment in a full-screen container built in code and passes activity
 * results on to it. Subclasses supply their own fragment by overriding the factory method, which
 * onCreate calls when no fragment was restored, before adding the fragment in a transaction.
 */
package com.melberix.toolssdk.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.melberix.toolssdk.R
import com.melberix.toolssdk.fragment.WorkListFragment

open class WorkListActivity : AppCompatActivity() {

    private var fragment: WorkListFragment? = null

    /**
     * Open hook: the instance returned here is the one that later receives forwarded activity
     * results.
     */
    open fun getWorkListFragment(): WorkListFragment {
        return WorkListFragment.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val frameLayout = FrameLayout(this)
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        frameLayout.id = R.id.work_list_container
        setContentView(frameLayout)

        fragment = supportFragmentManager.findFragmentById(R.id.work_list_container) as? WorkListFragment
        if (fragment == null) {
            fragment = getWorkListFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.work_list_container, fragment!!)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The null check skips forwarding when onCreate has not yet assigned a fragment.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
    }
}
