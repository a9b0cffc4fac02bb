package cn.melberix.nctcontest.module.nemo

import androidx.fragment.app.FragmentActivity
import cn.melberix.nctcontest.module.nemo.works.NemoWorksManager
import com.melberix.creativecenter.CreativeTestSupport
import com.melberix.creativestore.bean.WorksEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A question's block-coding work fetched into the cache, as the review and preview screens ask for it. */
@RunWith(RobolectricTestRunner::class)
class NemoWorksManagerTest {

    private fun fetch(activity: FragmentActivity, url: String, key: Int, cache: Boolean, mock: Boolean): Pair<Boolean, WorksEvent?> {
        var result: Pair<Boolean, WorksEvent?>? = null
        NemoWorksManager.fetchWorkEvent(activity, url, key, cache, mock) { ok, event -> result = ok to event }
        CreativeTestSupport.waitFor { result != null }
        return result!!
    }

    @Test
    fun downloadsAQuestionsWorkIntoTheCache() {
        CreativeTestSupport.start()
        NemoWorksManager.clearEvents()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val url = CreativeTestSupport.server + "/files/works/start.bcm"

        val (ok, event) = fetch(activity, url, 3004, cache = false, mock = false)
        assertTrue(ok)
        val bcm = File(event!!.srcPath)
        // cacheDir/nemo/<id>/<id>.bcm, holding the question's starting work
        assertEquals(File(activity.cacheDir, "nemo/${bcm.parentFile!!.name}"), bcm.parentFile)
        assertEquals(bcm.parentFile!!.name + ".bcm", bcm.name)
        assertTrue(bcm.readText().contains("actors_dict"))
        assertEquals(1, event.type)

        // the question's work is kept: asked again, it comes back at once without a download
        assertSame(event, fetch(activity, "$url?again", 3004, cache = false, mock = false).second)

        // a mock exam's work goes to its own folder, and a cached fetch is not kept
        val (_, mockEvent) = fetch(activity, url, 3005, cache = true, mock = true)
        assertTrue(mockEvent!!.srcPath.startsWith(File(activity.cacheDir, "mock/nemo").path))
        assertNotEquals(mockEvent.srcPath, fetch(activity, url, 3005, cache = true, mock = true).second!!.srcPath)

        // a work the server doesn't have fails
        assertFalse(fetch(activity, CreativeTestSupport.server + "/files/works/none.bcm", 3006, cache = false, mock = false).first)
    }
}
