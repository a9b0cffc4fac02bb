/*
 * Image view that shows an actor's frames with Glide and cycles through them on a Handler while
 * the actor can animate and is selected. setData chooses the frame list and shows frame 0.
 * startAnimation starts a chain of posted runnables, where each one loads a frame and schedules
 * the next. Attaching the view restarts the chain, and detaching it clears the chain.
 */
package com.melberix.creativecenter.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melberix.creativestore.bean.MaterialActorBean;

import app.nemo.util.MaterialIndexCache;

import java.util.List;

public class AnimImageView extends AppCompatImageView {

    private MaterialActorBean actor;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler();

    private Runnable animRunnable;

    private int maxIndex;

    public AnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 循环播放逻辑
     */
    private void animateFrame(int index) {
        try {
            loadImage(index);

            // With three frames (maxIndex 2), the start call at -1 shows frame 0, then the chain
            // shows 1 and 2. It jumps from -1 straight to 1 and wraps from 2 back to 0.
            if (index >= maxIndex) {
                // 进入间隔
                scheduleFrame(0);
            } else {
                // 执行下一个
                scheduleFrame(index == -1 ? index + 2 : index + 1);
            }
        } catch (Exception ignore) {
            // When loading a frame throws, that frame is skipped and the chain goes on to the next
            // index.
            scheduleFrame(index + 1);
        }

    }

    /**
     * 每帧展示间隔
     */
    private void scheduleFrame(int index) {
        animRunnable = () -> animateFrame(index);
        // Only the start call at -1 runs immediately, and every later frame waits 200 ms.
        handler.postDelayed(animRunnable, index == -1 ? 0 : 200);
    }

    /**
     * A non-empty resource path list takes priority; otherwise the actor's URL list is used.
     */
    private List<String> getImgUri() {
        List<String> list = actor.getResourcePathList();
        if (list != null && list.size() > 0) {
            return list;
        }
        return actor.getUrl();
    }

    public void loadImage(int position) {
        // The current drawable is kept as the placeholder and the transition is turned off, so the
        // old frame stays visible until the new one has loaded.
        Glide.with(this)
                .load(MaterialIndexCache.getInstance().resolveUrl(getImgUri().get(position == -1 ? 0 : position)))
                .apply(new RequestOptions().
                        placeholder(getDrawable()).dontAnimate())
                .into(this);
    }

    /**
     * 启动图片切换动画
     */
    public void startAnimation() {
        stopAnimation(); // 启动动画前先停止动画
        scheduleFrame(-1);
    }

    /**
     * 停止图片切换动画
     */
    public void stopAnimation() {
        // Removing every pending post on this handler ends the chain, because each step is a
        // posted runnable.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (actor != null && actor.canAnim() && actor.isSelected()) {
            // 在视图附加到窗口时重新启动动画
            startAnimation();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 在视图从窗口分离时停止动画
        stopAnimation();
    }


    public void setData(MaterialActorBean actor) {
        this.actor = actor;
        this.maxIndex = getImgUri().size() - 1;
        Glide.with(this)
                .load(MaterialIndexCache.getInstance().resolveUrl(getImgUri().get(0)))
                .into(this);
        if (this.actor.canAnim() && this.actor.isSelected()) {
            startAnimation(); // 启动动画
        }
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
