/*
 * Ends an Observable or Flowable via takeUntil at the first lifecycle event equal to the target;
 * the activity and fragment bases hand it out. The Flowable path converts the filtered events with
 * LATEST backpressure, which affects only the trigger stream.
 */
package com.melberix.creativecenter.base;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

import org.reactivestreams.Publisher;

public final class RxLifeCycleTransformer<K, T> implements ObservableTransformer<T, T>,
    FlowableTransformer<T, T> {

  private BehaviorSubject<K> lifeCycleSubject;
  private K event;

  public RxLifeCycleTransformer(BehaviorSubject<K> lifeCycleSubject, K event) {
    this.lifeCycleSubject = lifeCycleSubject;
    this.event = event;
  }

  @Override
  public ObservableSource<T> apply(Observable<T> tObservable) {
    return tObservable.takeUntil(this.matchingEvents());
  }

  @Override
  public Publisher<T> apply(Flowable<T> tFlowable) {
    return tFlowable.takeUntil(this.matchingEvents().toFlowable(BackpressureStrategy.LATEST));
  }

  private Observable<K> matchingEvents() {
    return lifeCycleSubject.filter(new Predicate<K>() {
      @Override
      public boolean test(K lifeCycleEvent) throws Exception {
        // Matching is by equals, so every event other than the target, whether earlier or later,
        // is ignored.
        return lifeCycleEvent.equals(event);
      }
    });
  }
}
