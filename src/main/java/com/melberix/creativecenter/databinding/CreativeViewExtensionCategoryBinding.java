/*
 * Declares the five views of an extension category layout (a root ConstraintLayout, name and count
 * texts, and icon and arrow images) as public final fields set once by the constructor, with no
 * bindable variables.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CreativeViewExtensionCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final TextView countText;
    /**
     * Each parameter is stored as given; which mapped view lands in each field is decided by the
     * subclass.
     */
    protected CreativeViewExtensionCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView nameText, ImageView iconImage, ImageView arrowImage, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.countText = countText;
    }
}
