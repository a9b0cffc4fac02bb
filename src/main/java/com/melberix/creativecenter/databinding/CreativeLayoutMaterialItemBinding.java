/*
 * Base binding for the material item layout. It holds a thumbnail image, the root
 * ConstraintLayout, title, subtitle and tag text views and two divider views, plus a bindable
 * click listener, selected flag and header info. Subclasses must implement setSelected and
 * setItem, which CreativeLayoutMaterialBottomBindingImpl calls during its executeBindings.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.adpater.MaterialActorAdapter;
import com.melberix.creativecenter.bean.MaterialHeaderInfo;

public abstract class CreativeLayoutMaterialItemBinding extends ViewDataBinding {

    @Bindable
    protected MaterialActorAdapter.MaterialClickListener item;
    @Bindable
    protected Boolean mSelected;
    /**
     * No abstract setter is declared here for the header info.
     */
    @Bindable
    protected MaterialHeaderInfo mHeaderInfo;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final View viewDownBottom;
    @NonNull
    public final View bottomDivider;

    /**
     * Views are passed positionally, and the imageView parameter is stored as ivThumbnail.
     */
    protected CreativeLayoutMaterialItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , ConstraintLayout rootLayout
        , TextView titleView
        , TextView subtitleView
        , TextView tagView
        , View topDivider
        , View bottomDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivThumbnail = imageView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.tagView = tagView;
        // The topDivider parameter is stored in viewDownBottom, so a subclass must pass that view
        // in this position.
        this.viewDownBottom = topDivider;
        this.bottomDivider = bottomDivider;
    }
    public abstract void setSelected(@Nullable Boolean Selected);

    public abstract void setItem(@Nullable MaterialActorAdapter.MaterialClickListener Item);
}
