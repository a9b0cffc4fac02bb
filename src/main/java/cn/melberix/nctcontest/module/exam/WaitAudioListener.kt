/*
 * Keeps the waiting screen's sound icon in step with audio playback: the animation plays when
 * audio starts, and on finish or error it stops on its last frame.
 */
package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.audio.AudioPlayerManager

class WaitAudioListener(private val activity: ExamWaitingActivity) :
    AudioPlayerManager.Listener {
    override fun onFinish() {
        activity.mBinding.lottieSound.cancelAnimation()
        activity.mBinding.lottieSound.progress = 1F
    }

    override fun onError(message: String?) {
        activity.mBinding.lottieSound.cancelAnimation()
        activity.mBinding.lottieSound.progress = 1F
    }

    override fun onStart() {
        activity.mBinding.lottieSound.playAnimation()
    }
}
