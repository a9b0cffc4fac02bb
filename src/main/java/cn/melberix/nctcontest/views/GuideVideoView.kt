/*
 * Plays a guide video through CMVideoView using the chat_video_view layout, and forwards
 * completion to videoListener after the base handling. startPlay shows a short toast instead of
 * starting when the media source is missing, has an empty url or has no current item.
 */
package cn.melberix.nctcontest.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import cn.melberix.mediaplayer.CMVideoView
import cn.melberix.nctcontest.R

class GuideVideoView(context: Context, attrs: AttributeSet?) : CMVideoView(context, attrs) {

    override fun startPlay() {
        val dataSource = mediaSource
        if (dataSource == null || dataSource.url.isEmpty() || dataSource.currentItem() == null) {
            Toast.makeText(
                mContext,
                resources.getString(R.string.chat_invalid_video_source),
                Toast.LENGTH_SHORT
            ).show()
            Log.e("exam", "startPlay: 5")
        } else {
            // Playback starts only from currentState 0 or 7; any other state leaves the player as
            // it is.
            when (currentState) {
                0 -> {
                    Log.e("exam", "startPlay: 3")
                    startVideo()
                }
                7 -> {
                    Log.e("exam", "startPlay: 4")
                    startVideo()
                }
            }
        }
    }

    override fun onVideoComplete() {
        super.onVideoComplete()
        videoListener.onComplete()
    }

    override fun getLayoutId(attrs: AttributeSet?): Int {
        return R.layout.chat_video_view
    }

}
