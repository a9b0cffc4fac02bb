/*
 * Play/stop control with a progress bar for one item, musicUrl, on a MusicPlayer that other
 * instances may share. Each view works out whether it is the one playing by comparing the player's
 * current item with its own by reference. A Handler polls progress every 500 ms. onPlayed,
 * onAttachedToWindow and setMusicUrl start the polling, while stop, detach, idle or a different
 * item end it. setPlayer must be called before setMusicUrl or attachment, since both read player.
 */
package com.melberix.creativecenter.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import audio.AudioPlayer;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeViewPlayMusicBinding;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.MusicPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CmPlayMusic<T> extends ConstraintLayout implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, AudioPlayer.PlaybackListener {
    private CreativeViewPlayMusicBinding binding;
    private MusicPlayer<T> player;
    private T musicUrl;
    // polls the playback progress every 500 ms while this view's item is playing
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!player.isPlaying()) {
                showIdleState();
                return;
            }
            if (player.item != musicUrl) {
                showIdleState();
                return;
            }
            try {
                int position = (int) (player.getCurrentPosition() * 100L / player.getDuration());
                if (position >= 100) {
                    showIdleState();
                } else {
                    showPlayingState();
                    binding.progressView.setProgress(position);
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            } catch (Exception ignore) {
            }
        }
    };

    public CmPlayMusic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmPlayMusic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.creative_view_play_music, this, true);
        DensityUtil.setPressEffect(binding.ivMusic);
        DensityUtil.setPressEffect(binding.ivPlay);
        binding.ivPlay.setOnClickListener(this);
        binding.ivMusic.setOnClickListener(this);
    }

    private void showIdleState() {
        binding.ivPlay.setVisibility(View.VISIBLE);
        binding.ivMusic.setVisibility(View.GONE);
        binding.progressView.setProgress(0);
    }

    private void showPlayingState() {
        binding.ivPlay.setVisibility(View.GONE);
        binding.ivMusic.setVisibility(View.VISIBLE);
        // Progress is zeroed here. Callers that know the position set it right after.
        binding.progressView.setProgress(0);
    }

    public void setPlayer(MusicPlayer<T> player) {
        this.player = player;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattachment (for example a recycled list row), polling resumes only if the player
        // still holds this view's item.
        if (handler != null && player.item == musicUrl)
            handler.sendEmptyMessage(0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == binding.ivMusic) {
            stopPlayback();

        } else if (v == binding.ivPlay) {
            startPlayback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startPlayback() {
        showPlayingState();
        if (player != null) {
            // Both listeners are registered before play so that onPlayed can start polling and
            // completion can reset the buttons.
            player.setOnCompletionListener(this);
            player.setListener(this);
            player.play(musicUrl);
        }
    }

    private void stopPlayback() {
        showIdleState();
        if (player != null)
            player.stopPlayer(musicUrl);
        // Dropping pending messages ends the polling loop at once rather than on its next check.
        handler.removeMessages(0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        showIdleState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null)
            handler.removeMessages(0);
    }

    /**
     * Rebinding to an item (as a list row would) shows the player's real state. A non-matching or
     * idle player gives the idle look. A matching one gets the completion listener and a clamped
     * progress; for example, 101 becomes 100. Polling then restarts.
     */
    public void setMusicUrl(T musicUrl) {
        this.musicUrl = musicUrl;
        if (!player.isPlaying() || player.item != musicUrl) {
            handler.removeMessages(0);
            showIdleState();
        } else {
            player.setOnCompletionListener(this);
            showPlayingState();
            int value = (int) (player.getCurrentPosition() * 100L / player.getDuration());
            if (value > 100)
                value = 100;
            binding.progressView.setProgress(value);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPlayed() {
        // Playback has started, so one message begins the 500 ms polling loop.
        handler.sendEmptyMessage(0);
    }
}
