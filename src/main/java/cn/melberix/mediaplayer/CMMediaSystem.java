/*
 * Drives an android MediaPlayer for a CMVideoView. The first available texture is saved in
 * SAVED_SURFACE and starts prepare. prepare frees any earlier player, then builds, configures and
 * asynchronously prepares a new one in a task posted to the main looper. Each MediaPlayer callback
 * is reposted through handler to the view's matching method, so the view sees events on the thread
 * that called prepare. release queues teardown of the player and its surface on the same looper
 * and quits the helper thread.
 */
package cn.melberix.mediaplayer;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.view.Surface;

import app.instrument.thread.shadow.MediaHandlerThread;
import app.instrument.thread.shadow.ThreadUtils;

/** The system MediaPlayer behind a CMVideoView; built like CMMediaExo, on the main thread. */
public class CMMediaSystem extends CMMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    public MediaPlayer mediaPlayer;
    private Surface surface;

    public CMMediaSystem(CMVideoView jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Releasing first means a repeated prepare frees the previous player; both tasks go to the
        // main looper, so the teardown task runs before the new build task.
        release();
        ThreadUtils.setThreadName(mMediaHandlerThread = new MediaHandlerThread("JZVD", "\u200bcn.melberix.mediaplayer.CMMediaSystem"),
                "\u200bcn.melberix.mediaplayer.CMMediaSystem").start();
        // mMediaHandler posts to the main looper, so the player setup below runs on the main
        // thread; handler is bound to the calling thread's looper and carries callbacks back to
        // the view.
        mMediaHandler = new Handler(jzvd.getContext().getMainLooper());
        handler = new Handler();
        mMediaHandler.post(() -> {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Only an explicit true turns looping on.
                mediaPlayer.setLooping(Boolean.TRUE.equals(jzvd.videoSource.looping));
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setDataSource(String.valueOf(jzvd.videoSource.getCurrentUrl()));
                // prepareAsync returns at once; readiness arrives later through onPrepared.
                mediaPlayer.prepareAsync();
                // The surface wraps the saved texture and is kept in a field so release can free
                // it.
                if (SAVED_SURFACE != null) mediaPlayer.setSurface(surface = new Surface(SAVED_SURFACE));
            } catch (Exception e) {
                // Any setup failure reaches the view as onError(1000, 1000), posted to the view's
                // thread.
                handler.post(() -> jzvd.onError(1000, 1000));
            }
        });
    }

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // Milliseconds narrowed to int, because MediaPlayer.seekTo takes an int.
        if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        // Does nothing before the first prepare, and nothing on a second release, because the
        // thread field is cleared below.
        if (mMediaHandler != null && mMediaHandlerThread != null) {
            final android.os.HandlerThread thread = mMediaHandlerThread;
            mMediaHandlerThread = null;
            SAVED_SURFACE = null;
            // The player and surface are read when the task runs, after an earlier prepare's task built them.
            mMediaHandler.post(() -> {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (surface != null) surface.release();
                surface = null;
                thread.quit();
            });
            isReleased = true;
        }
    }

    @Override
    public long getCurrentPosition() {
        // 0 when no player has been built yet or it was released.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            // Changes only the speed in the player's current playback params.
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(() -> jzvd.onCompletion());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        handler.post(() -> jzvd.onError(what, extra));
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        // false: the info is passed on to the view but not marked as handled.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture becomes SAVED_SURFACE and triggers prepare; a later texture view is
        // given the saved texture instead, so the video keeps drawing into the same one.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surfaceTexture;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // false keeps the TextureView from releasing the SurfaceTexture when the view is
        // destroyed, so SAVED_SURFACE stays usable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
