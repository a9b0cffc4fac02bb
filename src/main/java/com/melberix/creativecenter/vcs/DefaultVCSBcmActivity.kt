/*
 * Launches a full-screen host for the works view fragment and hands it the launch data.
 * createIntent packs the assist flags, the origin path and the works event into intent extras.
 * onCreate copies them into fragment arguments under the same keys, adds pageStyle 1 and attaches
 * the fragment, unless the fragment manager already restored one. Activity results and back
 * presses are then routed to whichever fragment instance the field holds.
 */
package com.melberix.creativecenter.vcs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melberix.creativecenter.R
import com.melberix.creativecenter.base.BaseCreativeActivity
import com.melberix.creativestore.bean.WorksEvent

/**
 * Hosts one DefaultVCSBcmFragment and forwards activity results and back presses to it. The
 * fragment is created with the activity instance, or taken back from the fragment manager on restore.
 */
open class DefaultVCSBcmActivity : BaseCreativeActivity() {
    /**
     * onActivityResult and onBackPressed both call through this field, so onCreate must point it
     * at the fragment that is really attached before either can run.
     */
    private var fragment = DefaultVCSBcmFragment()

    companion object {
        // The extra keys here must match the ones onCreate reads. The works event is read back
        // with getSerializableExtra, so it has to travel as a Serializable.
        fun createIntent(ctx: Context, worksEvent: WorksEvent, isAssistor: Boolean, isAssistBcm: Boolean, originBcmPath: String): Intent {
            return Intent(ctx, DefaultVCSBcmActivity::class.java).apply {
                putExtra("EXTRA_IS_ASSISTOR", isAssistor)
                putExtra("EXTRA_IS_ASSIST_BCM", isAssistBcm)
                putExtra("EXTRA_ORIGIN_BCM_PATH", originBcmPath)
                putExtra("worksEvent", worksEvent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            // The fixed id gives the fragment manager a container to re-attach to, and it is the
            // id that the restore lookup below searches.
            id = R.id.fl_activity_activity_default_vcs_bcm
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(container)

        // After recreation the fragment manager has already re-added the fragment. Adopting it
        // here avoids stacking a second, fresh fragment on top.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_activity_activity_default_vcs_bcm) as? DefaultVCSBcmFragment
        if (restored != null) {
            fragment = restored
            // Returning early also skips rebuilding the arguments; the restored fragment keeps the
            // ones it was saved with.
            return
        }

        val args = Bundle().apply {
            // Missing boolean extras become false, and a missing path is stored as null.
            putBoolean("EXTRA_IS_ASSISTOR", intent.getBooleanExtra("EXTRA_IS_ASSISTOR", false))
            putBoolean("EXTRA_IS_ASSIST_BCM", intent.getBooleanExtra("EXTRA_IS_ASSIST_BCM", false))
            putString("EXTRA_ORIGIN_BCM_PATH", intent.getStringExtra("EXTRA_ORIGIN_BCM_PATH"))
            putSerializable("worksEvent", intent.getSerializableExtra("worksEvent"))
            // This host always passes page style 1 to the fragment.
            putInt("pageStyle", 1)
        }

        fragment.arguments = args

        supportFragmentManager.beginTransaction().add(R.id.fl_activity_activity_default_vcs_bcm, fragment).commit()
    }

    override fun onBackPressed() {
        // There is no super call, so the activity only closes if the fragment's own back handling
        // closes it.
        fragment.onBackPressed()
    }
}
