package cn.melberix.nctcontest.audio

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R

/** The short click sound of the app, kept loaded in a SoundPool. */
class SoundPoolManager private constructor(private val context: Context) {
    companion object {
        private val shared by lazy { SoundPoolManager(NctApplication.getAppContext()) }

        @JvmStatic
        fun getInstance(): SoundPoolManager = shared

        @JvmStatic
        fun getLazyInstance(): SoundPoolManager = shared
    }

    private val soundPool = SoundPool.Builder().setMaxStreams(2).build()
    private val clickSound = soundPool.load(context, R.raw.click_voice, 1)
    private var volume = 1f

    fun playSound() {
        soundPool.play(clickSound, volume, volume, 1, 0, 1f)
    }

    /** Follows the media volume the user has set, as the video player may have changed it. */
    fun setVolume() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        volume = if (max > 0) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max else 1f
    }
}
