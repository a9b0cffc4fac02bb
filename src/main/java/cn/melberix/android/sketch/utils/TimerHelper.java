/*
 * Runs a listener callback on a background java.util.Timer thread, either once after a delay or
 * repeatedly at a fixed rate. Each scheduling call creates a new Timer and task and stores them in
 * place of the earlier pair. stop cancels and clears whatever pair is stored, after which either
 * scheduling call can be made again.
 */
package cn.melberix.android.sketch.utils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {
    private Timer timer;
    private TimerTask task;

    /**
     * Milliseconds between ticks for start; scheduleOnce does not use it.
     */
    private long period;
    private TickListener listener;

    public TimerHelper(long period, TickListener listener) {
        this.period = period;
        this.listener = listener;
    }

    /**
     * @param delay 延时，单位毫秒
     */
    public void scheduleOnce(long delay){
        timer = new Timer("\u200bcn.melberix.android.sketch.utils.TimerHelper");
        task = new TimerTask() {
            @Override
            public void run() {
                // onTick runs on the timer's thread, not on the caller's thread.
                if (listener != null) {
                    listener.onTick();
                }
            }
        };
        timer.schedule(task, delay);
    }

    public void start() {
        timer = new Timer("\u200bcn.melberix.android.sketch.utils.TimerHelper");
        task = new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTick();
                }
            }
        };
        // The first tick is set for now, so it fires at once. At a fixed rate, late ticks run back
        // to back to catch up.
        Date date = new Date(System.currentTimeMillis());
        timer.scheduleAtFixedRate(task, date, period);
    }

    public void stop() {
        if (timer != null) {
            // Cancelling the Timer discards its scheduled tasks and lets its thread end. A run
            // already in progress still finishes.
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public interface TickListener {
        void onTick();
    }
}
