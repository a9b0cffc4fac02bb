/*
 * Standard video player view that lays its controls over the base player and shows, hides and
 * resizes them as playback state, screen mode and gestures change. Styled attributes read while
 * the layout is chosen decide the layout, the seek step and which controls may appear, and
 * setControlVisibility is the shared gate that every show or hide path goes through. Taps, seeks
 * and state callbacks restart or cancel a five-second timer whose task posts the hide back to the
 * UI thread. A connectivity receiver registered while attached pauses playback on network loss and
 * offers a retry-or-exit dialog, and brightness and volume gestures show reusable centred overlay
 * dialogs.
 */
package cn.melberix.mediaplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import cn.melberix.nctcontest.R;

import com.didiglobal.booster.instrument.ShadowTimer;

import cn.melberix.mediaplayer.view.VideoBufferLoadingView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayDeque;
import java.util.Timer;
import java.util.TimerTask;

public class CMStdVideoView extends CMVideoView {

    /**
     * Acts only when the connectivity result differs from the cached networkAvailable, so repeated
     * broadcasts with the same status do nothing. On a loss during playback that the user has not
     * already accepted through the retry dialog, it clicks the start button as a tap would and
     * then opens the retry dialog.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                boolean networkStatus = DeviceUtils.isNetworkConnected(context);
                if (networkAvailable == networkStatus) {
                    return;
                }
                networkAvailable = networkStatus;
                if (!networkAvailable && !networkWarningConfirmed && currentState == STATE_PLAYING) {
                    startButton.performClick();
                    showRetryDialog();
                }
            }
        }
    };

    /**
     * Starts false, so the first broadcast that reports a connection only updates this cache and
     * triggers no pause or dialog.
     */
    protected boolean networkAvailable;

    /**
     * Built lazily on the first volume change and reused afterwards; dismissed in onDismissVolume.
     */
    protected Dialog volumeDialog;
    /**
     * Built lazily on the first brightness change and reused afterwards; dismissed in
     * onDismissBrightness.
     */
    protected Dialog brightnessDialog;

    protected ImageView brightnessIcon;
    protected TextView brightnessText;
    protected ProgressBar brightnessProgress;

    protected TextView volumeText;
    protected ProgressBar volumeProgress;

    public ImageView exitButton;
    public TextView titleText;
    public TextView timeText;
    public ConstraintLayout rewindLayout, forwardLayout;
    public TextView rewindText, forwardText;

    public CMVideoLoadView loadView;
    public VideoBufferLoadingView bufferingView;
    protected ConstraintLayout controlLayout;
    protected ConstraintLayout bottomLayout;
    private boolean controlsVisible;
    private boolean seekEnabled;
    private boolean showCover;

    // 是否为全屏模式
    private boolean fullScreen;

    /**
     * Time of the previous surface ACTION_UP in epoch milliseconds; onTouch compares against it to
     * detect a double tap.
     */
    protected long lastClickTime = 0L;
    /**
     * Two surface taps less than this many milliseconds apart count as a double tap; the
     * single-tap action is delayed 20 ms longer so that it can still be cancelled.
     */
    protected long doubleClickInterval = 200L;
    /**
     * Delayed single-tap runnables, trimmed to the two most recent so that a double tap can remove
     * both from the view's queue.
     */
    protected ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();

    protected HideControlsTask hideTask;
    /**
     * Each instance has its own timer, so scheduling or cancelling in one view leaves another
     * view's pending hide alone.
     */
    protected Timer hideTimer;

    /**
     * Seconds moved by the rewind and forward buttons, read from styled attribute index 0; zero or
     * less hides both buttons.
     */
    private long seekStep;
    /**
     * When false, onSeek ignores seek requests and does not pass them to the base class.
     */
    private boolean seekBarEnabled;
    /**
     * When true, the completed state shows the load view's empty view.
     */
    private boolean showLoadingOnPlay;
    /**
     * Value 1 selects the style1 layouts in getLayoutId; any other value selects the default
     * layouts.
     */
    private int layoutType;
    private CMVideoLoadView.OnErrorViewShowListener errorViewListener;

    private boolean touchFlag = false;

    /**
     * When false, scheduleAutoHide returns at once, but cancelHideTimer still stops a timer that
     * is already running.
     */
    boolean timerEnabled = true;

    /**
     * force no show buffering
     */
    public boolean forceHideLoading;

    /**
     * When true, a fast second tap on the surface is treated as another single tap rather than a
     * play/pause toggle.
     */
    public void setIgnoreDoubleClick(boolean ignoreDoubleClick) {
        this.ignoreDoubleClick = ignoreDoubleClick;
    }

    private boolean ignoreDoubleClick = false;

    private boolean bottomHidden;

    private boolean controlBarsHidden;

    public CMStdVideoView(Context context) {
        this(context, null);
    }

    public CMStdVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** The network receiver follows the view: it hears connectivity changes while attached. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the receiver is registered
        // exactly once per attach.
        getContext().registerReceiver(networkReceiver, new android.content.IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The hide timer cancelled at detach (e.g. moving to fullscreen) starts again here.
        if (hideTask != null) scheduleAutoHide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(networkReceiver);
        // A Timer that is cancelled cannot be reused, which is why scheduleAutoHide always creates
        // a new one.
        cancelHideTimer();
    }

    /**
     * Runs on the Timer's background thread, so it only calls postHideControls, which moves the UI
     * work onto the view's thread.
     */
    public class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            postHideControls();
        }
    }

    /**
     * Retry path for the error view: it restarts from lastPosition rather than from the beginning,
     * and shows a toast and does nothing else when the source has no usable URL.
     */
    protected void onStartPlayClick() {
        if (videoSource.urls.isEmpty()
                || videoSource.getCurrentUrl() == null) {
            Toast.makeText(playerContext, getResources().getString(R.string.cm_invalid_source), Toast.LENGTH_SHORT).show();
            return;
        }
        startPosition = lastPosition;
        play();
    }

    protected void onSingleTap() {
        scheduleAutoHide();
    }

    /**
     * This relies on getLayoutId having already filled seekStep and showCover; if they are still
     * at their defaults (0 and false), both seek buttons and the fullscreen button are hidden.
     */
    public CMStdVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (seekStep <= 0) {
            forwardLayout.setVisibility(GONE);
            rewindLayout.setVisibility(GONE);
        } else {
            // The step is formatted into the button labels, so a step of 10 gives the cm_forward
            // and cm_rewind strings filled with 10.
            forwardText.setText(String.format(getContext().getString(R.string.cm_forward), seekStep));
            rewindText.setText(String.format(getContext().getString(R.string.cm_rewind), seekStep));
        }

        if (!showCover) {
            fullscreenButton.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId(@Nullable AttributeSet attrs) {
        // Attributes are read by index in the order 0 to 6 of the CMStdVideoView styleable, so the
        // index values must match the order of that declaration.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, cn.melberix.nctcontest.R.styleable.CMStdVideoView);
        seekStep = ta.getInteger(0, 0);
        showCover = ta.getBoolean(4, true);
        fullScreen = ta.getBoolean(5, false);
        seekBarEnabled = ta.getBoolean(1, true);
        showLoadingOnPlay = ta.getBoolean(2, true);
        controlsVisible = ta.getBoolean(3, true);
        layoutType = ta.getInteger(6, 0);
        ta.recycle();
        // Four possible layouts: the fullScreen flag picks full or standard, and layoutType 1
        // picks the style1 variant of either.
        if (layoutType == 1) {
            return fullScreen ? R.layout.cm_video_full_style1 : R.layout.cm_video_std_style1;
        } else {
            return fullScreen ? R.layout.cm_video_full : R.layout.cm_video_std;
        }
    }

    @Override
    public void initViews(Context context, @Nullable AttributeSet attrs) {
        super.initViews(context, attrs);
        exitButton = findViewById(R.id.cm_back);
        titleText = findViewById(R.id.title);
        timeText = findViewById(R.id.cm_seek_time);
        rewindLayout = findViewById(R.id.cm_rewind_layout);
        rewindText = findViewById(R.id.cm_rewind_text);
        forwardText = findViewById(R.id.cm_forward_text);
        forwardLayout = findViewById(R.id.cm_forward_layout);
        loadView = findViewById(R.id.cm_load_view);
        bufferingView = findViewById(R.id.cm_buffering);

        forwardLayout.setOnClickListener(this);
        rewindLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        loadView.getView(R.id.cm_error_play).setOnClickListener(this);
        loadView.getView(R.id.cm_load_play).setOnClickListener(this);
        controlLayout = findViewById(R.id.root_layout);
        bottomLayout = findViewById(R.id.cm_bottom_layout);
        controlLayout.setOnClickListener(this);
        // On phones the buffering indicator is sized to the full-screen start button dimension
        // through a cloned ConstraintSet applied back to root_layout; tablets keep the size set in
        // the layout.
        if (!DeviceUtils.isTablet(context)) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(controlLayout);
            constraintSet.constrainWidth(R.id.cm_buffering, (int) context.getResources().getDimension(R.dimen.cm_start_size_full));
            constraintSet.constrainHeight(R.id.cm_buffering, (int) context.getResources().getDimension(R.dimen.cm_start_size_full));
            constraintSet.applyTo(controlLayout);
        }
    }

    /**
     * Validates the source first, including a null check, then starts playback only from
     * STATE_NORMAL; in STATE_AUTO_COMPLETE it calls toggleControls, and in any other state it does
     * nothing.
     */
    public void onPlayButtonClick() {
        //播放暂停的按钮
        if (videoSource == null || videoSource.urls.isEmpty() || videoSource.getCurrentUrl() == null) {
            Toast.makeText(playerContext, getResources().getString(R.string.cm_invalid_source), Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == STATE_NORMAL) {
            play();
        } else if (currentState == STATE_AUTO_COMPLETE) {
            toggleControls();
        }
    }

    /**
     * Cancels both the Timer and its task and leaves the references in place; onAttachedToWindow
     * uses a non-null hideTask to decide whether to restart the timer.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    @Override
    public void play() {
        super.play();
    }

    @Override
    public void onBufferUpdate(int bufferProgress, long currentTime, long totalTime) {
        super.onBufferUpdate(bufferProgress, currentTime, totalTime);
        // A zero report is skipped, so the primary progress keeps its last value instead of
        // dropping to the start.
        if (bufferProgress != 0) {
            progressBar.setProgress(bufferProgress);
        }
    }

    @Override
    public void onBufferingStart() {
        super.onBufferingStart();
        // Buffering hides every control and brings up the load view's loading state.
        hideAllControls();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Total time is stamped on the shared trackEvent before the id is checked, so each click
        // path sends the current duration.
        trackEvent.totalTime = getTotalTime();
        int id = v.getId();
        // Both the surface and the back button branches send an event with identical from and to
        // states and identical start and end times, since the click itself changes nothing.
        if (id == R.id.cm_surface_container) {
            onSingleTap();
            trackEvent.elementName = "click_screen";
            trackEvent.status = String.valueOf(false);
            trackEvent.eventType = "click";
            trackEvent.fromState = getStateName(currentState);
            trackEvent.toState = getStateName(currentState);
            trackEvent.startTime = getCurrentTime();
            trackEvent.endTime = getCurrentTime();
            trackEvent.totalTime = getTotalTime();
            if (playbackListener != null) {
                playbackListener.onEvent(trackEvent);
            }

        } else if (id == R.id.cm_back) {
            trackEvent.elementName = "exit_btn";
            trackEvent.status = String.valueOf(false);
            trackEvent.eventType = "click";
            trackEvent.fromState = getStateName(currentState);
            trackEvent.toState = getStateName(currentState);
            trackEvent.startTime = getCurrentTime();
            trackEvent.endTime = getCurrentTime();

            if (playbackListener != null) {
                playbackListener.onEvent(trackEvent);
            }
            onExitClick();
        } else if (id == R.id.cm_rewind_layout) {
            // The seek step is in seconds and seekBy takes milliseconds; for a step of 10 this
            // seeks by -10000 ms.
            seekBy(-(1000 * seekStep));
        } else if (id == R.id.cm_forward_layout) {
            seekBy((1000 * seekStep));
        } else if (id == R.id.cm_error_play) {
            // The error listener is told that the error view is gone after the retry has started.
            onStartPlayClick();
            if (errorViewListener != null) {
                errorViewListener.onErrorHide();
            }
        } else if (id == R.id.cm_load_play) {
            play();
        }
        // Reached by every branch, including clicks on ids not listed above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The timer is stopped before the seek so the controls cannot vanish mid-seek, then restarted
     * so the full five seconds count from the seek.
     */
    public void seekBy(long timeMs) {
        cancelHideTimer();
        seekRelative(timeMs);
        scheduleAutoHide();
    }

    @Override
    public void onSeek(long progressTime) {
        if (seekBarEnabled) {
            super.onSeek(progressTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging the seek bar keeps the controls up until the drag ends; onStopTrackingTouch
        // then restarts the countdown.
        super.onStartTrackingTouch(seekBar);
        cancelHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        scheduleAutoHide();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.cm_surface_container) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                scheduleAutoHide();
                // Mirrors a gesture seek on the progress bar as a 0 to 100 value; for example
                // 30000 of a 120000 duration gives 25, and a zero duration is divided by 1 to
                // avoid division by zero.
                if (changingPosition) {
                    long totalTimeDuration = getDuration();
                    int currentPosition = (int) (seekTimePosition * 100 / (totalTimeDuration == 0 ? 1 : totalTimeDuration));
                    progressBar.setProgress(currentPosition);
                }

                // The single-tap toggle runs 220 ms later; for example, a tap at 1000 ms followed
                // by a second at 1150 ms is a double tap (150 < 200), so both queued toggles are
                // removed before they run.
                Runnable task = () -> toggleControlsIfIdle();
                v.postDelayed(task, doubleClickInterval + (long) 20);
                pendingTasks.add(task);
                while (pendingTasks.size() > 2) {
                    pendingTasks.pollFirst();
                }
                long currentTime = System.currentTimeMillis();
                boolean isDoubleClick = currentTime - lastClickTime < doubleClickInterval;
                // A double tap toggles play and pause through the start button, but only while
                // playing or paused; in any other state it only cancels the pending single-tap
                // toggles.
                if (isDoubleClick && !ignoreDoubleClick) {
                    //取消误加的单击任务
                    for (Runnable rt : pendingTasks) {
                        v.removeCallbacks(rt);
                    }
                    if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
                        startButton.performClick();
                    }
                }
                // Updated on every ACTION_UP, so a third fast tap is measured against the second
                // one.
                lastClickTime = currentTime;
            }
        } else if (id == R.id.cm_progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelHideTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    scheduleAutoHide();
                    break;
            }
        }
        // The base class still receives every touch, including the ones handled above.
        return super.onTouch(v, event);
    }

    /**
     * Skips the toggle when the tap was the end of a position or volume gesture, so finishing a
     * drag does not flip the controls.
     */
    private void toggleControlsIfIdle() {
        if (!changingPosition && !changingVolume) {
            toggleControls();
        }
    }

    public void setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public void scheduleAutoHide() {
        if (!timerEnabled) {
            return;
        }
        cancelHideTimer();
        // A new Timer and task are created on every call because the old ones were cancelled just
        // before; the string only names the timer.
        hideTimer = new ShadowTimer("\u200bcn.melberix.mediaplayer.CMStdVideoView");
        hideTask = new HideControlsTask();
        // Controls hide 5000 ms after the most recent call.
        hideTimer.schedule(hideTask, 5 * 1000);
    }

    @Override
    public void onReset() {
        super.onReset();
        cancelHideTimer();
    }

    @Override
    public void resetProgress() {
        super.resetProgress();
        // Clears both the played and the buffered bar.
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
    }

    @SensorsDataInstrumented
    private void onExitConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        releasePlayer();
        closePlayer();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onRetryConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set before resuming so that later network losses no longer pause playback or show the
        // dialog.
        networkWarningConfirmed = true;
        // A paused player is resumed through the start button, while any other state starts
        // playback again from scratch.
        if (currentState == STATE_PAUSE) {
            startButton.performClick();
        } else {
            play();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * This method and the ones below change controls only in the normal or fullscreen screen mode;
     * in any other mode they leave them as they are.
     */
    public void hideAllControls() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE);
            loadView.showLoadingView();
            updateCenterButton();
        }
    }

    public void postHideControls() {
        // The countdown never hides the controls in the idle, error or completed state, because
        // those states depend on the controls staying on screen.
        if (currentState != STATE_NORMAL && currentState != STATE_ERROR && currentState != STATE_AUTO_COMPLETE) {
            post(() -> hideControlsDelayed());
        }
    }

    public void hidePlayingControls() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE);
            loadView.hideView();
        }
    }

    /**
     * Hides the same controls and load view as hidePlayingControls.
     */
    public void hidePausedControls() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE);
            loadView.hideView();
        }
    }

    /**
     * Applies one visibility to the top bar, the bottom bar and the start button alike.
     */
    public void setDismissControlViewStatus(int visibility) {
        setControlVisibility(visibility, visibility, visibility);
    }

    /**
     * Called on each brightness, volume and seek gesture step; it acts only while the bottom bar
     * is visible and hides the controls for the current state, except in the completed state,
     * where it shows the bottom controls.
     */
    public void refreshControlState() {
        if (currentState == STATE_PREPARING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hideControlsAndShowLoad();
            }
        } else if (currentState == STATE_PLAYING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hidePausedControls();
            }
        } else if (currentState == STATE_PAUSE) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hidePlayingControls();
            }
        } else if (currentState == STATE_AUTO_COMPLETE) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showBottomControls();
            }
        }
    }

    public void hideControlsAndShowLoad() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE);
            // A position of zero means no frame has played yet, so only then is the loading view
            // shown.
            if (getCurrentPositionWhenPlaying() == 0) {
                loadView.showLoadingView();
            }
            updateCenterButton();
        }
    }

    @Override
    public void onDismissVolume() {
        super.onDismissVolume();
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }

    /**
     * Maps state to the centre button: selected while playing, hidden with the error view on
     * error, hidden on completion, and unselected otherwise.
     */
    public void updateCenterButton() {
        if (currentState == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setSelected(true);
            loadView.hideView();
        } else if (currentState == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            loadView.showErrorView();
        } else if (currentState == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(INVISIBLE);
            if (showLoadingOnPlay) {
                loadView.showEmptyView();
            }
        } else {
            startButton.setVisibility(VISIBLE);
            startButton.setSelected(false);
        }
    }

    /**
     * In the normal screen the top bar stays hidden, while fullscreen also shows it; both hide the
     * bottom bar and stop the buffering indicator.
     */
    public void showIdleControls() {
        if (currentScreen == SCREEN_NORMAL) {
            setControlVisibility(INVISIBLE, INVISIBLE, VISIBLE);
            loadView.showErrorView();
            bufferingView.stopLoading();
            updateCenterButton();
        } else if (currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(VISIBLE, INVISIBLE, VISIBLE);
            loadView.showErrorView();
            bufferingView.stopLoading();
            updateCenterButton();
        }
    }

    protected void onExitClick() {
        backPress();
    }

    public void showPausedControls() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(VISIBLE, VISIBLE, VISIBLE);
            loadView.hideView();
            updateCenterButton();
        }
    }

    /**
     * Top bar and start button visible, bottom bar hidden, plus the loading view.
     */
    public void showPlayingControls() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(VISIBLE, INVISIBLE, VISIBLE);
            loadView.showLoadingView();
            updateCenterButton();
        }
    }

    public void setLoadViewVisible(Boolean visible) {
        loadView.setAutoShow(visible);
    }

    /**
     * Does nothing when the load view was not found in the layout.
     */
    public void setVideoLoadViewInVisible(boolean isVisible) {
        if (loadView != null)
            loadView.setForceHideState(isVisible);
    }

    /**
     * Shows the top and bottom bars but hides the start button; the loading view appears only
     * before the first frame.
     */
    public void showControls() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(VISIBLE, VISIBLE, INVISIBLE);
            if (getCurrentPositionWhenPlaying() == 0) {//如果是首次进入进度为0的时候展示loadView
                loadView.showLoadingView();
            }
            updateCenterButton();
        }
    }

    public void showBottomControls() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(VISIBLE, INVISIBLE, VISIBLE);
            if (showLoadingOnPlay) {
                loadView.showEmptyView();
            }
            updateCenterButton();
        }
    }

    /**
     * Each branch flips between hiding and showing, judged by whether the bottom bar is visible;
     * states not listed here leave the controls untouched.
     */
    public void toggleControls() {
        if (currentState == STATE_PREPARING) {
            hideControlsAndShowLoad();
        } else if (currentState == STATE_PLAYING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hidePausedControls();
            } else {
                showControlsNoLoad();
            }
        } else if (currentState == STATE_PAUSE || currentState == STATE_PREPARING_PLAYING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hidePlayingControls();
            } else {
                showPausedControls();
            }
        }
    }

    public void showControlsNoLoad() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(VISIBLE, VISIBLE, VISIBLE);
            loadView.hideView();
            updateCenterButton();
        }
    }

    /**
     * The dialog is built fresh on every call; cancelling it (for example with back) releases and
     * closes the player just like the exit button does.
     */
    @Override
    public void showRetryDialog() {
        super.showRetryDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(playerContext);
        builder.setMessage(getResources().getString(R.string.cm_network_lost));
        builder.setPositiveButton(getResources().getString(R.string.cm_continue), (dialog, which) -> onRetryConfirm(dialog, which));
        builder.setNegativeButton(getResources().getString(R.string.cm_exit), (dialog, which) -> onExitConfirm(dialog, which));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                releasePlayer();
                closePlayer();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Controls stay on screen after completion because the countdown is stopped and
        // postHideControls also skips STATE_AUTO_COMPLETE.
        showBottomControls();
        cancelHideTimer();
        //结束后要设置成100
        progressBar.setProgress(100);
    }

    @Override
    public void onAutoComplete() {
        super.onAutoComplete();
        cancelHideTimer();
        // The countdown is stopped before the completion listener runs.
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        showIdleControls();
    }

    @Override
    public void onPlayPaused() {
        super.onPlayPaused();
        showPlayingControls();
    }

    @Override
    public void onPlayResumed() {
        super.onPlayResumed();
        showPausedControls();
        // Restarts the five-second countdown after showing the controls.
        scheduleAutoHide();
    }

    @Override
    public boolean onNetworkChanged() {
        // Returns the base class's connectivity result unchanged after updating the controls from
        // it.
        boolean connected = super.onNetworkChanged();
        //如果当前有网络 显示loadView
        updateControlsForNetwork(connected);
        scheduleAutoHide();
        return connected;
    }

    @Override
    public void onPlayCompletedState() {
        super.onPlayCompletedState();
        hideControlsAndShowLoad();
    }

    @Override
    public void onPlayPrepared() {
        super.onPlayPrepared();
        showControls();
    }

    /**
     * Same mapping as updateCenterButton, except that while playing the loading view is shown when
     * connected and hidden when not.
     */
    public void updateControlsForNetwork(boolean connected) {
        if (currentState == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setSelected(true);
            if (!connected) {
                loadView.hideView();
            } else {
                loadView.showLoadingView();
            }
        } else if (currentState == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            loadView.showErrorView();
        } else if (currentState == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(INVISIBLE);
            if (showLoadingOnPlay) {
                loadView.showEmptyView();
            }
        } else {
            startButton.setVisibility(VISIBLE);
            startButton.setSelected(false);
        }
    }

    public void setControlVisibility(int rendensContainerVis, int bottomContainerVis, int startButtonVis) {
        // When controlsVisible is false the time labels and progress bar are hidden on every call;
        // when it is true this method leaves them unchanged.
        if (!controlsVisible) {  //是否禁用了seekBar
            currentTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
        }
        // controlBarsHidden overrides the requested values and keeps both bars GONE.
        if (controlBarsHidden) {
            topContainer.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);
        } else {
            topContainer.setVisibility(rendensContainerVis);
            bottomContainer.setVisibility(bottomContainerVis);
        }

        // bottomHidden keeps the start button GONE whatever startButtonVis says.
        if (bottomHidden) {
            startButton.setVisibility(GONE);
        } else {
            startButton.setVisibility(startButtonVis);
        }
        // The seek buttons follow the bottom bar's visibility, but only when a positive seek step
        // exists; otherwise they stay as the constructor left them.
        if (seekStep > 0) {
            forwardLayout.setVisibility(bottomContainerVis);
            rewindLayout.setVisibility(bottomContainerVis);
        }
    }

    private void hideControlsDelayed() {
        setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE);
        if (currentScreen != SCREEN_TINY) {
            // After a hide the progress bar is shown again outside the tiny screen, so a thin
            // progress line remains while the rest of the controls are hidden.
            progressBar.setVisibility(VISIBLE);
        }
        onControlsDismissed();
    }

    @Override
    public void onBrightnessChange(float brightness, int brightnessPercent) {
        super.onBrightnessChange(brightness, brightnessPercent);
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(playerContext).inflate(R.layout.cm_dialog_brightness, null);
            brightnessIcon = localView.findViewById(R.id.cm_brightness_icon);
            brightnessText = localView.findViewById(R.id.cm_brightness_text);
            brightnessProgress = localView.findViewById(R.id.cm_brightness_progress);
            brightnessDialog = createCenterDialog(localView);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        // The icon is chosen before clamping; zero or below shows the off icon.
        if (brightnessPercent <= 0) {
            brightnessIcon.setBackgroundResource(R.drawable.cm_brightness_off);
        } else {
            brightnessIcon.setBackgroundResource(R.drawable.cm_brightness);
        }

        // The percentage is clamped to 0 to 100 before it is displayed; for example, 130 shows as
        // 100%.
        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }
        brightnessText.setText(brightnessPercent + "%");
        brightnessProgress.setProgress(brightnessPercent);
        // Visible controls are hidden while the overlay is on screen.
        refreshControlState();
    }

    @Override
    public void onVolumeChange(int volumePercent) {
        super.onVolumeChange(volumePercent);
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(playerContext).inflate(R.layout.cm_dialog_volume, null);
            volumeText = localView.findViewById(R.id.cm_volume_text);
            volumeProgress = localView.findViewById(R.id.cm_volume_progress);
            volumeDialog = createCenterDialog(localView);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        // Clamped like brightness; for example, -5 shows as 0%.
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        volumeText.setText(volumePercent + "%");
        volumeProgress.setProgress(volumePercent);
        refreshControlState();
    }

    @Override
    public void onDismissBrightness() {
        super.onDismissBrightness();
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
        }
    }

    @Override
    protected void onLoadingStart() {
        if (currentScreen == SCREEN_NORMAL || currentScreen == SCREEN_FULLSCREEN) {
            setControlVisibility(INVISIBLE, INVISIBLE, INVISIBLE);
            loadView.showLoadingView();
            updateCenterButton();
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        if (bufferProgress != 0) {
            progressBar.setSecondaryProgress(bufferProgress);
        }
    }

    @Override
    public void onHideTimeText() {
        super.onHideTimeText();
        // Visibility changes only when needed, which avoids repeated layout requests during a seek
        // gesture.
        if (timeText.getVisibility() != View.GONE) {
            timeText.setVisibility(GONE);
        }
    }

    @Override
    public void onSeekProgress(float basePercentage, String actMinutes, long min, String actSeconds, long second) {
        super.onSeekProgress(basePercentage, actMinutes, min, actSeconds, second);
        if (timeText.getVisibility() != View.VISIBLE) {
            timeText.setVisibility(VISIBLE);
        }
        // Fills the label with the two strings passed in as actMinutes and actSeconds, joined by "
        // / ".
        timeText.setText(String.format("%s / %s", actMinutes, actSeconds));
        refreshControlState();
    }

    @Override
    protected void hideBuffering() {
        // Only the buffering indicator is stopped; the load view is left as it is.
        bufferingView.stopLoading();
    }

    @Override
    public void onEnterTinyScreen() {
        super.onEnterTinyScreen();
        fullscreenButton.setImageResource(R.drawable.cm_shrink);
        exitButton.setVisibility(VISIBLE);
        // Tiny screen always uses the smaller dimensions, and exiting it restores the size chosen
        // by the fullScreen attribute.
        setControlSize(false);
    }

    @Override
    public void onExitTinyScreen() {
        super.onExitTinyScreen();
        fullscreenButton.setImageResource(R.drawable.cm_enlarge);
        exitButton.setVisibility(GONE);
        setControlSize(fullScreen);
    }

    /**
     * Switches the start button size and every text size between the cm_*_full dimensions and the
     * normal ones; sizes are given in pixels because getDimension already returns pixels.
     */
    private void setControlSize(boolean isFullScreen) {
        Context context = getContext();
        if (isFullScreen) {
            ViewGroup.LayoutParams layoutParams = startButton.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.cm_start_size_full);
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.cm_start_size_full);
            startButton.setLayoutParams(layoutParams);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size_full));
            totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size_full));
            currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size_full));
            rewindText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size_full));
            forwardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size_full));

        } else {
            ViewGroup.LayoutParams layoutParams = startButton.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.cm_start_size);
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.cm_start_size);
            startButton.setLayoutParams(layoutParams);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size));
            totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size));
            currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size));
            rewindText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size));
            forwardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.cm_text_size));
        }
    }

    @Override
    public void startFullscreen(VideoSource videoSource, int screen, Class clazz) {

        // Requests within 200 ms of the last enter or exit are dropped; for example, a second tap
        // 150 ms after entering fullscreen is ignored.
        if (System.currentTimeMillis() - lastFullscreenTime < 200) {
            return;
        }
        if (System.currentTimeMillis() - lastExitFullscreenTime < 200) {
            return;
        }
        super.startFullscreen(videoSource, screen, clazz);
        // Sets the title from the source and applies the screen mode after the base class has
        // switched to fullscreen.
        titleText.setText(videoSource.title);
        setScreen(screen);
    }

    @Override
    protected void onAutoLoading() {
        // The buffering indicator starts only when the load view is hidden and forceHideLoading is
        // off, so two loading indicators never appear together.
        if (loadView.getVisibility() != View.VISIBLE && !forceHideLoading) {
            bufferingView.startLoading();
        }
    }

    /**
     * force no show buffering
     */
    public void setForceUnShowLoadingView(boolean forceUnShowLoadingView) {
        this.forceHideLoading = forceUnShowLoadingView;
    }

    /**
     * Kept here as well as in the load view, because the error-play click in onClick calls
     * onErrorHide on it.
     */
    public void setOnErrorViewShowListener(CMVideoLoadView.OnErrorViewShowListener listener) {
        this.errorViewListener = listener;
        this.loadView.setOnErrorViewShowListener(listener);
    }

    public Dialog createCenterDialog(View view) {
        final Dialog localDialog = new Dialog(playerContext, R.style.CMCenterDialog);
        localDialog.setContentView(view);
        Window localWindow = localDialog.getWindow();
        // Together these three flags let the dialog neither take focus nor receive touches, so
        // touches fall through to the player and the brightness or volume gesture keeps working.
        localWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        localWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        localWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        localWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Wrap-content size at the centre of the screen.
        localLayoutParams.gravity = Gravity.CENTER;
        localWindow.setAttributes(localLayoutParams);
        return localDialog;
    }

    /**
     * Sets controlsVisible; passing false makes every later setControlVisibility call hide the
     * time labels and the progress bar.
     */
    public void setSeekBarState(boolean isEnabled) {
        controlsVisible = isEnabled;
    }
}
