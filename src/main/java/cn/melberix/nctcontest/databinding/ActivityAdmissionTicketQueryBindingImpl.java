/*
 * Creates the admission-ticket binding. mapBindings places the root in slot 0 and the six
 * id-mapped views in slots 1 to 6, and the private constructor casts each slot into the matching
 * parent field. Because no variables or expressions are bound, the only state is a dirty flag.
 * That flag is set by invalidateAll, cleared by executeBindings and reported by
 * hasPendingBindings.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.views.LoadView;

public class ActivityAdmissionTicketQueryBindingImpl extends ActivityAdmissionTicketQueryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static {
    // Changing a slot number here requires changing the cast index in the private constructor too.
    // For example, right_icon is slot 3 and ends up as ivShare.
    sViewsWithIds.put(R.id.web_root_layout, 1);
    sViewsWithIds.put(R.id.title_tv, 2);
    sViewsWithIds.put(R.id.right_icon, 3);
    sViewsWithIds.put(R.id.left_icon, 4);
    sViewsWithIds.put(R.id.load_view, 5);
    sViewsWithIds.put(R.id.content_frame, 6);
  }

  @NonNull
  private final ConstraintLayout rootConstraintLayout;

  /**
   * -1 makes a binding that is still being constructed count as having pending work until
   * invalidateAll sets the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityAdmissionTicketQueryBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityAdmissionTicketQueryBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[6], (ImageView) bindings[4], (ImageView) bindings[3], (LoadView) bindings[5], (ConstraintLayout) bindings[1], (TextView) bindings[2]);
    this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootConstraintLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used here. Any nonzero value makes hasPendingBindings return true
        // until the next executeBindings sets the flags back to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id without storing the value, and no field here receives it.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
