/*
 * Fragment base that mirrors each lifecycle callback onto a BehaviorSubject, so bindUntilDestroy
 * can wrap Rx streams that complete when DESTORY is published. Creation-side events go out after
 * super and teardown-side events before it. Pause and resume also feed FragmentTrackHelper. Hidden
 * changes, view creation and visibility hints go only to FragmentTrackHelper and publish no
 * lifecycle event.
 */
package com.melberix.creativecenter.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import io.reactivex.subjects.BehaviorSubject;

public class CreativeRxLifeFragment extends Fragment {
    /**
     * Shared by every stream bound through bindUntilDestroy; because BehaviorSubject replays the
     * latest event, a stream bound right after DESTORY ends immediately.
     */
    protected final BehaviorSubject<CreativeFragmentLifeCycleEvent> lifecycleSubject = BehaviorSubject.create();

    public <K> RxLifeCycleTransformer<CreativeFragmentLifeCycleEvent, K> bindUntilDestroy() {
        return new RxLifeCycleTransformer<>(lifecycleSubject, CreativeFragmentLifeCycleEvent.DESTORY);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.ACTIVITY_CREATE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Emitted before super; the returned view is whatever the base Fragment produces, so
        // subclasses supply their own view by overriding this and still publish CREATE_VIEW if
        // they call super.
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.CREATE_VIEW);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Published before super, so bound streams stop while the fragment is still intact.
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.DESTORY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.DESTORY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.DETACH);
        super.onDetach();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.PAUSE);
        super.onPause();
        // Tracking runs after both the event and super; onResume below keeps the same order.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.RESUME);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(CreativeFragmentLifeCycleEvent.STOP);
        super.onStop();
    }
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes are only tracked; nothing is published on lifecycleSubject.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints go to tracking only and publish no lifecycle event.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
