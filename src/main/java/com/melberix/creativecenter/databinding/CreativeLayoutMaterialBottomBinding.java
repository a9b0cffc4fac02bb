/*
 * Base binding for the material bottom layout. It exposes the included item binding and the title
 * view, holds the bindable click listener and selected flag, and requires subclasses to provide
 * setters for both.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.adpater.MaterialActorAdapter;

public abstract class CreativeLayoutMaterialBottomBinding extends ViewDataBinding {

    @Bindable
    protected MaterialActorAdapter.MaterialClickListener mItem;
    @Bindable
    protected Boolean mSelected;
    /**
     * Binding of an included layout. Its variables are pushed to it by this binding instead of
     * being read from tags in this layout.
     */
    @NonNull
    public final CreativeLayoutMaterialItemBinding itemBinding;
    @NonNull
    public final TextView titleView;

    protected CreativeLayoutMaterialBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CreativeLayoutMaterialItemBinding itemBinding
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBinding = itemBinding;
        this.titleView = titleView;
    }
    public abstract void setSelected(@Nullable Boolean Selected);

    public abstract void setItem(@Nullable MaterialActorAdapter.MaterialClickListener Item);
}
