package com.melberix.toolssdk.audio

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import com.melberix.toolssdk.manager.ToolsSdk
import java.io.File

/**
 * 录音工具类
 * <p>
 * 提供系统级录音能力，支持启动录音或停止录音。
 * 底层以 [MediaRecorder] 实现，输出格式为 MPEG-4 / AAC 编码。
 * </p>
 * <p>
 * 录音时通过 [AudioManager] 以 [AudioManager.AUDIOFOCUS_GAIN] 请求音频焦点。
 * </p>
 */
object AudioRecorder {
    @JvmStatic
    val instance: AudioRecorder get() = this

    // ==================== 私有状态 ====================

    /** 录音输出路径（绝对路径），由宿主设置 */
    private var outputPath: String? = null

    /** 底层录音器实例 */
    private var recorder: MediaRecorder? = null

    /** 当前是否正在录音 */
    private var recording: Boolean = false

    /** 录音开始时的系统时间戳（毫秒） */
    private var startTime: Long = 0

    /** 录音结束时的系统时间戳（毫秒） */
    private var stopTime: Long = 0

    /** 系统音频管理器，用于处理录音焦点和免提 */
    private var audioManager: AudioManager? = null

    /** 音频焦点监听器，焦点变化时不做处理 */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    // ==================== 公开方法 ====================

    /**
     * 设置录音文件的输出路径。
     *
     * 若所在目录不存在，录音前会尝试创建目录。
     * 调用方法可以随时修改路径，下一次录音将使用新路径。
     *
     * @param path 输出文件的绝对路径
     */
    fun setOutputPath(path: String?) {
        outputPath = path
    }

    /**
     * 获取录音文件的时长（毫秒）。
     *
     * 优先使用 [MediaPlayer] 读取录音文件的真实时长；
     * 若解析失败，则退化为录音开始/结束时间戳差值。
     *
     * @return 录音时长（毫秒），解析失败时返回时间戳差值
     */
    fun getDuration(): Int {
        var duration: Int
        var mediaPlayer: MediaPlayer? = null
        try {
            mediaPlayer = MediaPlayer()
            // A null or missing path throws here and falls back to the timestamp difference.
            mediaPlayer.setDataSource(outputPath)
            mediaPlayer.prepare()
            duration = mediaPlayer.duration
        } catch (e: Exception) {
            e.printStackTrace()
            // If the stop time is older than the start time, this difference comes out negative.
            duration = (stopTime - startTime).toInt()
        } finally {
            // Released in every case, so a failed prepare does not leak the player.
            mediaPlayer?.release()
        }
        return duration
    }

    /**
     * 开始录音。
     *
     * 流程：
     * 1. 校验输出路径与目录是否存在
     * 2. 停止可能存在的旧录音会话
     * 3. 配置 [AudioManager]（关闭免提、设为通讯模式）
     * 4. 配置 [MediaRecorder]（麦克风输入、MPEG-4 输出、AAC 编码、动态采样率）
     * 5. 请求音频焦点
     * 6. 准备并启动录音器
     *
     * @return `true` 录音启动成功，`false` 启动失败
     */
    fun startRecording(): Boolean {
        val path = outputPath ?: return false

        val outputFile = File(path)

        // 确保输出目录存在
        val parent = outputFile.parentFile ?: return false
        if (!parent.exists()) {
            // The mkdirs result is ignored; an uncreatable directory surfaces later as a prepare
            // failure.
            parent.mkdirs()
        }

        // 录音输出文件已存在，删除旧文件
        if (outputFile.exists()) {
            outputFile.delete()
        }

        // 确保之前的录音会话已停止
        stopRecording()
        // The flag is set before setup, so a failure still lets stopRecording reset the audio
        // mode.
        recording = true

        try {
            // 获取系统音频管理器
            val context = ToolsSdk.instance.contextRef?.get()
            // With no context the manager stays null, and every audio-mode step is skipped without
            // error.
            audioManager = context?.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

            // 关闭扬声器免提功能
            audioManager?.isSpeakerphoneOn = false

            // 将系统音频模式改为 IN_COMMUNICATION（通讯模式）
            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION

            // 创建 MediaRecorder 实例
            if (recorder == null) {
                // The setters below must stay in this order: source, format, encoder, then the
                // other parameters, before prepare.
                recorder = MediaRecorder()
            }

            // 音频源：手机麦克风
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)

            // 输出格式：MPEG-4
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

            // 录音编码：AAC
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            // 单声道录制
            recorder?.setAudioChannels(1)

            // 按设备支持情况选取采样率
            recorder?.setAudioSamplingRate(pickSampleRate())

            // 码率 128 kbps
            recorder?.setAudioEncodingBitRate(128000)

            // 设置输出文件路径
            recorder?.setOutputFile(outputFile.absolutePath)

            // 请求音频焦点，焦点变化时不做处理
            audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

            // 准备并启动录音
            recorder?.prepare()
            // startTime is set only after a successful start; after a failure the old value
            // remains.
            recorder?.start()

            // 记录录音开始时间，用于 getDuration() 的兜底计算
            startTime = System.currentTimeMillis()

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // The recording flag stays true after a failure, so the next stop still runs its
            // cleanup.
            return false
        }
    }

    /**
     * 停止录音。
     *
     * 恢复免提与正常音频模式，停止并释放 [MediaRecorder]。
     * 即使录音未在进行中也安全可调用（空操作）。
     */
    fun stopRecording() {
        // 未在录音中则无需操作
        if (!recording) {
            // With the flag false the recorder is left untouched.
            return
        }
        // 标记录音已结束
        recording = false

        // stop throws if too little audio was captured; release still runs, and the
        // reference is cleared below.
        if (recorder != null) {
            // 记录录音结束时间
            stopTime = System.currentTimeMillis()
            try {
                // 恢复扬声器免提功能
                audioManager?.isSpeakerphoneOn = true
                // 恢复正常音频模式
                audioManager?.mode = AudioManager.MODE_NORMAL
                // 释放音频焦点
                audioManager?.abandonAudioFocus(focusListener)
                // 停止并释放录音资源
                recorder?.stop()
                // Speakerphone is forced on regardless of its earlier state.
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recorder?.release()
            }
        }
        // 清空引用，下次 startRecording() 会重新创建
        recorder = null
    }

    // ==================== 工具方法 ====================

    /**
     * 依次尝试常用录音采样率，返回当前设备首个可用的档位。
     */
    private fun pickSampleRate(): Int {
        val candidates = intArrayOf(8000, 11025, 16000, 22050, 44100)
        for (rate in candidates) {
            // A non-positive size means the device rejects this rate, for example an error code.
            val bufSize = AudioRecord.getMinBufferSize(
                rate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT
            )
            if (bufSize > 0) {
                return rate
            }
        }
        // If no candidate is accepted, 44100 Hz is used anyway.
        return 44100
    }
}
