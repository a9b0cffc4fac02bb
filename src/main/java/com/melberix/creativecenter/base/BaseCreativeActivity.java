/*
 * Publishes every activity lifecycle callback onto a BehaviorSubject, so Rx streams wrapped by
 * bindRxLifeCycle end when a chosen event arrives (DESTORY by default). Create, start, resume and
 * restart events are emitted after super, while pause, stop and destroy events are emitted before
 * it, so subscribers see them while the activity is still in that state.
 */
package com.melberix.creativecenter.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melberix.creativecenter.util.DensityUtil;
import com.lanreza.commonui.BaseNemoUIActivity;

import io.reactivex.subjects.BehaviorSubject;

public class BaseCreativeActivity extends BaseNemoUIActivity {
    /**
     * BehaviorSubject replays its latest event to each new subscriber, so a stream bound after its
     * target event has just fired ends at once.
     */
    protected final BehaviorSubject<CreativeActivityLifeCycleEvent> lifecycleSubject = BehaviorSubject.create();

    public <K> RxLifeCycleTransformer<CreativeActivityLifeCycleEvent, K> bindRxLifeCycle(CreativeActivityLifeCycleEvent bingAt) {
        return new RxLifeCycleTransformer<>(lifecycleSubject, bingAt);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(CreativeActivityLifeCycleEvent.CREATE);
        DensityUtil.setCustomDensity(this);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(CreativeActivityLifeCycleEvent.DESTORY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(CreativeActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleSubject.onNext(CreativeActivityLifeCycleEvent.RESTART);
        // Density is reapplied through DensityUtil on restart as well as on create.
        DensityUtil.setCustomDensity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(CreativeActivityLifeCycleEvent.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(CreativeActivityLifeCycleEvent.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(CreativeActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    public <K> RxLifeCycleTransformer<CreativeActivityLifeCycleEvent, K> bindRxLifeCycle() {
        return new RxLifeCycleTransformer<>(lifecycleSubject, CreativeActivityLifeCycleEvent.DESTORY);
    }
}
