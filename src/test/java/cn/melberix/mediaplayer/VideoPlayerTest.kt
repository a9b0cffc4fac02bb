/*
 * Exercises the standard video view end to end under Robolectric, with the platform media player
 * faked by ShadowMediaPlayer and, in one test, ExoPlayer reading from the local test server.
 * player() puts the view in a 640 x 360 frame on a host activity, sets up a source and engine,
 * presses start and hands over a surface texture, which begins preparation. Tests then move the
 * looper clock with idle to let playback advance. They check the states for play, pause, seek,
 * fullscreen, completion, early release, network loss and load failure.
 */
package cn.melberix.mediaplayer

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.BuildConfig
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    private fun player(url: String, engine: Class<*>): Pair<AppCompatActivity, CMStdVideoView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val player = CMStdVideoView(activity)
        val frame = FrameLayout(activity)
        // This frame is the view's home parent, where leaving fullscreen must put it back.
        frame.addView(player, FrameLayout.LayoutParams(640, 360))
        activity.setContentView(frame)
        player.setUp(VideoSource(url, "guide"), 0, engine)
        player.startButton.performClick()
        // Pressing start alone only reaches the preparing state.
        assertEquals(CMVideoView.STATE_PREPARING, player.currentState)
        // the engine prepares once the texture is there (no GPU under Robolectric, so it is handed over here)
        player.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        return activity to player
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due; with no argument,
     * only what is already due runs.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun playsPausesSeeksGoesFullscreenAndEnds() {
        val url = "file:///guide.mp4"
        // The shadow player reports a 10 000 ms video with no preparation delay, so one idle
        // reaches playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val (activity, player) = player(url, CMMediaSystem::class.java)
        idle()
        assertEquals(CMVideoView.STATE_PLAYING, player.currentState)
        idle(2_000)
        // Two seconds of looper time must give a position near 2 000 ms.
        assertTrue(player.getCurrentPositionWhenPlaying() in 1_500..2_500)

        player.startButton.performClick()
        assertEquals(CMVideoView.STATE_PAUSE, player.currentState)
        player.progressBar.progress = 50
        // Releasing the seek bar at 50 seeks to that share of the duration: 50% of 10 000 is 5 000
        // ms, which the paused player reports once the looper runs.
        player.onStopTrackingTouch(player.progressBar)
        idle()
        assertEquals(5_000L, player.getCurrentPositionWhenPlaying())

        // fullscreen over the whole activity, and back where it was
        val frame = player.parent
        player.fullscreenButton.performClick()
        // Fullscreen moves the view into the activity's content root and shows the exit button;
        // exit returns it to the original frame.
        assertSame(activity.findViewById(android.R.id.content), player.parent)
        assertEquals(View.VISIBLE, player.exitButton.visibility)
        player.exitButton.performClick()
        assertSame(frame, player.parent)

        player.startButton.performClick()
        // Resuming at 5 000 ms, six seconds of looper time pass the 10 000 ms end, so playback
        // completes and the bar reads 100.
        idle(6_000)
        assertEquals(CMVideoView.STATE_AUTO_COMPLETE, player.currentState)
        assertEquals(100, player.progressBar.progress)
        // the screen may sleep again once the video has ended
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun aPlayerReleasedBeforeItsEngineIsBuiltStaysStopped() {
        val url = "file:///intro.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val (_, player) = player(url, CMMediaSystem::class.java)
        // Released straight after the texture is handed over, the view must still be normal a
        // second of looper time later, so a late preparation must not start it.
        player.releasePlayer()
        idle(1_000)
        assertEquals(CMVideoView.STATE_NORMAL, player.currentState)
    }

    @Test
    fun networkLossPausesAndAsksBeforeGoingOn() {
        val url = "file:///lesson.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val (activity, player) = player(url, CMMediaSystem::class.java)
        idle(1_000)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The first broadcast comes while Robolectric's default network is still active. Only
        // after the active network is cleared does the next broadcast pause playback and show the
        // dialog.
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertEquals(CMVideoView.STATE_PAUSE, player.currentState)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button resumes playback and records the confirmation on the player.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(CMVideoView.STATE_PLAYING, player.currentState)
        assertTrue(player.networkWarningConfirmed)
    }

    @Test
    fun exoPlayerFailureShowsTheErrorView() {
        LocalServer.start()
        val (_, player) = player(BuildConfig.SERVER_URL + "/files/no-such-video.mp4", CMMediaExo::class.java)
        val end = System.currentTimeMillis() + 10_000
        // ExoPlayer loads on its own threads, so this alternates 50 ms of looper time with 20 ms
        // of real sleep, for up to ten seconds, until the load of a path the server has no file
        // for ends in the error state.
        while (player.currentState != CMVideoView.STATE_ERROR && System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(20)
        }
        assertEquals(CMVideoView.STATE_ERROR, player.currentState)
        assertEquals(View.VISIBLE, player.loadView.errorView!!.visibility)
    }
}
