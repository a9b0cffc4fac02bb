/*
 * Adapts ExoPlayer to the CMMediaInterface contract used by a CMVideoView. prepare builds a
 * SimpleExoPlayer for the view's current URL and plays it into the view's texture, and the
 * player's callbacks become onInfo, onError, onCompletion, seek and size calls on jzvd. Building
 * and releasing the player are tasks posted to mMediaHandler, which prepare binds to the main
 * looper, while listener events are re-posted through handler on the thread that called prepare.
 * The inherited SAVED_SURFACE keeps one SurfaceTexture across view reattachments, and
 * ProgressPoller reports buffer percentage while loading.
 */
package cn.melberix.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;

import app.instrument.thread.shadow.MediaHandlerThread;
import app.instrument.thread.shadow.ThreadUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

public class CMMediaExo extends CMMediaInterface implements
        Player.EventListener, VideoListener {
    /**
     * Error codes passed to jzvd.onError, equal to the ExoPlaybackException types 1 to 3 that
     * onPlayerError forwards unchanged.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int TYPE_EXOPLAYER_RENDERER_EXCEPTION = 1;
    @SuppressWarnings("WeakerAccess")
    public static final int TYPE_EXOPLAYER_UNEXPECTED_EXCEPTION = 2;
    @SuppressWarnings("WeakerAccess")
    public static final int TYPE_EXOPLAYER_ROMOTE_EXCEPTION = 3;

    /**
     * The ProgressPoller made by prepare; posted when buffering starts and reposted by itself
     * until fully buffered.
     */
    private Runnable callback;
    private SimpleExoPlayer simpleExoPlayer;
    private String TAG = "JZMediaExo";
    private long previousSeek = 0;

    public CMMediaExo(CMVideoView jiaoZiVideoPlayer) {
        super(jiaoZiVideoPlayer);
    }

    @Override
    public long getCurrentPosition() {
        // Each getter returns 0 or false while no player exists, i.e. before the prepare task runs
        // or after release.
        return (simpleExoPlayer != null) ? simpleExoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return (simpleExoPlayer != null) ? simpleExoPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        // Reports play intent, not actual output, so it stays true while buffering or after the
        // end if start was the last call.
        return (simpleExoPlayer != null) && simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A type of 1, 2 or 3 is passed on as the what code with extra 0; any other type, such as
        // 0 for a source error, becomes (1000, 1000).
        handler.post(() -> {
            int errorType = error.type;
            if (0 < errorType && errorType < 4) {
                jzvd.onError(errorType, 0);
            } else {
                jzvd.onError(1000, 1000);
            }
        });

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, final int playbackState) {
        // STATE_IDLE matches no case, so it is dropped.
        handler.post(() -> {
            switch (playbackState) {
                case Player.STATE_ENDED:
                    jzvd.onCompletion();
                    break;
                case Player.STATE_READY:
                    // Posted as separate tasks, so buffering end and then rendering start reach jzvd
                    // after this task finishes, in that order.
                    handler.post(() -> jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0));
                    handler.post(() -> jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
                    break;
                case Player.STATE_BUFFERING:
                    // Starts buffer-percentage polling each time buffering begins; the poller
                    // stops itself once it reads 100.
                    handler.post(callback);
                    handler.post(() -> jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
                    break;
            }
        });
    }

    @Override
    public void onSeekProcessed() {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is saved and triggers prepare; later ones are replaced on the view by
        // the saved texture, so the player keeps drawing into the surface it was given.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surfaceTexture;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio, e.g. 720 x 576 with ratio 1.5 is reported as
        // 1080 x 576.
        handler.post(() -> jzvd.onVideoSizeChanged((int) (width * pixelWidthHeightRatio), height));
    }

    @Override
    public void pause() {
        // Only clears play intent; position and buffered data are kept for start.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void prepare() {
        Context context = jzvd.getContext();
        // Releases any earlier player and quits its thread before new ones are made.
        release();
        // The started thread is kept in mMediaHandlerThread so release can quit it later.
        ThreadUtils.setThreadName(mMediaHandlerThread = new MediaHandlerThread("JZVD", "\u200bcn.melberix.mediaplayer.CMMediaExo"),
                "\u200bcn.melberix.mediaplayer.CMMediaExo").start();
        // Player setup and release tasks run on the main thread through this handler, in posting
        // order.
        mMediaHandler = new Handler(context.getMainLooper());
        // Bound to the looper of the thread calling prepare, which must have one; listener events
        // reach jzvd on that thread.
        handler = new Handler();

        mMediaHandler.post(() -> {
            // The load control below buffers at least 5 s and at most 10 s, starts playback once 2
            // s is buffered and needs 5 s after a rebuffer; a target of -1 bytes lets the byte
            // limit follow the selected tracks.
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // Generates track selections for use by a player.
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
            // LoadControl
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                    .setBufferDurationsMs(5000,
                            10000,
                            2000,
                            5000)
                    .setPrioritizeTimeOverSizeThresholds(false)
                    .setTargetBufferBytes(-1)
                    .createDefaultLoadControl();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

            simpleExoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setBandwidthMeter(bandwidthMeter)
                    .build();
            // One data source factory serves both HLS and progressive sources, with a user agent
            // built from the context and "demoapp".
            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "demoapp"));
            // Without a current URL the player is built but given no source or listeners, so no
            // callbacks reach jzvd.
            if (jzvd != null && jzvd.videoSource != null && jzvd.videoSource.getCurrentUrl() != null) {
                String url = jzvd.videoSource.getCurrentUrl().toString();
                // This is the MediaSource representing the media to be played.
                BaseMediaSource videoSource;
                // A plain substring test anywhere in the URL: a path ending in live.m3u8 uses HLS,
                // while movie.mp4 uses the progressive source.
                if (url.contains(".m3u8")) {
                    videoSource = new HlsMediaSource.Factory(
                            mediaDataSourceFactory).createMediaSource(Uri.parse(url));
                } else {
                    videoSource = new ProgressiveMediaSource.Factory(
                            mediaDataSourceFactory).createMediaSource(Uri.parse(url));
                }
                simpleExoPlayer.addVideoListener(this);
                simpleExoPlayer.addListener(this);
                Boolean loop = jzvd.videoSource.looping;
                if (loop) {
                    // REPEAT_MODE_ONE replays the item without ending, so onCompletion is reached
                    // only when looping is off.
                    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                } else {
                    simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                }
                simpleExoPlayer.prepare(videoSource);
                simpleExoPlayer.setPlayWhenReady(true);
                callback = new ProgressPoller();

                TextureView textureView = jzvd.textureView;
                // The surface is set here only if the view already has a texture; otherwise
                // setSurface or a later texture callback has to supply one.
                if (textureView != null) {
                    SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                    if (surfaceTexture != null) {
                        Surface surface = new Surface(surfaceTexture);
                        simpleExoPlayer.setVideoSurface(surface);
                    }
                }
            }
        });
    }

    @Override
    public void release() {

        // Does nothing unless both exist, so a second call or a call before prepare is
        // ignored.
        if (mMediaHandler != null && mMediaHandlerThread != null) {
            // The thread is copied to a local; the player is read when the task runs, after the
            // task of an earlier prepare has built it and before a following prepare's task.
            final HandlerThread tmpHandlerThread = mMediaHandlerThread;
            mMediaHandlerThread = null;
            // Cleared so the next available texture is saved and starts a new prepare.
            SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.release();
                    simpleExoPlayer = null;
                }
                tmpHandlerThread.quit();
            });
            // Marked released at once, before the posted task has actually freed the player.
            isReleased = true;
        }
    }

    @Override
    public void seekTo(long time) {
        if (simpleExoPlayer == null) {
            return;
        }
        simpleExoPlayer.seekTo(time);
    }

    @Override
    public void setSpeed(float speed) {
        // Pitch stays 1, so e.g. speed 2 doubles the tempo without raising the pitch.
        PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer == null) {
            return;
        }
        simpleExoPlayer.setVolume(leftVolume);
        simpleExoPlayer.setVolume(rightVolume);
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the texture, which keeps
        // SAVED_SURFACE usable in onSurfaceTextureAvailable.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // Reports the buffered percentage every 300 ms until buffering is complete.
    private class ProgressPoller implements Runnable {
        @Override
        public void run() {
            // After release the player is null, so polling stops without reposting.
            if (simpleExoPlayer != null) {
                int percent = simpleExoPlayer.getBufferedPercentage();
                handler.post(() -> reportBufferProgress(percent));
                // E.g. 40 is reported and rechecked in 300 ms; 100 is reported and any pending
                // repost is removed, ending the loop until buffering starts again.
                if (percent < 100) {
                    handler.postDelayed(callback, 300);
                } else {
                    handler.removeCallbacks(callback);
                }
            }

        }

        private void reportBufferProgress(int bufferingProgress) {
            jzvd.setBufferProgress(bufferingProgress);
        }
    }

    /**
     * This and the following listener callbacks have empty bodies, so these events change nothing
     * here.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }
}
