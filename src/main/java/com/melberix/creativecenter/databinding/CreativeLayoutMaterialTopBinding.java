/*
 * Declares the header tile binding: one included item binding plus bindable header info, selected
 * flag and click listener variables, whose setters the generated subclass implements. The include
 * is exposed as a binding object rather than a plain view, so its variables can be set, and the
 * subclass forwards the selection and the listener into it.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.melberix.creativecenter.bean.MaterialHeaderInfo;

public abstract class CreativeLayoutMaterialTopBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CreativeLayoutMaterialItemBinding itemBinding;
  // variables
  @Bindable
  protected MaterialHeaderInfo mHeaderInfo;
  @Bindable
  protected java.lang.Boolean mSelected;
  @Bindable
  protected com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener mActor;
  protected CreativeLayoutMaterialTopBinding(Object _bindingComponent, View _root, int _localFieldCount
    , CreativeLayoutMaterialItemBinding itemBinding
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBinding = itemBinding;
  }
  public abstract void setHeaderInfo(@Nullable MaterialHeaderInfo HeaderInfo);
  public abstract void setSelected(@Nullable java.lang.Boolean Selected);
  public abstract void setActor(@Nullable com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener Actor);
}
