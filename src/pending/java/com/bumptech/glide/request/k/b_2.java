package com.bumptech.glide.request.k;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/** A transition that fades in the new drawable and uses the previous drawable as a placeholder. */
public class b_2 implements d_2<Drawable> {
  private final int a;
  private final boolean b;

  public b_2(int durationMillis, boolean isCrossFadeEnabled) {
    this.a = durationMillis;
    this.b = isCrossFadeEnabled;
  }

  @Override
  public boolean a(Drawable current, d_2.a adapter) {
    Drawable previous = adapter.c();
    if (previous == null) {
      // Without a previous drawable, fade in from a transparent one.
      previous = new ColorDrawable(Color.TRANSPARENT);
    }

    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, current});
    transitionDrawable.setCrossFadeEnabled(b);
    transitionDrawable.startTransition(a);
    adapter.b(transitionDrawable);
    return true;
  }
}
