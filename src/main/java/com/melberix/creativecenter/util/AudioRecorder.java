/*
 * Records microphone audio to an AAC file at the path set by setOutputPath, and samples the
 * loudness while recording. A main-looper handler drives two timers. One fires every 16 ms to read
 * the peak amplitude, convert it to decibels and report it. The other stops recording
 * automatically after 70 seconds. start must follow setOutputPath; stop cancels both timers and
 * releases the recorder.
 */
package com.melberix.creativecenter.util;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.File;

public class AudioRecorder {

    private static class InstanceHolder {
        private static AudioRecorder instance = new AudioRecorder();
    }

    public static AudioRecorder getInstance() {
        return InstanceHolder.instance;
    }

    private LevelListener levelListener;
    private MediaRecorder recorder;
    private String outputPath;
    public int state = 0;
    @SuppressLint("UseSparseArrays")
    private SparseArray<Integer> amplitudes = new SparseArray<>();
    /**
     * Grows by 16 each sampling tick, so elapsedMillis / 16 is the tick number used as the
     * amplitude key.
     */
    private int elapsedMillis;

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Posted by start with a 70,000 ms delay, so a recording lasts at most 70 seconds
                // unless stop is called earlier.
                case 1:
                    stop(false);
                    break;
                case 2:
                    // The first sample, taken directly from start, skips this increment and is
                    // stored at tick 0.
                    elapsedMillis += 16;
                    sampleAmplitude();
                    break;
            }
            return true;
        }
    });

    private void sampleAmplitude() {
        if (recorder != null) {
            // Decibels are relative to an amplitude of 1. For example, a peak of 1000 gives 20 *
            // log10(1000) = 60 dB.
            double ratio = recorder.getMaxAmplitude() / 1;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
                if(levelListener != null){
                    levelListener.onLevel((int) db);
                }
                amplitudes.put(elapsedMillis / 16, (int) db);
            }
            // Reschedules the next sample only while a recorder exists; once stop nulls the
            // recorder the loop ends.
            handler.sendEmptyMessageDelayed(2, 16);
        }
    }

    /**
     * Returns the live array the sampler writes to; the next start clears it.
     */
    public SparseArray<Integer> getAmplitudes() {
        return amplitudes;
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public boolean start() {
        // A null outputPath makes the File constructor throw before any recorder is touched.
        File file = new File(outputPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if(file.exists()){
            file.delete();
        }
        // Cancels pending timers and releases any recorder still open, so the null check below
        // always creates a new MediaRecorder.
        stop(false);
        if(recorder == null){
            recorder = new MediaRecorder();
        }
        try {
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // settings, then the output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(128000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // The timing state is reset only after start succeeds, so a failed start leaves the
            // previous recording's amplitudes in place.
            elapsedMillis = 0;
            amplitudes.clear();
            sampleAmplitude();
            handler.sendEmptyMessageDelayed(1, 70_000);
        } catch (Exception e) {
            e.printStackTrace();
            stop(false);
            return false;
        }
        return true;
    }

    /**
     * Pass true to also drop the level listener; false keeps it for a later start.
     */
    public void stop(boolean clearLevelListener) {
        if(clearLevelListener){
            levelListener = null;
        }
        // Removes both the sampling tick and the pending 70-second auto-stop.
        handler.removeCallbacksAndMessages(null);
        if(recorder == null){
            return;
        }
        try {
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (RuntimeException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public interface LevelListener{
        void onLevel(int level);
    }
}
