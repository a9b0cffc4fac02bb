/*
 * Shows a full-screen help popup that plays a looping video clip streamed from the server, over
 * either a blurred copy of a given background view or a plain colour. initPopupContent() binds the
 * views and picks the background. onShow() starts playback after a delay. playVideo() resets the
 * VideoView and wires its listeners on every call. The released flag set by dismiss() makes later
 * playVideo() calls return at once, so a pending delayed start or a resumeVideo() after dismissal
 * does nothing. pauseVideo() and resumeVideo() share savedPosition, so the stream can be reloaded
 * at the point where it stopped.
 */
package cn.melberix.android.sketch.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.view.BlurringView;
import cn.melberix.android.sketch.xpopup.impl.FullScreenPopupView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CutHelperView extends FullScreenPopupView {
    private VideoView videoView;
    private View loadingMask, blurSource;
    private ProgressBar progressBar;
    private BlurringView blurView;
    private ConstraintLayout rootLayout;
    private int savedPosition;
    private boolean videoReady = false;
    private boolean released = false;
    private boolean helpShown = false;

    /**
     * The blur source is only held here. initPopupContent() hands it to blurView unless the brand
     * check turns blurring off.
     */
    public CutHelperView(@NonNull Context context, View blurSource) {
        super(context);
        this.blurSource = blurSource;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        videoView = findViewById(R.id.videoView);
        loadingMask = findViewById(R.id.loading_mask);
        progressBar = findViewById(R.id.progress_bar);
        blurView = findViewById(R.id.blurView);
        rootLayout = findViewById(R.id.layout_dialog_cut_helper);
        // BBK 品牌的设备不使用模糊背景
        if (Build.BRAND.contains("BBK")) {
            // In this branch a fixed solid colour replaces the blur, and the blur view is given a
            // null source and hidden so it draws nothing.
            rootLayout.setBackgroundColor(Color.parseColor("#FA161334"));
            blurView.setBlurredView(null);
            blurView.setVisibility(View.GONE);
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#80000000"));
            blurView.setVisibility(View.VISIBLE);
            blurView.setBlurredView(blurSource);
        }
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The 310 ms delay pushes blur refresh and video start until after the show animation. The
        // BBK check must match the one in initPopupContent(), because the blur view has no source there.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Build.BRAND.contains("BBK")) {
                    blurView.invalidate();
                }
                videoView.setVisibility(View.VISIBLE);
                playVideo(-1);
            }
        }, 310);
    }

    /**
     * A resumePosition of zero or less plays from the start: onShow() passes -1, and resumeVideo()
     * passes whatever pauseVideo() saved. Each call stops and suspends any current playback before
     * setting the path again, so the stream is reloaded rather than continued.
     */
    private void playVideo(int resumePosition) {
        if (released) return;
        videoView.stopPlayback();
        videoView.suspend();
        videoView.setVideoPath(cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/help/clip_01_202003201544.mp4");
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        // After the first pass ends, the player is restarted and set to loop, so later passes
        // repeat without reaching completion again.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        // Every playback error is absorbed by resetting and restarting playback. Returning true
        // marks the error as handled, so MediaPlayer does not go on to call the completion
        // listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.stopPlayback();
                videoView.suspend();
                videoView.requestFocus();
                videoView.start();
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The loading mask and progress bar stay up until the first video frame is
                // rendered, not merely until preparation finishes.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            loadingMask.setVisibility(GONE);
                            progressBar.setVisibility(GONE);
                        }
                        return true;
                    }
                });
            }
        });
        // Both branches start playback; a positive saved position is also sought to. For example,
        // pausing at 4200 ms and resuming reloads the clip and seeks to 4200.
        if (resumePosition > 0) {
            videoView.start();
            videoView.seekTo(resumePosition);
        } else {
            videoView.start();
        }
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        // released is set first so that a delayed start still pending from onShow(), or a later
        // resumeVideo(), returns without touching the stopped player.
        released = true;
        videoView.stopPlayback();
        videoView.suspend();
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_cut_helper;
    }

    /**
     * The null check skips dismissal before initPopupContent() has bound the views; in that case dismiss() would hit a
     * null videoView.
     */
    public void dismissSafely() {
        if (videoView != null) {
            dismiss();
        }
    }

    public void pauseVideo() {
        // Does nothing before the views are bound. The position is read after pausing, and
        // resumeVideo() reloads the stream and seeks back to it; a saved 0 restarts from the
        // beginning.
        if (videoView != null) {
            videoView.pause();
            savedPosition = videoView.getCurrentPosition();
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            playVideo(savedPosition);
        }
    }
}
