package cn.melberix.mediaplayer;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.TextureView;

/**
 * A playback engine behind a CMVideoView. It prepares once the view's texture is there, and
 * reports back to the view (jzvd) on the view's thread through handler.
 */
public abstract class CMMediaInterface implements TextureView.SurfaceTextureListener {
    /** The texture the video draws into, kept across views. */
    public static SurfaceTexture SAVED_SURFACE;
    public HandlerThread mMediaHandlerThread;
    public Handler mMediaHandler;
    public Handler handler;
    public CMVideoView jzvd;
    public boolean isReleased;

    public CMMediaInterface(CMVideoView jzvd) {
        this.jzvd = jzvd;
    }

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);
}
