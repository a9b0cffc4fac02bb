/*
 * Connects the phone-binding screen to a click handler. mapBindings fills twenty slots: the root
 * in 0, six clickable views in 1 to 6, and the rest by id from sViewsWithIds. The constructor
 * passes the slots to the parent fields and creates one ItemClickListener per clickable view, each
 * carrying a number. The first bind pass attaches those listeners. A later click reaches
 * onItemClick, which calls the matching method on whatever clickHandler is current at that moment.
 * Dirty bit 0x4 marks a full rebind and 0x2 marks a changed handler.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.ui.listener.ItemClickListener;
import cn.melberix.nctcontest.module.login.model.CheckPhoneViewModel;
import cn.melberix.nctcontest.module.login.ui.CheckPhoneActivity;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

public class ActivityBindPhoneNumBindingImpl extends ActivityBindPhoneNumBinding implements ItemClickListener.ItemClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static {
    // Each number here must match the index the constructor casts. For example, phone_edit_text is
    // slot 11 and becomes phoneEditText, while title_tv is slot 8 and becomes footerText.
    sViewsWithIds.put(R.id.clear_code_icon, 7);
    sViewsWithIds.put(R.id.title_tv, 8);
    sViewsWithIds.put(R.id.title_text, 9);
    sViewsWithIds.put(R.id.button_layout, 10);
    sViewsWithIds.put(R.id.phone_edit_text, 11);
    sViewsWithIds.put(R.id.countdown_text, 12);
    sViewsWithIds.put(R.id.form_layout, 13);
    sViewsWithIds.put(R.id.password_icon, 14);
    sViewsWithIds.put(R.id.code_edit_text, 15);
    sViewsWithIds.put(R.id.tip_text, 16);
    sViewsWithIds.put(R.id.load_view, 17);
    sViewsWithIds.put(R.id.code_group, 18);
    sViewsWithIds.put(R.id.phone_group, 19);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * There is one listener per clickable view, created once in the constructor and reused on every
   * rebind. The digit in each name is the number the listener carries.
   */
  @Nullable
  private final android.view.View.OnClickListener clickListener6;

  @Nullable
  private final android.view.View.OnClickListener clickListener4;

  @Nullable
  private final android.view.View.OnClickListener clickListener2;

  @Nullable
  private final android.view.View.OnClickListener clickListener5;

  @Nullable
  private final android.view.View.OnClickListener clickListener3;

  @Nullable
  private final android.view.View.OnClickListener clickListener1;

  /**
   * -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces the flags with
   * 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActivityBindPhoneNumBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private ActivityBindPhoneNumBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 1 to 6 are the tagged clickable views, and their tags are cleared below. Each position
    // passed to ItemClickListener is the key used by onItemClick, not the view's slot.
    super(bindingComponent, root, 0, (LinearLayout) bindings[13], (FontEditText) bindings[11], (FontEditText) bindings[15], (Group) bindings[19], (Group) bindings[18], (ImageView) bindings[1], (ImageView) bindings[7], (ImageView) bindings[14], (LinearLayout) bindings[10], (LoadView) bindings[17], (FontTextView) bindings[2], (TextView) bindings[9], (FontTextView) bindings[5], (FontTextView) bindings[4], (FontTextView) bindings[3], (FontTextView) bindings[6], (FontTextView) bindings[16], (FontTextView) bindings[12], (TextView) bindings[8]);
    this.clearPhoneIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.sendCodeText.setTag(null);
    this.submitText.setTag(null);
    this.backText.setTag(null);
    this.agreementText.setTag(null);
    this.helpText.setTag(null);
    setRootTag(root);
    // listeners
    clickListener6 = new ItemClickListener(this, 6);
    clickListener4 = new ItemClickListener(this, 4);
    clickListener2 = new ItemClickListener(this, 2);
    clickListener5 = new ItemClickListener(this, 5);
    clickListener3 = new ItemClickListener(this, 3);
    clickListener1 = new ItemClickListener(this, 1);
    // Runs last so that all six listeners exist before the first bind pass attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit that makes executeBindings attach listeners, so a full invalidation
        // reattaches all six.
        mDirtyFlags = 0x4L;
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
      // Id 39 goes to setViewModel and id 5 goes to setClickHandler. Any other id returns false,
      // which tells the caller this binding does not hold that variable.
      if (39 == variableId) {
        setViewModel((cn.melberix.nctcontest.module.login.model.CheckPhoneViewModel) variable);
      }
      else if (5 == variableId) {
        setClickHandler((cn.melberix.nctcontest.module.login.ui.CheckPhoneActivity.ClickHandler) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Only stores the reference: it sets no dirty bit and requests no rebind, and no method in this
   * class reads viewModel.
   */
  public void setViewModel(@Nullable CheckPhoneViewModel ViewModel) {
    this.viewModel = ViewModel;
  }
  public void setClickHandler(@Nullable CheckPhoneActivity.ClickHandler ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      // Uses the same id 5 that setVariable maps to this handler. Example: after the first pass
      // the flags are 0; this call makes them 0x2; the next executeBindings clears them without
      // reattaching any listener, because clicks read the handler only when they happen.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means any bit set while views are being bound
    // is kept for the next pass rather than lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full invalidation sets 0x4. A handler change alone (0x2) skips this block, and the
    // listeners stay attached from the earlier pass.
    if ((dirtyFlags & 0x4L) != 0) {
      this.clearPhoneIcon.setOnClickListener(clickListener1);
      this.sendCodeText.setOnClickListener(clickListener2);
      this.submitText.setOnClickListener(clickListener5);
      this.backText.setOnClickListener(clickListener4);
      this.agreementText.setOnClickListener(clickListener3);
      this.helpText.setOnClickListener(clickListener6);
    }
  }

  // dispatches a click by the position given to its listener in the constructor
  @Override
  public final void onItemClick(int callbackArg, android.view.View callbackArg1) {
    // clickHandler != null
    boolean clickHandlerJavaLangObjectNull = false;
    // clickHandler
    cn.melberix.nctcontest.module.login.ui.CheckPhoneActivity.ClickHandler clickHandler = this.clickHandler;

    // Every case uses the handler copied above, so a handler swapped during this call does not
    // affect this dispatch. A null handler drops the click, and numbers outside 1 to 6 do nothing.
    switch(callbackArg) {
      case 1: {
        // clickHandler.onConfirmClick()
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onConfirmClick();
          }
        break;
      }
      case 2: {
        // clickHandler.onSendCodeClick()
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onSendCodeClick();
          }
        break;
      }
      case 3: {
        // clickHandler.onTipsClick()
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onTipsClick();
          }
        break;
      }
      case 4: {
        // clickHandler.onCheckClick()
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onCheckClick();
          }
        break;
      }
      case 5: {
        // clickHandler.onBindClick()
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onBindClick();
          }
        break;
      }
      case 6: {
        // clickHandler.onSkipClick()
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.onSkipClick();
          }
        break;
      }
    }
  }
}
