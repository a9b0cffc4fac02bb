/*
 * Plays one VideoSource in a view. play builds the engine class given to setUp by reflection and
 * adds a fresh TextureView; the engine prepares when that texture is ready, then calls back
 * onPrepared, onInfo, onCompletion and onError on the view's thread. Every move between the STATE_
 * constants goes through setState, which picks the subclass hook, starts or stops the 300 ms
 * progress task and clears the keep-screen-on flag this view set. Public controls such as pause,
 * resume, replay and releasePlayer check the state first and fire listener methods in groups.
 * Drags on the texture container seek or change brightness or volume, and fullscreen moves the
 * view into the activity's content.
 */
package cn.melberix.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.melberix.mediaplayer.listener.OnVideoPlayListener;
import cn.melberix.nctcontest.R;

/**
 * The video player view: a playback engine (a CMMediaInterface class given to setUp) draws into a
 * TextureView; the view keeps the play state, the progress, the fullscreen switch and the touch
 * gestures (drag sideways to seek, up and down for brightness on the left and volume on the
 * right), and tells its subclass and the listener at each step.
 */
public abstract class CMVideoView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {
    public static final int SCREEN_NORMAL = 0, SCREEN_FULLSCREEN = 1, SCREEN_TINY = 2;
    /**
     * currentState values: play moves to PREPARING, onPrepared to PREPARED, onStarted or resume to
     * PLAYING; STATE_PREPARING_PLAYING is buffering while playing, named "buffering" by
     * getStateName.
     */
    public static final int STATE_IDLE = -1, STATE_NORMAL = 0, STATE_PREPARING = 1, STATE_PREPARING_CHANGE_URL = 2,
            STATE_PREPARING_PLAYING = 3, STATE_PREPARED = 4, STATE_PLAYING = 5, STATE_PAUSE = 6,
            STATE_AUTO_COMPLETE = 7, STATE_ERROR = 8;
    /** A drag shorter than this (px) is a tap. */
    protected static final int THRESHOLD = 80;
    /**
     * Static, so they hold the last fullscreen enter and exit times in ms across every player
     * view.
     */
    public static long lastFullscreenTime, lastExitFullscreenTime;

    /**
     * IDLE until setUp moves the view to NORMAL.
     */
    public int currentState = STATE_IDLE;
    public int currentScreen = SCREEN_NORMAL;
    public VideoSource videoSource;
    public Class mediaInterfaceClass;
    public CMMediaInterface mediaInterface;
    public Context playerContext;
    /**
     * startPosition (ms) is sought once in onPrepared and then zeroed; lastPosition keeps the
     * position reached before a release or error and is 0 after completion; seekTimePosition is
     * the target of the current sideways drag.
     */
    public long startPosition, lastPosition, seekTimePosition;
    public boolean networkWarningConfirmed, changingPosition, changingVolume, changingBrightness;
    public TrackEvent trackEvent = new TrackEvent();
    public PlaybackListener playbackListener;
    public OnVideoPlayListener completionListener;

    public ImageView startButton, fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeText, totalTimeText;
    public ViewGroup topContainer, bottomContainer, textureViewContainer;
    public View controlView;
    public TextureView textureView;

    /**
     * touchingSeekBar stops timer updates from moving the bar under the user's finger; startedOnce
     * makes the first-start callbacks fire once per play; keptScreenOn records that this view
     * added FLAG_KEEP_SCREEN_ON, and only then does setState clear it.
     */
    private boolean autoPlay = true, slideInteraction = true, touchingSeekBar, startedOnce, keptScreenOn;
    /**
     * The state to return to when buffering ends, or -1 when buffering did not interrupt playing.
     */
    private int backUpBufferState = -1;
    /**
     * Values captured when a drag starts; every later move is measured from them, not from the
     * previous event.
     */
    private float downX, downY, gestureDownBrightness;
    private long gestureDownPosition;
    private int gestureDownVolume;
    /**
     * Where the view sat before fullscreen, so gotoNormalScreen can put it back at the same index
     * with the same layout params.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper and reposts itself every 300 ms until cancelProgressTimer removes
     * it; it updates only while playing or paused, but keeps rescheduling in other states.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
                long position = getCurrentPositionWhenPlaying(), duration = getDuration();
                // Percent of the duration: 30000 ms of 120000 ms gives 30000*100/120000 = 25; a 0
                // duration divides by 1 so nothing throws.
                onBufferUpdate((int) (position * 100 / (duration == 0 ? 1 : duration)), position, duration);
                if (completionListener != null) {
                    // All three listener methods get the same position and duration, narrowed to
                    // int ms.
                    completionListener.onProgress((int) position, (int) duration);
                    completionListener.onPositionChanged((int) position, (int) duration);
                    completionListener.onPlayProgress((int) position, (int) duration);
                }
            }
            uiHandler.postDelayed(this, 300);
        }
    };

    public CMVideoView(Context context) {
        this(context, null);
    }

    public CMVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId and initViews run in this constructor, before a subclass's own field
     * initializers, so overrides must not rely on those fields.
     */
    public CMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerContext = context;
        View.inflate(context, getLayoutId(attrs), this);
        initViews(context, attrs);
    }

    public abstract int getLayoutId(AttributeSet attrs);

    /**
     * Each view is looked up by id and may be absent from the layout, so each listener is attached
     * only when the view is found.
     */
    public void initViews(Context context, AttributeSet attrs) {
        startButton = findViewById(R.id.cm_start);
        fullscreenButton = findViewById(R.id.cm_fullscreen);
        progressBar = findViewById(R.id.cm_progress);
        currentTimeText = findViewById(R.id.cm_current);
        totalTimeText = findViewById(R.id.cm_total);
        topContainer = findViewById(R.id.cm_layout_top);
        bottomContainer = findViewById(R.id.cm_layout_bottom);
        textureViewContainer = findViewById(R.id.cm_surface_container);
        controlView = findViewById(R.id.root_layout);
        if (startButton != null) startButton.setOnClickListener(this);
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(this);
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(this);
            // The seek bar also gets the touch listener, but onTouch returns false for any view
            // other than the texture container, so the bar handles its own touches.
            progressBar.setOnTouchListener(this);
        }
        if (textureViewContainer != null) {
            textureViewContainer.setOnClickListener(this);
            textureViewContainer.setOnTouchListener(this);
        }
    }

    /** The source to play, the screen to show it on and the engine class (CMMediaExo, CMMediaSystem). */
    public void setUp(VideoSource source, int screen, Class mediaInterfaceClass) {
        // An engine is released only when the view is past NORMAL or IDLE; setUp never starts
        // playback, it leaves the view in NORMAL.
        if (mediaInterface != null && currentState != STATE_NORMAL && currentState != STATE_IDLE) releasePlayer();
        this.videoSource = source;
        this.mediaInterfaceClass = mediaInterfaceClass;
        setScreen(screen);
        setState(STATE_NORMAL);
    }

    /** Builds the engine and a new texture; the engine prepares once the texture is available. */
    public void play() {
        // Without a source or URL nothing changes.
        if (videoSource == null || videoSource.getCurrentUrl() == null) return;
        // ERROR is excluded because onError has already released the engine.
        if (mediaInterface != null && currentState != STATE_NORMAL && currentState != STATE_IDLE
                && currentState != STATE_ERROR) mediaInterface.release();
        try {
            // The engine class must have a public constructor taking a CMVideoView; otherwise play
            // throws IllegalStateException.
            mediaInterface = (CMMediaInterface) mediaInterfaceClass.getConstructor(CMVideoView.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no engine " + mediaInterfaceClass, e);
        }
        // Reset so the next start fires onPlayStart and onStartPlay again.
        startedOnce = false;
        if (textureView != null) textureViewContainer.removeView(textureView);
        // Clearing the shared texture makes the new engine's onSurfaceTextureAvailable save this
        // view's texture and prepare, instead of reattaching an old texture.
        CMMediaInterface.SAVED_SURFACE = null;
        textureView = new TextureView(getContext().getApplicationContext());
        textureView.setSurfaceTextureListener(mediaInterface);
        // Index 0 puts the video below the container's other children.
        textureViewContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        Activity activity = activityOf(getContext());
        // The flag is added only when the window lacks it, and keptScreenOn remembers that this
        // view added it.
        if (activity != null && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keptScreenOn = true;
        }
        // Preparing itself starts later, when the new texture becomes available to the engine.
        setState(STATE_PREPARING);
    }

    public void startVideo() {
        play();
    }

    public void startPlay() {
        play();
    }

    public void pause() {
        // Only a playing video pauses; other states, or no engine, leave everything untouched.
        if (currentState != STATE_PLAYING || mediaInterface == null) return;
        mediaInterface.pause();
        setState(STATE_PAUSE);
        if (completionListener != null) {
            completionListener.onPaused();
            completionListener.onPlayPaused();
            completionListener.onPlayPause();
            completionListener.onPausePlay();
        }
    }

    public void pausePlay() {
        pause();
    }

    public void pauseVideo() {
        pause();
    }

    public void resume() {
        // PREPARED is accepted so a video held back by setAutoPlay(false) can be started.
        if ((currentState != STATE_PAUSE && currentState != STATE_PREPARED) || mediaInterface == null) return;
        mediaInterface.start();
        setState(STATE_PLAYING);
        if (completionListener != null) {
            completionListener.onPlaying();
            completionListener.onPlayResume();
            completionListener.onResumePlay();
        }
    }

    public void resumePlay() {
        resume();
    }

    public void resumeVideo() {
        resume();
    }

    /** From the start again: after the end a new playback, otherwise back to 0 and on. */
    public void replay() {
        // An engine exists in PLAYING or PAUSE, since only play builds one, so seeking to 0 and
        // resuming restarts in place; from any other state a new play starts, with startPosition
        // cleared so onPrepared does not seek.
        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
            mediaInterface.seekTo(0);
            resume();
        } else {
            startPosition = 0;
            play();
        }
    }

    public void release() {
        releasePlayer();
    }

    /** Stops and frees the engine; the view goes back to its first state. */
    public void releasePlayer() {
        // The position must be read before setState(NORMAL), because getCurrentPositionWhenPlaying
        // returns 0 outside the playing states.
        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) lastPosition = getCurrentPositionWhenPlaying();
        cancelProgressTimer();
        if (mediaInterface != null) mediaInterface.release();
        if (textureView != null && textureViewContainer != null) textureViewContainer.removeView(textureView);
        textureView = null;
        // In NORMAL the progress task stops and any keep-screen-on flag this view set is cleared.
        setState(STATE_NORMAL);
        resetProgress();
        onReset();
        if (completionListener != null) {
            completionListener.onStopped();
            completionListener.onReleased();
            completionListener.onPlayStop();
            completionListener.onStopPlay();
        }
    }

    /** Leaves the player: out of fullscreen. */
    public void closePlayer() {
        if (currentScreen == SCREEN_FULLSCREEN) gotoNormalScreen();
    }

    /** Back: leaves fullscreen; false when there was nothing to leave. */
    public boolean backPress() {
        // Only fullscreen counts as something to leave.
        if (currentScreen != SCREEN_FULLSCREEN) return false;
        gotoNormalScreen();
        return true;
    }

    // --- engine callbacks, on the view's thread ---

    public void onPrepared() {
        // A pending startPosition is sought before starting, so playback begins there.
        setState(STATE_PREPARED);
        if (startPosition > 0) {
            mediaInterface.seekTo(startPosition);
            startPosition = 0;
        }
        if (completionListener != null) completionListener.onPrepared();
        // With autoPlay off the view stays PREPARED until resume.
        if (autoPlay) {
            mediaInterface.start();
            onStarted();
        }
    }

    public void onInfo(int what, int extra) {
        if (completionListener != null) completionListener.onInfo(what, extra);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // the first frame is out: playing, unless a pause came first
            if (currentState == STATE_PREPARING || currentState == STATE_PREPARED || currentState == STATE_PREPARING_PLAYING) {
                // startedOnce means the user already started it, so rendering goes on; otherwise,
                // with autoPlay off, the engine is paused at the first frame. When onPrepared
                // already moved to PLAYING, the state check above keeps this from starting twice.
                if (autoPlay || startedOnce) {
                    onStarted();
                } else {
                    mediaInterface.pause();
                    setState(STATE_PAUSE);
                }
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Only buffering that interrupts PLAYING changes the state; in other states the hooks
            // run and the state stays.
            if (currentState == STATE_PLAYING) {
                backUpBufferState = currentState;
                setState(STATE_PREPARING_PLAYING);
            }
            onBufferingStart();
            onAutoLoading();
            if (completionListener != null) completionListener.onBufferStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Restores PLAYING only when the start of this buffering saved it.
            if (backUpBufferState != -1) {
                setState(backUpBufferState);
                backUpBufferState = -1;
            }
            hideBuffering();
            if (completionListener != null) completionListener.onBufferEnd();
        }
    }

    /**
     * play resets startedOnce, so onPlayStart and onStartPlay fire once per play, while onPlaying
     * fires on every start.
     */
    private void onStarted() {
        boolean first = !startedOnce;
        startedOnce = true;
        setState(STATE_PLAYING);
        if (completionListener != null) {
            if (first) {
                completionListener.onPlayStart();
                completionListener.onStartPlay();
            }
            completionListener.onPlaying();
        }
    }

    public void onCompletion() {
        // The end was reached, so lastPosition is cleared; AUTO_COMPLETE also drops the
        // keep-screen-on flag this view set.
        cancelProgressTimer();
        lastPosition = 0;
        setState(STATE_AUTO_COMPLETE);
        onAutoComplete();
        onVideoComplete();
    }

    public void onError(int what, int extra) {
        // The position is saved before the engine is released, as in releasePlayer.
        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) lastPosition = getCurrentPositionWhenPlaying();
        cancelProgressTimer();
        if (mediaInterface != null) mediaInterface.release();
        setState(STATE_ERROR);
        String url = videoSource == null ? null : String.valueOf(videoSource.getCurrentUrl());
        if (completionListener != null) {
            completionListener.onError(url);
            completionListener.onVideoError(url);
            completionListener.onPlayError(url);
        }
    }

    public void onSeekComplete() {
    }

    public void onVideoSizeChanged(int width, int height) {
        // Ignored until a texture exists and both sizes are positive.
        if (textureView == null || width <= 0 || height <= 0) return;
        // fit the video in the view, keeping its shape
        float view = (float) getWidth() / Math.max(1, getHeight()), video = (float) width / height;
        // Example: a 1600x900 view (ratio 1.78) and a 640x480 video (1.33) give scaleX 1.33/1.78 =
        // 0.75 and scaleY 1, so the picture narrows to three quarters of the width around the
        // center; a wider video shrinks Y instead.
        textureView.setScaleX(video < view ? video / view : 1f);
        textureView.setScaleY(video > view ? view / video : 1f);
    }

    public void setBufferProgress(int bufferProgress) {
    }

    // --- state ---

    private void setState(int state) {
        currentState = state;
        // Clears the flag only if this view added it, and only when playback resets, ends or
        // fails.
        if (keptScreenOn && (state == STATE_NORMAL || state == STATE_AUTO_COMPLETE || state == STATE_ERROR)) {
            keptScreenOn = false;
            Activity activity = activityOf(getContext());
            if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Maps each state to its hook; only PLAYING and PAUSE start the progress task, and
        // AUTO_COMPLETE's hook is called by onCompletion instead of here.
        switch (state) {
            case STATE_NORMAL:
                cancelProgressTimer();
                onPlayStarted();
                break;
            case STATE_PREPARING:
                // A new preparation starts from an empty bar.
                resetProgress();
                onLoadingStart();
                break;
            case STATE_PREPARED:
                onPlayPrepared();
                break;
            case STATE_PREPARING_PLAYING:
                onPlayCompletedState();
                break;
            case STATE_PLAYING:
                startProgressTimer();
                onPlayResumed();
                break;
            case STATE_PAUSE:
                startProgressTimer();
                onPlayPaused();
                break;
            case STATE_ERROR:
                onNetworkChanged();
                break;
            default:
                break;
        }
    }

    /**
     * IDLE and any unknown value read as "idle".
     */
    public String getStateName(int state) {
        switch (state) {
            case STATE_NORMAL: return "normal";
            case STATE_PREPARING: return "preparing";
            case STATE_PREPARING_CHANGE_URL: return "preparing_change_url";
            case STATE_PREPARING_PLAYING: return "buffering";
            case STATE_PREPARED: return "prepared";
            case STATE_PLAYING: return "playing";
            case STATE_PAUSE: return "pause";
            case STATE_AUTO_COMPLETE: return "complete";
            case STATE_ERROR: return "error";
            default: return "idle";
        }
    }

    // --- hooks for subclasses: the UI of each state and event ---

    /** normal (not started, or released) */
    public void onPlayStarted() {
    }

    /** preparing */
    protected void onLoadingStart() {
    }

    /** prepared */
    public void onPlayPrepared() {
    }

    /** buffering while playing */
    public void onPlayCompletedState() {
    }

    /** playing */
    public void onPlayResumed() {
    }

    /** paused */
    public void onPlayPaused() {
    }

    /** the played-to-the-end state has been entered */
    public void onAutoComplete() {
    }

    public void onVideoComplete() {
    }

    /** error: whether the device is online */
    public boolean onNetworkChanged() {
        return DeviceUtils.isNetworkConnected(getContext());
    }

    public void onBufferingStart() {
    }

    protected void onAutoLoading() {
    }

    protected void hideBuffering() {
    }

    public void onReset() {
    }

    public void onControlsDismissed() {
    }

    /** Asks whether to go on after the network was lost. */
    public void showRetryDialog() {
    }

    public void onBrightnessChange(float brightness, int brightnessPercent) {
    }

    public void onVolumeChange(int volumePercent) {
    }

    public void onSeekProgress(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
    }

    public void onHideTimeText() {
    }

    public void onDismissVolume() {
    }

    public void onDismissBrightness() {
    }

    public void onEnterTinyScreen() {
    }

    public void onExitTinyScreen() {
    }

    // --- progress ---

    public long getCurrentPositionWhenPlaying() {
        // 0 without an engine or outside PLAYING, PAUSE and buffering; a negative engine value is
        // clamped to 0.
        if (mediaInterface == null) return 0;
        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE || currentState == STATE_PREPARING_PLAYING) {
            return Math.max(0, mediaInterface.getCurrentPosition());
        }
        return 0;
    }

    public long getDuration() {
        // A negative engine duration becomes 0, so percent math must guard against a zero divisor.
        return mediaInterface == null ? 0 : Math.max(0, mediaInterface.getDuration());
    }

    public long getCurrentTime() {
        return getCurrentPositionWhenPlaying();
    }

    public long getTotalTime() {
        return getDuration();
    }

    /** progress in percent of the duration, position and duration in ms */
    public void onBufferUpdate(int progress, long position, long duration) {
        // A 0 percent is not applied, and nothing moves the bar while the user holds it.
        if (!touchingSeekBar && progressBar != null && progress != 0) progressBar.setProgress(progress);
        if (currentTimeText != null) currentTimeText.setText(PlayerUtils.stringForTime(position));
        if (totalTimeText != null) totalTimeText.setText(PlayerUtils.stringForTime(duration));
    }

    public void resetProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        if (currentTimeText != null) currentTimeText.setText(PlayerUtils.stringForTime(0));
        if (totalTimeText != null) totalTimeText.setText(PlayerUtils.stringForTime(getDuration()));
    }

    protected void startProgressTimer() {
        // Removing before posting keeps a single chain of the task running, however often this is
        // called.
        uiHandler.removeCallbacks(progressTask);
        uiHandler.post(progressTask);
    }

    protected void cancelProgressTimer() {
        uiHandler.removeCallbacks(progressTask);
    }

    public void onSeek(long progressTime) {
        if (mediaInterface != null) mediaInterface.seekTo(progressTime);
    }

    /** Moves by timeMs (negative is back), kept within the video. */
    public void seekRelative(long timeMs) {
        // Example: duration 60000 and position 55000 with +10000 clamp to 60000, and the bar shows
        // 100.
        if (mediaInterface == null || (currentState != STATE_PLAYING && currentState != STATE_PAUSE)) return;
        long target = Math.max(0, Math.min(getDuration(), getCurrentPositionWhenPlaying() + timeMs));
        mediaInterface.seekTo(target);
        onBufferUpdate((int) (target * 100 / Math.max(1, getDuration())), target, getDuration());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Percent of the drag to ms: 25 of a 120000 ms video shows 30000.
        if (fromUser && currentTimeText != null) currentTimeText.setText(PlayerUtils.stringForTime(progress * getDuration() / 100));
        if (completionListener != null) completionListener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingSeekBar = true;
        // Stops timer updates while the user drags the bar.
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingSeekBar = false;
        // The seek is applied only when playing or paused; otherwise the new bar position is not
        // sought.
        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
            onSeek(seekBar.getProgress() * getDuration() / 100);
            startProgressTimer();
        }
    }

    // --- clicks and gestures ---

    @Override
    public void onClick(View v) {
        // The start button pauses, resumes or starts over depending on state; a click on the
        // texture container falls through with nothing done.
        if (v == startButton) {
            if (currentState == STATE_PLAYING) {
                pause();
            } else if (currentState == STATE_PAUSE) {
                resume();
            } else if (currentState == STATE_NORMAL || currentState == STATE_AUTO_COMPLETE || currentState == STATE_ERROR) {
                play();
            }
        } else if (v == fullscreenButton) {
            // Fullscreen cannot be toggled after the video ended.
            if (currentState == STATE_AUTO_COMPLETE) return;
            if (currentScreen == SCREEN_FULLSCREEN) {
                backPress();
            } else {
                startFullscreen(videoSource, SCREEN_FULLSCREEN, mediaInterfaceClass);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the texture container's gestures count; returning false everywhere lets its click
        // listener and the seek bar see the same events.
        if (v != textureViewContainer) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each gesture chooses its kind anew.
                changingPosition = changingVolume = changingBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!slideInteraction) break;
                float deltaX = x - downX, deltaY = y - downY;
                // The kind is chosen once, at the first move past THRESHOLD on either axis:
                // sideways by 80 px or more means seek, but only when playing or paused, otherwise
                // the choice is retried on the next move; else the left half changes brightness
                // and the right half volume.
                if (!changingPosition && !changingVolume && !changingBrightness
                        && (Math.abs(deltaX) > THRESHOLD || Math.abs(deltaY) > THRESHOLD)) {
                    cancelProgressTimer();
                    if (Math.abs(deltaX) >= THRESHOLD) {
                        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
                            changingPosition = true;
                            gestureDownPosition = getCurrentPositionWhenPlaying();
                        }
                    } else if (downX < getWidth() * 0.5f) {
                        changingBrightness = true;
                        Activity activity = activityOf(getContext());
                        // A negative window brightness means the system value is in use, so the
                        // drag starts from 0.5.
                        float current = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                        gestureDownBrightness = current < 0 ? 0.5f : current;
                    } else {
                        changingVolume = true;
                        gestureDownVolume = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                // Keeps the divisions below from using a 0 height before layout.
                int height = Math.max(1, getHeight());
                if (changingPosition) {
                    long total = getDuration();
                    // A drag across the full width spans the whole duration: 200 px on a 1000 px
                    // wide view of a 100000 ms video moves 20000 ms, clamped to 0..total.
                    seekTimePosition = Math.max(0, Math.min(total, (long) (gestureDownPosition + deltaX * total / Math.max(1, getWidth()))));
                    onSeekProgress(deltaX, PlayerUtils.stringForTime(seekTimePosition), seekTimePosition,
                            PlayerUtils.stringForTime(total), total);
                }
                if (changingVolume) {
                    int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // A third of the height covers the full range, and dragging up (negative
                    // deltaY) raises it: max 15, height 900, deltaY -300 gives +15 steps, clamped
                    // to 0..max.
                    int volume = (int) (gestureDownVolume - max * deltaY * 3 / height);
                    audio().setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                    // The percent handed to the hook is not clamped and can go below 0 or above
                    // 100.
                    onVolumeChange((int) (gestureDownVolume * 100f / Math.max(1, max) - deltaY * 3 * 100 / height));
                }
                if (changingBrightness) {
                    // Same third-of-height scale, clamped to 0.01..1; the percent for the hook is
                    // unclamped.
                    float brightness = Math.max(0.01f, Math.min(1f, gestureDownBrightness - deltaY * 3 / height));
                    Activity activity = activityOf(getContext());
                    if (activity != null) {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.screenBrightness = brightness;
                        activity.getWindow().setAttributes(params);
                    }
                    onBrightnessChange(brightness, (int) (gestureDownBrightness * 100 - deltaY * 3 * 100 / height));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onHideTimeText();
                onDismissVolume();
                onDismissBrightness();
                // The seek is committed only on ACTION_UP; a cancelled drag leaves the position
                // where it was.
                if (changingPosition && mediaInterface != null && event.getAction() == MotionEvent.ACTION_UP) {
                    mediaInterface.seekTo(seekTimePosition);
                }
                // Restarts the updates stopped when the drag kind was chosen.
                if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) startProgressTimer();
                break;
            default:
                break;
        }
        return false;
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    // --- fullscreen ---

    /** Moves the player over the whole activity, in landscape. */
    public void startFullscreen(VideoSource videoSource, int screen, Class clazz) {
        Activity activity = activityOf(getContext());
        // Needs an activity; a call while already fullscreen does nothing.
        if (activity == null || currentScreen == SCREEN_FULLSCREEN) return;
        lastFullscreenTime = System.currentTimeMillis();
        // The old parent, index and params are saved so gotoNormalScreen can restore them.
        normalParent = (ViewGroup) getParent();
        if (normalParent != null) {
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            normalParent.removeView(this);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Fullscreen means a match-parent child of android.R.id.content, in sensor landscape, with
        // FLAG_FULLSCREEN on the window.
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentScreen = screen;
    }

    /** Puts the player back where it was. */
    public void gotoNormalScreen() {
        Activity activity = activityOf(getContext());
        lastExitFullscreenTime = System.currentTimeMillis();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        // The index is capped at the parent's child count, in case the parent lost children
        // meanwhile.
        if (normalParent != null) normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // currentScreen becomes NORMAL only after the move, and onExitTinyScreen runs.
        setScreen(SCREEN_NORMAL);
    }

    /**
     * SCREEN_FULLSCREEN runs onEnterTinyScreen, every other value onExitTinyScreen; the view
     * itself is not moved.
     */
    public void setScreen(int screen) {
        currentScreen = screen;
        if (screen == SCREEN_FULLSCREEN) {
            onEnterTinyScreen();
        } else {
            onExitTinyScreen();
        }
    }

    public void setFullScreenMode(boolean fullScreen) {
        setScreen(fullScreen ? SCREEN_FULLSCREEN : SCREEN_NORMAL);
    }

    // --- settings ---

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        completionListener = listener;
    }

    public OnVideoPlayListener getVideoListener() {
        return completionListener;
    }

    public VideoSource getMediaSource() {
        return videoSource;
    }

    public Context getMContext() {
        return playerContext;
    }

    /** false: playback stops at the first frame until resumed. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowControls(boolean show) {
        if (controlView != null) controlView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setControlsVisible(boolean visible) {
        setShowControls(visible);
    }

    /** Whether the drag gestures (seek, volume, brightness) work. */
    public void showSlideInteraction(boolean enabled) {
        slideInteraction = enabled;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; returns null for a context without
     * one, such as the application context.
     */
    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A user action on the player, as the analytics see it. */
    public static class TrackEvent {
        public String elementName, status, eventType, fromState, toState;
        public long startTime, endTime, totalTime;
    }

    public interface PlaybackListener {
        void onEvent(TrackEvent event);
    }
}
