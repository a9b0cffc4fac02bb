/*
 * Plays audio tracks, each named by a path, on a dedicated looper thread, with one MediaPlayer per
 * play request kept in a shared list of Track entries. play and stop post their work to the audio
 * thread's handler, so init must run first. When a track completes, the completion is moved to the
 * main thread, which fires the one-shot completion listener and the track's callback, then removes
 * the track and releases its player. getPosition, getDuration and isPlaying use the first track
 * whose path matches. The tracks list is guarded by the instance monitor, and playAsset plays
 * outside that list.
 */
package audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.didiglobal.booster.instrument.ShadowThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放
 */

public class AudioPlayer {
    /**
     * Pairs a requested path with its own MediaPlayer and optional callback; the same path can sit
     * in several tracks at once, since every play request makes a new Track.
     */
    public static class Track {
        public String path;
        public MediaPlayer player;
        public CompletionCallback listener;

        public Track(String path, MediaPlayer player, CompletionCallback listener) {
            this.path = path;
            this.player = player;
            this.listener = listener;
        }
    }

    /**
     * 播放监听
     */
    public interface PlaybackListener {
        /**
         * 播放回调
         */
        void onPlayed();
    }

    /**
     * Changed on the audio thread by play and stop and on the main thread on completion; read by
     * findPlayer and release on the calling thread. Guarded by this.
     */
    private ArrayList<Track> tracks = new ArrayList<>();

    /**
     * Stays null until init runs; play checks for this, while stop dereferences it directly.
     */
    private AudioThread audioThread;

    /**
     * Handler on the main looper, used to run completion handling on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fired by the next finishTrack and then cleared, so a listener set once applies to a single
     * completion of any track.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * Called after every successful start, from both tracked plays and playAsset.
     */
    private PlaybackListener progressListener;


    private AudioPlayer() {

    }

    /**
     * Returns the player of the first track whose path equals path, where TextUtils.equals lets a
     * null path match a null entry; returns null when nothing matches or the scan throws.
     */
    private synchronized MediaPlayer findPlayer(String path) {
        Track track = null;
        try {
            for (int i = 0; i < tracks.size(); i++) {
                track = tracks.get(i);
                if (track != null) {
                    if (TextUtils.equals(path, track.path)) {
                        return track.player;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lazy holder idiom: INSTANCE is built when getInstance first touches Holder, and class
     * initialization makes that happen once.
     */
    private static class Holder {
        private static final AudioPlayer INSTANCE = new AudioPlayer();
    }


    public static AudioPlayer getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Starts the AudioThread and spins with yield until run has published the handler, so play and
     * stop can post as soon as init returns; calling init again replaces audioThread with a new
     * thread.
     */
    private void startAudioThread() {
        audioThread = new AudioThread();
        ShadowThread.setThreadName(audioThread, "\u200bcom.melberix.creativestore.AudioPlayer").start();
        while (audioThread.handler == null) {
            Thread.yield();
        }
    }

    private static class AudioThread extends Thread {
        /**
         * Volatile so the handler written in run becomes visible to the thread spinning in
         * startAudioThread.
         */
        private volatile Handler handler;

        private AudioThread() {
            super("\u200bcom.melberix.creativestore.AudioPlayer$AudioThread");
        }

        @Override
        public void run() {
            super.run();
            // prepare must come before myLooper and Handler creation; loop then blocks for the
            // thread's life, running posted requests in order.
            Looper.prepare();
            Looper looper = Looper.myLooper();
            handler = new Handler(looper);
            Looper.loop();
        }
    }


    // 播放
    private void playTrack(Track track) {
        // Runs on the audio thread: a path starting with "res/raw/" gets userDataDir prepended, so
        // "res/raw/a.mp3" becomes userDataDir + "res/raw/a.mp3", and any other path is used as is;
        // prepare is synchronous and blocks the audio thread until the source is ready.
        String path = track.path;
        MediaPlayer player = track.player;
        try {
            if (path.startsWith("res/raw/")) {
                String filePath = CreativeCenterUtils.getInstance().userDataDir + path;
                player.setDataSource(filePath);
            } else {
                player.setDataSource(path);
            }
            player.prepare();

            // Set before start so that even a very short clip's completion reaches postCompletion.
            player.setOnCompletionListener(mp -> postCompletion(track, mp));

            player.start();
            if (progressListener != null) {
                progressListener.onPlayed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure this stops and releases every track with the same path, including
            // this one; a path of "all" releases every track.
            stopTrack(path);
        }
    }

    /**
     * Moves completion from the player's callback thread onto the main thread.
     */
    private void postCompletion(Track track, MediaPlayer player) {
        mainHandler.post(() -> finishTrack(player, track));
    }

    /**
     * Clears each listener right after firing it, so each fires at most once; the player is
     * released only if the track was still listed, so one already released by stopByPath or
     * releaseAll is not released again.
     */
    private synchronized void finishTrack(MediaPlayer player, Track track) {
        if (completionListener != null) {
            completionListener.onCompletion(player);
        }
        completionListener = null;
        if (track.listener != null) {
            track.listener.complete();
        }
        track.listener = null;
        player.setOnCompletionListener(null);
        if (tracks.remove(track)) {
            player.release();
        }
    }

    /**
     * Clears callbacks, stops whatever is playing, releases every player and empties the list; an
     * exception ends the loop silently.
     */
    private synchronized void releaseAll() {
        Track track = null;
        try {
            int count = tracks.size();
            for (int i = 0; i < count; i++) {
                track = tracks.get(i);
                track.listener = null;
                if (track.player != null) {
                    if (track.player.isPlaying()) {
                        track.player.stop();
                    }
                }
                track.player.release();
            }
            tracks.clear();
        } catch (Exception e) {

        }
    }


    private void stopTrack(String path) {
        // A null or empty path, or the literal "all", means stop everything; release passes null
        // for this.
        if (TextUtils.isEmpty(path) || TextUtils.equals(path, "all")) {
            releaseAll();
            return;
        }
        stopByPath(path);
    }

    /**
     * Collects the matches first and removes them after the loop, so the indices used while
     * iterating do not shift.
     */
    private synchronized void stopByPath(String path) {
        // 可能有同样的音乐，同时在播放
        int count = tracks.size();
        Track track;
        List<Track> waitRemoveTracks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            track = tracks.get(i);
            if (TextUtils.equals(path, track.path)) {
                // Clears the listener of matching tracks only, so their pending completion does not
                // fire.
                track.listener = null;
                if (track.player != null) {
                    if (track.player.isPlaying()) {
                        track.player.stop();
                    }
                    track.player.release();
                }
                waitRemoveTracks.add(track);
            }
        }
        if (waitRemoveTracks.size() > 0) {
            tracks.removeAll(waitRemoveTracks);
        }
    }

    /**
     * Ignores an empty path; the Track is listed before playTrack, so the stopTrack that runs on
     * failure can find and release it.
     */
    public void play(final String path, final CompletionCallback callback) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Before init there is no audio thread, so the request is dropped.
        if (audioThread == null || audioThread.handler == null) {
            return;
        }

        audioThread.handler.post(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = new MediaPlayer();
                Track track = new Track(path, player, callback);
                synchronized (AudioPlayer.this) {
                    tracks.add(track);
                }
                playTrack(track);
            }
        });
    }

    /**
     * Posting onto the audio thread makes the stop run after any play requests that were posted
     * earlier.
     */
    public void stop(final String path) {
        if (audioThread.handler == null) return;
        audioThread.handler.post(new Runnable() {
            @Override
            public void run() {
                stopTrack(path);
            }
        });
    }

    /**
     * Returns 0 when no track has this path.
     */
    public synchronized int getPosition(String path) {
        MediaPlayer player = findPlayer(path);
        if (player == null) {
            return 0;
        }

        return player.getCurrentPosition();
    }

    public int getDuration(String path) {
        MediaPlayer player = findPlayer(path);
        if (player == null) {
            return 0;
        }

        return player.getDuration();
    }

    public void init() {
        startAudioThread();
    }

    /**
     * An IllegalStateException from the player leaves the result false.
     */
    public boolean isPlaying(String path) {
        boolean result = false;
        try {
            MediaPlayer player = findPlayer(path);
            if ((player != null) && player.isPlaying()) {
                result = true;
            }

        } catch (IllegalStateException e) {

        }
        return result;
    }

    /**
     * Releases all tracks on the calling thread, clears both listeners and drops pending runnables
     * on both handlers, so queued plays and completions never run; the audio thread keeps looping.
     */
    public synchronized void release() {
        stopTrack(null);
        setCompletionListener(null);
        setProgressListener(null);
        tracks.clear();
        mainHandler.removeCallbacksAndMessages(null);
        if (audioThread != null && audioThread.handler != null) {
            audioThread.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Plays an asset on the calling thread with a standalone MediaPlayer kept out of tracks, so
     * stop and release never reach it; it releases itself on completion or on failure, and needs
     * ErrorReporter's Application set by init.
     */
    public void playAsset(String name) {
        MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = ErrorReporter.getInstance().getApplication().getAssets().openFd(name);
            try {
                // Offset and length select the asset's region in the descriptor, which is closed
                // right after the player takes it.
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mp.prepare();
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            if (progressListener != null) {
                progressListener.onPlayed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    /**
     * Clears both listeners, then passes the argument unchanged to play as the path.
     */
    public void playAndReset(String b64Content, CompletionCallback callback) {
        this.completionListener = null;
        this.progressListener = null;
        play(b64Content, callback);
    }

    /**
     * stop(null) and play both post to the audio thread, so every existing track is released
     * before the new one starts.
     */
    public void restart(String path) {
        stop(null);
        play(path, null);
    }

    public void setProgressListener(PlaybackListener listener) {
        this.progressListener = listener;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }


}
