package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.utils.BitmapUtils
import io.agora.rtc.IVideoFrameObserver
import java.io.File

/**
 * Saves a captured video frame as an image file and passes it to the activity
 */
class SaveVideoFrameCoroutine(private val activity: ExamActivity, private val videoFrame: IVideoFrameObserver.VideoFrame) : () -> Unit {
    /**
     * Conversion, saving and upload all run in one call on the invoking thread.
     */
    override fun invoke() {
        activity.uploadVideo(File(BitmapUtils.saveBitmapToFile(activity.yuvFrameToBitmap(videoFrame))))
    }
}
