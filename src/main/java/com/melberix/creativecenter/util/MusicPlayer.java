/*
 * Abstract player that routes an item to one of two shared engines: a SoundVO whose extension is
 * "mid" goes to MidiPlayerManager keyed by its id, and every other item goes to AudioPlayer keyed
 * by the path from getPath. The item last passed to play is stored and drives the duration,
 * position and isPlaying queries, so they describe only that item. Subclasses supply getPath and
 * onPlayError and may override beforePlay.
 */
package com.melberix.creativecenter.util;

import android.media.MediaPlayer;

import audio.AudioPlayer;
import audio.AudioPlayer.PlaybackListener;

import com.melberix.creativestore.bean.SoundVO;
import com.melberix.midi.MidiPlayerManager;

import java.io.File;

public abstract class MusicPlayer<T> {

    /**
     * Set by play. While it is null, instanceof is false, so each query takes its else branch and
     * returns 0 or false.
     */
    public T item;

    /**
     * Gets onPlayed directly for MIDI playback; for other audio it is handed to AudioPlayer as the
     * progress listener.
     */
    private PlaybackListener listener;

    public abstract String getPath(T item);

    public void release() {
        stopPlayer(item);
    }


    public void beforePlay(T item) {

    }

    public long getDuration() {
        if (item instanceof SoundVO && ((SoundVO) item).getExt().equals("mid")) {
            return item == null ? 0 :
                    MidiPlayerManager.getInstance().getPlayLength(((SoundVO) item).getId());
        } else {
            return item == null ? 0 : AudioPlayer.getInstance().getDuration(getPath(item));
        }
    }

    public long getCurrentPosition() {
        if (item instanceof SoundVO && ((SoundVO) item).getExt().equals("mid")) {
            return item == null ? 0 :
                    MidiPlayerManager.getInstance().getPlayPosition(((SoundVO) item).getId());
        } else {
            return item == null ? 0 : AudioPlayer.getInstance().getPosition(getPath(item));
        }
    }

    public boolean isPlaying() {
        if (item instanceof SoundVO && ((SoundVO) item).getExt().equals("mid")) {
            return item == null ? false :
                    MidiPlayerManager.getInstance().isPlaying(((SoundVO) item).getId());
        } else {
            return item == null ? false : AudioPlayer.getInstance().isPlaying(getPath(item));
        }
    }

    public void play(T item) {
        this.item = item;
        try {
            beforePlay(item);
            if (this.item instanceof SoundVO && ((SoundVO) this.item).getExt().equals("mid")) {
                // AudioPlayer output is stopped before the MIDI file starts.
                AudioPlayer.getInstance().stop(null);
                MidiPlayerManager.getInstance().playMidiFile(((SoundVO) this.item).getId(),
                        new File(getPath(this.item)), true);
                listener.onPlayed();
            } else {
                AudioPlayer.getInstance().restart(getPath(item));
            }
        } catch (Exception ignored) {
            // Any exception from beforePlay, from either engine or from the listener goes to
            // onPlayError with the stored item.
            onPlayError(this.item);
        }
    }


    public void setListener(final PlaybackListener listener) {
        this.listener = listener;
        AudioPlayer.getInstance().setProgressListener(listener);
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        // The completion callback is registered only with AudioPlayer, so it does not fire for
        // MIDI items.
        AudioPlayer.getInstance().setCompletionListener(listener);
    }

    public abstract void onPlayError(T item);

    public void stopPlayer(T mediaPath) {
        // Ignores its argument: every MIDI voice is silenced and AudioPlayer is stopped, so one
        // call halts both engines.
        MidiPlayerManager.getInstance().silenceAll();
        AudioPlayer.getInstance().stop(null);
    }

}
