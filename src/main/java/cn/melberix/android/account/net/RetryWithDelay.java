package cn.melberix.android.account.net;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 重试机制
 */
public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Publisher<?>> {
  /**
   * Defaults: up to 10 retries, base delay 1000 ms.
   */
  private int maxRetries = 10;
  private int retryDelayMillis = 1000;
  /**
   * Kept on the instance, so every error this object handles adds to the same count.
   */
  private int retryCount = 0;

  public RetryWithDelay() {
  }

  public RetryWithDelay(int maxRetries, int retryDelayMillis) {
    this.maxRetries = maxRetries;
    this.retryDelayMillis = retryDelayMillis;
  }

  @Override public Publisher<?> apply(Flowable<? extends Throwable> flowable) throws Exception {
    return flowable.flatMap(new Function<Throwable, Publisher<?>>() {
      @Override public Publisher<?> apply(Throwable throwable) {
        // The delay grows linearly: with the defaults, retries wait 1 s, 2 s, ... up to 10 s.
        // After maxRetries, the last error is passed downstream.
        if (++retryCount <= maxRetries) {
          // When this Observable calls onNext, the original
          // Observable will be retried (i.e. re-subscribed).
          return Flowable.timer(retryDelayMillis * retryCount, TimeUnit.MILLISECONDS);
        }
        // Max retries hit. Just pass the error along.
        return Flowable.error(throwable);
      }
    });
  }
}
