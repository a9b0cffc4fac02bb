package com.bumptech.glide.request.k;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Sets the content of a view resource, optionally animating the change.
 *
 * @param <R> The type of resource the transition acts on.
 */
public interface d_2<R> {
  /**
   * Sets and animates setting the resource onto the view.
   *
   * @param current The new resource.
   * @param adapter For setting the new drawable and retrieving the current one.
   * @return True if an animation was run, false otherwise.
   */
  boolean a(R current, a adapter);

  /** Sets the drawable shown by the target and gives access to the one currently shown. */
  interface a {
    /**
     * Sets the new drawable on the target.
     *
     * @param drawable the drawable to show.
     */
    void b(Drawable drawable);

    /**
     * Returns the drawable currently shown by the target.
     *
     * @return the current drawable, or null if there is none.
     */
    @Nullable
    Drawable c();
  }
}
