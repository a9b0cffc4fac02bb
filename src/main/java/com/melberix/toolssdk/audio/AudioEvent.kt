package com.melberix.toolssdk.audio

import kotlin.math.log10
import kotlin.math.sqrt

/**
 * The loudness of one buffer of 16-bit PCM, as the audio editor's volume bars read it: level() is
 * the RMS as a fraction of full scale, decibel() the same in dBFS (0 at full scale, -80 at silence).
 */
class AudioEvent(private val samples: ShortArray, private val count: Int = samples.size) {
    private val rms: Double by lazy {
        if (count <= 0) 0.0 else {
            var sum = 0.0
            for (i in 0 until count) sum += samples[i].toDouble() * samples[i]
            sqrt(sum / count)
        }
    }

    fun level(): Double = rms / Short.MAX_VALUE

    fun decibel(): Double = if (rms <= 0.0) -80.0 else (20 * log10(rms / Short.MAX_VALUE)).coerceAtLeast(-80.0)

    companion object {
        /** A level kept within 0..1. */
        fun normalize(level: Double): Double = level.coerceIn(0.0, 1.0)
    }
}
