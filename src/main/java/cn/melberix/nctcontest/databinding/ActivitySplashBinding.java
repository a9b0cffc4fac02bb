/*
 * Inflates activity_splash and wraps its ConstraintLayout root; with no other views held, getRoot
 * is the only accessor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;

/** The view binding of activity_splash: the splash screen shows only its root and logo. */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; the parent, when given, still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return new ActivitySplashBinding((ConstraintLayout) root);
  }
}
