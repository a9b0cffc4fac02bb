/*
 * Concrete binding for the QR code layout: a static table maps each child view id to a slot,
 * mapBindings fills a nine-slot array from the inflated root, and the constructor hands those
 * slots to QRBinding. A dirty-flag word guarded by this object's lock tracks whether a rebind is
 * pending; invalidateAll sets it and executeBindings clears it.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.module.mine.model.QRCodeVM;

import com.melberix.base.view.FontTextView;

public class QRBindingImpl extends QRBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1, all bits set, so the binding reads as pending even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot numbers are indexes into the bindings array; slot 0 is the root ConstraintLayout, so
    // eight ids plus the root give the size 9 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout, 1);
    sViewsWithIds.put(R.id.qrImage, 2);
    sViewsWithIds.put(R.id.titleText, 3);
    sViewsWithIds.put(R.id.groupTwo, 4);
    sViewsWithIds.put(R.id.groupOne, 5);
    sViewsWithIds.put(R.id.logoImage, 6);
    sViewsWithIds.put(R.id.hintText, 7);
    sViewsWithIds.put(R.id.confirmButton, 8);
  }

  public QRBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private QRBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index follows the table above, for example R.id.qrImage maps to 2, so bindings[2]
    // becomes qrImage; the 0 means no observed local fields.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (Button) bindings[8], (FrameLayout) bindings[1], (Group) bindings[5], (Group) bindings[4], (ImageView) bindings[6], (FontTextView) bindings[3], (TextView) bindings[7]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clearing this view's tag and then calling setRootTag lets the framework later find this
    // binding from the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 1 is the id of the view model variable
    if (1 == variableId) {
      setViewModel((QRCodeVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable QRCodeVM ViewModel) {
    this.mViewModel = ViewModel;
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
