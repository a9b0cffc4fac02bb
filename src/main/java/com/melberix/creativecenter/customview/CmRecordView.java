/*
 * Runs a short voice-recording flow in a custom layout. It plays a countdown beep with three
 * digits, records for up to sixty seconds through the shared AudioRecorder, checks one second
 * later that the saved file is non-empty, and then offers playback with pause, save and re-record
 * controls. An integer state field drives everything: each transition sets it and then calls
 * updateUi, which resets the controls, reports the state to the RecordListener and starts the
 * animations and timers for that state. A Handler carries the countdown digits, the save check and
 * the replay of recorded levels, and most transitions stop pending work by clearing its whole
 * queue. A non-idle call state stops a recording or pauses playback through a listener registered
 * when recording starts. setPath must run before any file is touched, and the host listener must
 * grant permission before a recording can begin.
 */
package com.melberix.creativecenter.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;
import androidx.core.content.ContextCompat;

import app.util.NemoUtils;
import app.nemo.util.NemoLogger;

import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.util.AnimatorFactory;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.AudioRecorder;
import com.melberix.creativecenter.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 录音控件
 */
public class CmRecordView extends ConstraintLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private String basePath;
    /**
     * Full path of the current recording, built by setPath as base + "/record/" + id + ".aac". It
     * does not change on re-record, so a new recording is written to the same file.
     */
    private String recordFilePath;
    /**
     * The generated id alone, without folder or extension; addRecordedSound hands this value to
     * the listener.
     */
    private String recordFileName;
    private TextView timeText;
    private ImageView stopButton;
    private TextView countdownText;
    private ImageView playButton;
    private ImageView loadingView;
    private CircleProgressView progressView;
    private ImageView saveButton;
    private ImageView reRecordButton;
    private TelephonyManager telephonyManager;
    /**
     * Length of the prepared recording in milliseconds, read from the player in preparePlayer.
     */
    public int duration;
    private MediaPlayer player;
    private MediaPlayer countdownSound;
    /**
     * Created lazily in state 2 and restarted for later recordings; cancelRecordTimer also invokes
     * its onFinish by hand.
     */
    public CountDownTimer recordTimer;
    /**
     * When true, a successfully saved recording goes to paused state 6 instead of auto-playing in
     * state 5. requestStop sets it and clearStopRequest clears it.
     */
    public boolean stopRequested;
    /**
     * State codes: 0 idle, 1 countdown, 2 recording, 3 saving, 4 save failed, 5 saved and
     * auto-playing, 6 paused, 7 recorder failed to start, 8 playback error, 10 playing. Codes 4, 7
     * and 8 are transient: updateUi shows a toast and resets to 0.
     */
    private int state = 0;
    /**
     * Counts playback down in 100 ms ticks; its onFinish is empty because onCompletion handles the
     * end of playback.
     */
    public CountDownTimer playbackTimer;
    private RecordListener listener;
    /**
     * True once a call-state listener is registered; onDetachedFromWindow resets it so a later
     * recording can register again.
     */
    private boolean telephonyRegistered = false;

    /**
     * Joins TelephonyCallback with its CallStateListener interface, so a single anonymous subclass
     * can be passed to registerTelephonyCallback and still receive call-state changes.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private abstract static class TelephonyCallbackCompat extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    }

    /**
     * Call-state listener used below API 31, registered through TelephonyManager.listen.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Ringing and an active call both count as non-idle.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                stopOrPause(false);
            }
        }
    };


    /**
     * Handler for the view's timed work, bound to the looper of the thread that constructs the
     * view. Message codes: 1 countdown digit, 2 recording tick, 3 save check, 5 playback tick, 9
     * wait for playback to start, 11 replay one level sample.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 录音前倒计时
                    // msg.obj holds the digit to show, and it drops by one each second.
                    int countdown = (int) msg.obj;
                    // The first digit, 3, is set directly because updateUi's state-1 animation is
                    // already fading the countdown text in.
                    if (countdown == 3) {
                        countdownText.setText(countdown + "");
                    } else {
                        if (countdownText == null) {
                            break;
                        }
                        // Trace from the initial 3: the text shows 3 at 0 s, 2 at 1 s and 1 at 2
                        // s. At 3 s the value 0 lands here, leaves "1" on screen and breaks, which
                        // ends the chain without a further tick.
                        if (countdown <= 0) {
                            countdownText.setText("1");
                            break;
                        }
                        // Fades the old digit out over 150 ms, then swaps the text and fades and
                        // grows the new digit in from 70% scale over 350 ms.
                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator animator1 = AnimatorFactory.fadeAnimator(countdownText, 1f, 0f, 150);
                        set.play(animator1);
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (countdownText == null) {
                                    return;
                                }
                                countdownText.clearAnimation();
                                // countdown is at least 1 on this path, so Math.max only guards
                                // the shown text.
                                countdownText.setText((Math.max(1, countdown)) + "");
                                countdownText.setScaleX(0.7f);
                                countdownText.setScaleY(0.7f);
                                AnimatorSet set1 = new AnimatorSet();
                                ObjectAnimator countdownAlpha = AnimatorFactory.fadeAnimator(countdownText, 0f, 1f, 350);
                                ObjectAnimator countdownScaleX = AnimatorFactory.scaleAnimator(countdownText, true, 0.7f, 1f, 350);
                                ObjectAnimator countdownScaleY = AnimatorFactory.scaleAnimator(countdownText, false, 0.7f, 1f, 350);
                                set1.play(countdownAlpha).with(countdownScaleX).with(countdownScaleY);
                                set1.start();
                            }
                        });
                        set.start();
                    }
                    // Reached for each digit from 3 down to 1; the zero case breaks above, so no
                    // tick is queued after it.
                    sendMessageDelayed(createMessage(1, countdown - 1), 1000);
                    break;
                case 2: // 录音计时
                    // Progress counts tenths of a second, so 145 shows as "14s" through integer
                    // division.
                    int progress = (int) msg.obj;
                    int time = progress / 10;
                    timeText.setText(time + "s");
                    progressView.setProgress(progress);
                    // At 600 tenths, which is 60 seconds, the recording is finished and saved;
                    // otherwise the next tick follows in 100 ms.
                    if (time >= 60) {
                        finishRecording(true);
                        break;
                    }
                    sendMessageDelayed(createMessage(2, ++progress), 100);
                    break;
                case 3: // 检查录音文件是否保存成功
                    // Queued one second after finishRecording(true). A missing or zero-length file
                    // means the save failed and leads to state 4.
                    File file = new File(recordFilePath);
                    if (!file.exists() || file.length() <= 0) {
                        state = 4;
                    } else if (!stopRequested) {
                        state = 5;
                        preparePlayer();
                    } else {
                        state = 6;
                    }
                    updateUi();
                    break;
                case 5: // 播放计时
                    // Remaining playback in tenths. The bar is clamped at 0, and the chain stops
                    // after the value -1 has been handled.
                    int play_time = (int) msg.obj;
                    Log.d("CmRecordView", "startPlay: play_time = " + play_time);
                    timeText.setText((play_time / 10) + "s");
                    progressView.setProgress(Math.max(0, play_time));
                    if (play_time >= 0) {
                        sendMessageDelayed(createMessage(5, play_time - 1), 100);
                    }
                    break;
                case 9: // 等待播放开始后再同步音量
                    if (player == null) {
                        return;
                    }
                    // The position in milliseconds divided by 16 gives a key on the same scale
                    // that message 11 walks, one key every 16 ms.
                    int current = player.getCurrentPosition() / 16;
                    // Position 0 means playback has not moved yet, so this polls again every 16
                    // ms. Once it moves, replay starts 200 ms later from the larger of the first
                    // stored key and the current key. If no levels were stored, no replay starts.
                    if (current != 0) {
                        SparseArray<Integer> amplitudes = AudioRecorder.getInstance().getAmplitudes();
                        if (amplitudes.size() > 0) {
                            sendMessageDelayed(createMessage(11, Math.max(amplitudes.keyAt(0), current)), 200);
                        }
                    } else {
                        sendEmptyMessageDelayed(9, 16);
                    }
                    break;
                case 11: // 回放时按录音采样回调音量
                    // Looks up the stored level for this key and falls back to the last stored
                    // sample when there is a gap. The chain reschedules itself every 16 ms until
                    // pause, completion, error or reset clears the handler queue.
                    int key = (int) msg.obj;
                    if (listener != null) {
                        Integer value = AudioRecorder.getInstance().getAmplitudes().get(key);
                        if (value != null) {
                            listener.onSoundSize(value);
                        } else if (AudioRecorder.getInstance().getAmplitudes() != null && AudioRecorder.getInstance().getAmplitudes().size() > 0) {
                            listener.onSoundSize(AudioRecorder.getInstance().getAmplitudes().valueAt(AudioRecorder.getInstance().getAmplitudes().size() - 1));
                        }
                    }
                    sendMessageDelayed(createMessage(11, key + 1), 16);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Two-argument constructor used when the view is inflated from XML.
     */
    public CmRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The settings flag picks one of two layouts; both must contain every id looked up below.
        boolean isOneStyle = AppSettings.getInstance().enabled;
        LayoutInflater.from(context).inflate(isOneStyle ? com.melberix.creativecenter.R.layout.creative_view_record_one_style : com.melberix.creativecenter.R.layout.creative_view_record, this, true);
        // The title id comes from the ConstraintLayout R class imported above, not from the app's
        // own R.
        timeText = findViewById(R.id.title);
        stopButton = findViewById(com.melberix.creativecenter.R.id.stop_button);
        countdownText = findViewById(com.melberix.creativecenter.R.id.countdown_text_2);
        progressView = findViewById(com.melberix.creativecenter.R.id.progress_bar);
        playButton = findViewById(com.melberix.creativecenter.R.id.play_button);
        loadingView = findViewById(com.melberix.creativecenter.R.id.loading_view_2);
        reRecordButton = findViewById(com.melberix.creativecenter.R.id.back_button);
        saveButton = findViewById(com.melberix.creativecenter.R.id.save_button);
        // One listener serves all four buttons, and onClick dispatches by view id.
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        reRecordButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        NemoLogger.logDebug("init--72:" + UiUtils.dpToPx(getContext(), 72));

    }

    /**
     * Built only on API 31 and above. On older devices the field is null and phoneStateListener is
     * used instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private TelephonyCallbackCompat telephonyCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new TelephonyCallbackCompat() {
        @Override
        public void onCallStateChanged(int state) {
            // Uses the same rule as the older listener: any non-idle state stops or pauses.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                stopOrPause(false);
            }
        }
    } : null;

    /**
     * Registers only once until the view detaches. On API 31 and above, the callback needs READ_PHONE_STATE.
     * Without it nothing is registered and the flag stays false, so the next recording tries
     * again. Any call state other than idle stops a recording or pauses playback.
     */
    private void registerPhoneListener() {
        if (telephonyRegistered) {
            return;
        }
        telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.registerTelephonyCallback(getContext().getMainExecutor(), telephonyCallback);
                telephonyRegistered = true;
            }
        } else {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            telephonyRegistered = true;
        }
    }

    /**
     * 播放时的逻辑
     */
    public void togglePlayback() {
        // Only idle state 0 and paused state 6 react to the play button. State 0 starts a new
        // recording; state 6 replays from the start, because preparePlayer builds a fresh player.
        switch (state) {
            case 0:
                checkPermissionThenRecord();
                break;
            case 6:
                startPlayback();
                break;
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissionThenRecord() {
        // Recording needs a listener and its approval; with no listener set, nothing starts.
        boolean granted = listener != null && listener.onRequestPermission();
        if (granted) {
            startRecording();
        }
    }

    /**
     * Reports -1 as the sound size whenever no live level applies, such as at idle, while saving,
     * when paused or after a failure.
     */
    private void resetSoundSize() {
        if (listener != null) {
            listener.onSoundSize(-1);
        }
    }

    /**
     * Rebuilds the controls for the current state. It first hides the stop, save and re-record
     * buttons, the timer text and the spinner, so each case only turns on what it needs.
     */
    private void updateUi() {
        stopButton.setVisibility(GONE);
        saveButton.setVisibility(GONE);
        reRecordButton.setVisibility(GONE);
        timeText.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.clearAnimation();

        // The listener sees the state each time updateUi runs, including 4, 7 and 8. Those cases
        // then reset to 0 and call updateUi again, so the listener gets the failure code followed
        // by 0.
        if (listener != null) {
            listener.onStateChange(state);
        }
        switch (state) {
            case 0: // 初始状态
                playButton.setVisibility(VISIBLE);
                resetSoundSize();
                playButton.setImageResource(com.melberix.creativecenter.R.drawable.creative_ic_record_play);
                // 600 steps are 60 seconds in 100 ms units, matching the recording tick.
                progressView.setMaxProgress(600);
                break;
            case 1: // 录音前倒计时
                // Starts the countdown digits at 3. Recording itself is begun separately by the
                // delayed runnable in playCountdownBeep.
                handler.sendMessage(createMessage(1, 3));
                AnimatorSet animatorSet = new AnimatorSet();

                ObjectAnimator playAlpha = AnimatorFactory.fadeAnimator(playButton, 1f, 0f, 350);
                ObjectAnimator playScaleX = AnimatorFactory.scaleAnimator(playButton, true, 1f, 0.8f, 350);
                ObjectAnimator playScaleY = AnimatorFactory.scaleAnimator(playButton, false, 1f, 0.8f, 350);
                ObjectAnimator waitAlpha = AnimatorFactory.fadeAnimator(countdownText, 0f, 1f, 350);
                waitAlpha.setStartDelay(100);
                ObjectAnimator waitScaleX = AnimatorFactory.scaleAnimator(countdownText, true, 0.8f, 1f, 350);
                waitScaleX.setStartDelay(100);
                ObjectAnimator waitScaleY = AnimatorFactory.scaleAnimator(countdownText, false, 0.8f, 1f, 350);
                waitScaleY.setStartDelay(100);
                // The play button shrinks and fades out while the countdown text grows and fades
                // in, 100 ms later.
                animatorSet.play(playAlpha).with(playScaleX).with(playScaleY).with(waitAlpha).with(waitScaleX).with(waitScaleY);

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        playButton.setVisibility(VISIBLE);
                        countdownText.setVisibility(VISIBLE);
                        countdownText.setAlpha(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        playButton.setVisibility(GONE);
                        playButton.setAlpha(1f);
                        playButton.setScaleY(1f);
                        playButton.setScaleX(1f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        onAnimationEnd(animation);
                    }
                });
                animatorSet.start();

                progressView.setMaxProgress(600);
                progressView.setProgress(0);
                progressView.setVisibility(View.VISIBLE);
                break;
            case 2: // 录音中
                // The timer is made once and restarted for each later recording.
                if (recordTimer == null) {
                    recordTimer = new CountDownTimer(60000, 100) {//定时器 每隔100毫秒 回调一次
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Elapsed time is derived from remaining time. With 45,300 ms left,
                            // total is 14,700, which shows as "14s" and progress 147 of 600.
                            long total = 60000 - millisUntilFinished;
                            int second = (int) (total / 1000L);
                            timeText.setText(second + "s");
                            progressView.setProgress((int) (total / 100L));
                        }

                        @Override
                        public void onFinish() {
                            if (state == 2) {
                                finishRecording(true);
                            }
                        }
                    };
                }
                recordTimer.start();//开始记时
                AnimatorSet animatorSet1 = new AnimatorSet();

                ObjectAnimator tAlpha1 = AnimatorFactory.fadeAnimator(timeText, 0f, 1f, 350);
                ObjectAnimator stopAlpha1 = AnimatorFactory.fadeAnimator(stopButton, 0f, 1f, 350);
                ObjectAnimator stopScaleX1 = AnimatorFactory.scaleAnimator(stopButton, true, 0.8f, 1f, 350);
                ObjectAnimator stopScaleY1 = AnimatorFactory.scaleAnimator(stopButton, false, 0.8f, 1f, 350);

                animatorSet1.play(tAlpha1).with(stopAlpha1).with(stopScaleX1).with(stopScaleY1);

                animatorSet1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        timeText.setAlpha(0f);
                        timeText.setVisibility(VISIBLE);

                        stopButton.setAlpha(0f);
                        stopButton.setVisibility(VISIBLE);
                        stopButton.setScaleY(0.8f);
                        stopButton.setScaleX(0.8f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        timeText.setAlpha(1f);
                        timeText.setVisibility(VISIBLE);

                        stopButton.setAlpha(1f);
                        stopButton.setVisibility(VISIBLE);
                        stopButton.setScaleY(1f);
                        stopButton.setScaleX(1f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        onAnimationEnd(animation);
                    }
                });
                animatorSet1.start();

                // The countdown text is hidden once recording begins, which happens 4.2 s after
                // the beep starts.
                countdownText.setVisibility(GONE);
                progressView.setVisibility(View.VISIBLE);
                break;
            case 3: // 录音保存中
                // Saving view: the timer text resets and a loading icon fades in while the save
                // check queued by finishRecording waits one second.
                resetSoundSize();
                AnimatorSet animatorSet2 = new AnimatorSet();

                ObjectAnimator tAlpha2 = AnimatorFactory.fadeAnimator(timeText, 0f, 1f, 350);

                ObjectAnimator loadingAlpha = AnimatorFactory.fadeAnimator(loadingView, 0f, 1f, 350);
                ObjectAnimator loadingScaleX = AnimatorFactory.scaleAnimator(loadingView, true, 0.8f, 1f, 350);
                ObjectAnimator loadingScaleY = AnimatorFactory.scaleAnimator(loadingView, false, 0.8f, 1f, 350);

                animatorSet2.play(tAlpha2).with(loadingAlpha).with(loadingScaleX).with(loadingScaleY);

                animatorSet2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        timeText.setAlpha(0f);
                        timeText.setText(getResources().getString(com.melberix.creativecenter.R.string.creative_record_time_zero));
                        timeText.setVisibility(VISIBLE);
                        loadingView.setAlpha(0f);
                        loadingView.setScaleY(0.8f);
                        loadingView.setScaleX(0.8f);
                        loadingView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        timeText.setAlpha(1f);
                        timeText.setText(getResources().getString(com.melberix.creativecenter.R.string.creative_record_time_zero));
                        timeText.setVisibility(VISIBLE);
                        loadingView.setAlpha(1f);
                        loadingView.setScaleY(1f);
                        loadingView.setScaleX(1f);
                        loadingView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        onAnimationEnd(animation);
                    }
                });
                animatorSet2.start();

                progressView.setVisibility(GONE);
                countdownText.setVisibility(GONE);
                playButton.setVisibility(GONE);
                timeText.setVisibility(VISIBLE);
                stopButton.setVisibility(VISIBLE);
                // Spins the loading icon once per second around its center, repeating until a
                // later updateUi clears its animation.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setFillAfter(true);
                loadingView.setAnimation(rotateAnimation);
                break;
            case 6: // 暂停播放
                // Paused view: the play button fades back in with the save and re-record controls,
                // and the progress bar is hidden.
                resetSoundSize();
                AnimatorSet animatorSet4 = new AnimatorSet();

                ObjectAnimator alphaP = AnimatorFactory.fadeAnimator(playButton, 0f, 1f, 350);
                ObjectAnimator pScaleX3 = AnimatorFactory.scaleAnimator(playButton, true, 0.8f, 1f, 350);
                ObjectAnimator pScaleY3 = AnimatorFactory.scaleAnimator(playButton, false, 0.8f, 1f, 350);

                animatorSet4.play(alphaP).with(pScaleX3).with(pScaleY3);

                animatorSet4.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        playButton.setAlpha(0f);
                        playButton.setScaleY(0.8f);
                        playButton.setScaleX(0.8f);
                        playButton.setVisibility(VISIBLE);
                        playButton.setImageResource(com.melberix.creativecenter.R.drawable.creative_ic_record_pause);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showStartIcon();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        showStartIcon();
                    }
                });

                animatorSet4.start();
                showControls();
                progressView.setVisibility(View.INVISIBLE);
                // Clearing the queue stops the level replay and any pending playback ticks.
                handler.removeCallbacksAndMessages(null);
                break;
            case 5: // 录音保存成功，自动播放
                // Saved view: the save and re-record buttons slide in from 30 dp on either side
                // while fading in and growing.
                AnimatorSet animatorSet5 = new AnimatorSet();

                ObjectAnimator tAlpha5 = AnimatorFactory.fadeAnimator(timeText, 0f, 1f, 350);
                ObjectAnimator saveAlpha5 = AnimatorFactory.fadeAnimator(saveButton, 0f, 1f, 350);
                ObjectAnimator saveScaleX5 = AnimatorFactory.scaleAnimator(saveButton, true, 0.8f, 1f, 350);
                ObjectAnimator saveScaleY5 = AnimatorFactory.scaleAnimator(saveButton, false, 0.8f, 1f, 350);
                ObjectAnimator saveTranslate5 = AnimatorFactory.translateXAnimator(saveButton, -UiUtils.dpToPx(getContext(), 30), 0, 350);

                ObjectAnimator rerecordAlpha5 = AnimatorFactory.fadeAnimator(reRecordButton, 0f, 1f, 350);
                ObjectAnimator rerecordScaleX5 = AnimatorFactory.scaleAnimator(reRecordButton, true, 0.8f, 1f, 350);
                ObjectAnimator rerecordScaleY5 = AnimatorFactory.scaleAnimator(reRecordButton, false, 0.8f, 1f, 350);
                ObjectAnimator rerecordTranslate5 = AnimatorFactory.translateXAnimator(reRecordButton, UiUtils.dpToPx(getContext(), 30), 0, 350);

                animatorSet5.play(tAlpha5).with(saveAlpha5).with(saveScaleX5).with(saveScaleY5).with(saveTranslate5).with(rerecordAlpha5).with(rerecordScaleY5).with(rerecordScaleX5).with(rerecordTranslate5);

                animatorSet5.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        showControls();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showControls();
                    }
                });

                // Starting alpha and scale are set before the buttons turn visible and the set
                // starts, so they appear from transparent at 80% size.
                timeText.setAlpha(0f);
                saveButton.setAlpha(0f);
                saveButton.setScaleY(0.8f);
                saveButton.setScaleX(0.8f);
                reRecordButton.setAlpha(0f);
                reRecordButton.setScaleY(0.8f);
                reRecordButton.setScaleX(0.8f);
                reRecordButton.setVisibility(VISIBLE);
                saveButton.setVisibility(VISIBLE);

                animatorSet5.start();
            // State 5 has no break and continues here, so auto-play and manual play share the
            // playing layout and level replay.
            case 10: // 播放中
                timeText.setVisibility(VISIBLE);
                saveButton.setVisibility(VISIBLE);
                reRecordButton.setVisibility(VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                playButton.setVisibility(GONE);
                stopButton.setVisibility(VISIBLE);
                // Only one wait-then-replay chain is started at a time; a second chain would send
                // duplicate level callbacks.
                if (!handler.hasMessages(9)) {
                    handler.sendEmptyMessage(9);
                }
                break;
            case 4: // 录音保存失败
                resetSoundSize();
                // The failure state is replaced by idle before the recursive updateUi, which then
                // shows the idle controls.
                state = 0;
                ToastUtils.showToastBottom(getContext(), "\u5f55\u97f3\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236");
                updateUi();
                break;
            case 8: // 播放失败
                resetSoundSize();
                state = 0;
                ToastUtils.showToastBottom(getContext(), "\u64ad\u653e\u5f55\u97f3\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236");
                updateUi();
                break;
            case 7: // 开启录音失败
                resetSoundSize();
                state = 0;
                ToastUtils.showToastBottom(getContext(), "\u5f00\u542f\u5f55\u97f3\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236");
                updateUi();
                break;
        }
    }

    /**
     * Puts the save and re-record buttons and the timer text back to full alpha and scale, whether
     * their entry animation ended or was cancelled.
     */
    private void showControls() {
        reRecordButton.setVisibility(VISIBLE);
        saveButton.setVisibility(VISIBLE);

        timeText.setAlpha(1f);
        saveButton.setScaleX(1f);
        saveButton.setScaleY(1f);
        saveButton.setAlpha(1f);
        reRecordButton.setScaleX(1f);
        reRecordButton.setScaleY(1f);
        reRecordButton.setAlpha(1f);
    }

    /**
     * Final look of the play button once the paused-state animation ends or is cancelled.
     */
    private void showStartIcon() {
        playButton.setAlpha(1f);
        playButton.setScaleY(1f);
        playButton.setScaleX(1f);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(com.melberix.creativecenter.R.drawable.creative_ic_record_pause);
    }


    /**
     * Stops the recorder and leaves the recording state. With simulateProcess true it shows saving
     * state 3 and checks the file a second later; otherwise it goes straight to state 6.
     */
    private void finishRecording(boolean simulateProcess) {
        AudioRecorder.getInstance().stop(true);
        // Must come before the save-check message is queued, because it empties the whole queue.
        removeHandlerMessages();
        if (simulateProcess) {
            state = 3;//缓冲进度
            handler.sendMessageDelayed(createMessage(3, 0), 1000);
        } else {
            state = 6;
        }

        // Runs after state has left 2, so the onFinish invoked inside does not call
        // finishRecording again.
        cancelRecordTimer();
        updateUi();
    }

    private void removeHandlerMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here by hand; while a
     * recording is still running, that call finishes and saves it.
     */
    private void cancelRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.onFinish();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 防抖
        if (UiUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == com.melberix.creativecenter.R.id.play_button) {
            togglePlayback();
        } else if (id == com.melberix.creativecenter.R.id.stop_button) {
            stopOrPause(true);
        } else if (id == com.melberix.creativecenter.R.id.save_button) {
            addRecordedSound();
        } else if (id == com.melberix.creativecenter.R.id.back_button) {
            // Re-record: discards the file, stops timers, players and queued messages, and shows
            // idle. It then calls togglePlayback in state 0, which asks for permission and starts
            // a new countdown for the same file path.
            state = 0;
            deleteRecordFile();
            removeHandlerMessages();
            cancelRecordTimer();
            releasePlayers();
            updateUi();

            if (listener != null) {
                listener.onReRecord();
            }
            togglePlayback();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called from the stop button and on any non-idle call state. During recording,
     * cancelRecordTimer's manual onFinish saves through finishRecording(true); during playback it
     * pauses; other states are ignored.
     */
    private void stopOrPause(boolean simulateBuffer) {
        switch (state) {
            case 2:
                removeHandlerMessages();
                cancelRecordTimer();
                break;
            case 10:
            case 5:
                pausePlayback();
                break;
        }
    }

    /**
     * Passes the generated file id, not the full path, to the listener.
     */
    private void addRecordedSound() {
        if (listener != null) {
            listener.addSound(recordFileName);
        }

    }

    /**
     * The player is paused, not released. The next play from state 6 prepares a new player from
     * the start of the file.
     */
    private void pausePlayback() {
        state = 6;
        if (player != null) {
            player.pause();
        }
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        updateUi();
    }

    /**
     * State 1 is set first so the beep, the record-mode bar and the countdown animation all start
     * together; the phone listener is registered last and only once.
     */
    public void startRecording() {
        state = 1;
        playCountdownBeep();
        progressView.switchToRecordMode();
        updateUi();
        registerPhoneListener();
    }

    /**
     * Points the recorder at the file and forwards each live level to the listener, then returns
     * whether the recorder started.
     */
    private boolean loadSamples(String filePath) {
        AudioRecorder.getInstance().setOutputPath(filePath);
        AudioRecorder.getInstance().setLevelListener(new AudioRecorder.LevelListener() {
            @Override
            public void onLevel(int level) {
                if (listener != null) {
                    listener.onSoundSize(level);
                }
            }
        });
        return AudioRecorder.getInstance().start();
    }

    /**
     * Plays the countdown beep and schedules recording to begin 4.2 s later, after the last digit
     * change at 3 s.
     */
    private void playCountdownBeep() {
        countdownSound = MediaPlayer.create(getContext(), com.melberix.creativecenter.R.raw.creative_countdown);
        // The beep player releases itself on completion or on error.
        countdownSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        countdownSound.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                return false;
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beginRecording();
                // The beep player may already have been released by its own listeners, so this
                // second release is wrapped and any exception ignored.
                try {
                    countdownSound.release();
                } catch (Exception e) {
                }
            }
        }, 4200);
        countdownSound.start();
    }

    /**
     * State 2 is set before the recorder starts so that a failure can overwrite it with 7, which
     * updateUi turns into a toast and a return to idle.
     */
    private void beginRecording() {
        state = 2;
        boolean ok = loadSamples(recordFilePath);
        if (!ok) {
            state = 7;
        }
        updateUi();
    }

    /**
     * Takes a pooled Message and fills in the code and payload that the handler reads.
     */
    private Message createMessage(int what, Object ob) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = ob;
        return message;
    }

    /**
     * State 10 is set first so updateUi shows the playing controls and starts the wait for level
     * replay.
     */
    private void startPlayback() {
        state = 10;
        preparePlayer();
        updateUi();
    }

    /**
     * The previous player, playback timer and beep player are released first. prepare runs
     * synchronously on the calling thread.
     */
    private void preparePlayer() {
        releasePlayers();
        player = new MediaPlayer();

        try {
            player.setDataSource(recordFilePath);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.prepare();
            duration = player.getDuration();
            // The bar uses 100 ms units and starts full, then counts down; a 14,700 ms file gives
            // 147 steps.
            progressView.setMaxProgress(duration / 100);
            progressView.setProgress(duration / 100);
            progressView.switchToPlayMode();
            player.start();
            playbackTimer = new CountDownTimer(duration, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // With 9,250 ms left, second is 9 and shows as "10s", and progress is 92.
                    int second = (int) (millisUntilFinished / 1000L);
                    int percentage = (int) (millisUntilFinished / 100L);
                    timeText.setText(second + 1 + "s");
                    progressView.setProgress(percentage);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } catch (Exception e) {
            // Any failure during setup releases and clears the player, so later calls find no
            // player.
            player.release();
            player = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // End of playback: the view returns to state 6 and the timer text shows 0. Queued level
        // messages stop, and the players are released.
        state = 6;
        timeText.setText("0s");
        removeHandlerMessages();
        releasePlayers();
        updateUi();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        removeHandlerMessages();
        state = 8;
        updateUi();
        return true;
    }

    /**
     * Checks existence only, not size as the save check does. setPath must have run first, since
     * File rejects a null path.
     */
    public boolean hasRecordFile() {
        File file = new File(recordFilePath);
        return file.exists();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping queued messages keeps the countdown, replay and save-check callbacks from
        // touching the view after it leaves the window.
        super.onDetachedFromWindow();
        removeHandlerMessages();
        if (telephonyManager != null) {
            // The listener or callback registered for this view is removed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (telephonyRegistered) {
                    telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                }
            } else {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            telephonyRegistered = false;
        }
    }

    /**
     * Each step is guarded: MediaPlayer.stop throws in some player states, and the outer catch
     * covers the beep player as well.
     */
    private void releasePlayers() {
        try {
            if (playbackTimer != null) {
                playbackTimer.cancel();
            }
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                }
                player.release();
                player = null;
            }
            if (countdownSound != null) {
                countdownSound.stop();
                countdownSound.release();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the recording if it exists; a missing file is simply skipped.
     */
    private void deleteRecordFile() {
        File recordFile = new File(recordFilePath);
        if (recordFile.exists()) {
            recordFile.delete();
        }
    }

    /**
     * 录音保存后不自动播放
     */
    public void requestStop() {
        stopRequested = true;
    }

    /**
     * 清空录音
     */
    public void resetRecording(boolean keepCurrentRecording) {
        // With keepCurrentRecording true, the file stays on disk while everything else still
        // resets to idle.
        if (!keepCurrentRecording) {
            deleteRecordFile();
        }
        state = 0;
        releasePlayers();
        cancelRecordTimer();
        // Stops the recorder too, in case the reset arrives in the middle of a recording.
        AudioRecorder.getInstance().stop(false);
        removeHandlerMessages();
        updateUi();
    }

    /**
     * True for the saved-and-playing, playing and paused states.
     */
    public boolean isPlaybackActive() {
        return state == 10 || state == 6 || state == 5;
    }

    public void clearStopRequest() {
        stopRequested = false;
    }

    /**
     * Without a listener the view still shows its controls but cannot start recording, because
     * permission is asked through the listener.
     */
    public void setCmRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public interface RecordListener {

        /**
         * Receives live levels while recording, replayed stored levels during playback, and -1
         * when no level applies.
         */
        void onSoundSize(int size);

        /**
         * Receives the id generated by setPath, without folder or extension.
         */
        void addSound(String soundId);

        void onReRecord();

        /**
         * Returning true starts the recording countdown at once.
         */
        boolean onRequestPermission();
        /**
         * Called at the start of each updateUi with the codes listed on the state field.
         */
        void onStateChange(int state);
    }

    /**
     * Each call generates a fresh id, so the next recording goes to a new file under base +
     * "/record/"; the previous file is not touched.
     */
    public void setPath(String recordBasePath) {
        basePath = recordBasePath;
        recordFileName = NemoUtils.generateId();
        recordFilePath = basePath + "/record/" + recordFileName + ".aac";
    }
}
