package cn.melberix.mediaplayer.listener;

import android.widget.SeekBar;

/**
 * What a player tells its screen. Screens implement the events they need under the names they
 * know them by; the player calls every name of an event.
 */
public interface OnVideoPlayListener {
    default void onPrepared() {
    }

    /** Playback started from the beginning. */
    default void onPlayStart() {
    }

    default void onStartPlay() {
    }

    /** Playing, after start or resume. */
    default void onPlaying() {
    }

    default void onPlayResume() {
    }

    default void onResumePlay() {
    }

    default void onPaused() {
    }

    default void onPlayPaused() {
    }

    default void onPlayPause() {
    }

    default void onPausePlay() {
    }

    default void onBufferStart() {
    }

    default void onBufferEnd() {
    }

    default void onInfo(int what, int extra) {
    }

    /** Position and duration in ms, while playing. */
    default void onProgress(int current, int duration) {
    }

    default void onPositionChanged(int currentPosition, int totalTime) {
    }

    default void onPlayProgress(int position, int duration) {
    }

    default void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    default void onComplete() {
    }

    /** Playback failed; the argument is the url that failed. */
    default void onError(String url) {
    }

    default void onVideoError(String msg) {
    }

    default void onPlayError(String err) {
    }

    /** The player was released. */
    default void onStopped() {
    }

    default void onReleased() {
    }

    default void onPlayStop() {
    }

    default void onStopPlay() {
    }
}
