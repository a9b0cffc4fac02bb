/*
 * Declares the nine views of a role-creation layout as public final fields, together with a
 * bindable ActorActionListener view model that a subclass must accept through setViewModel.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.customview.DragRecyclerView;

public abstract class CreativeViewCreateRoleBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout backLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final DragRecyclerView dragRoleList;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected com.melberix.creativecenter.ui.ActorActionListener mViewModel;
    /**
     * The parameter order differs from the order the fields are declared in, and four fields are
     * declared after this constructor; each of the nine parameters is stored unchanged.
     */
    protected CreativeViewCreateRoleBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, ConstraintLayout headerLayout, FrameLayout backLayout, ConstraintLayout footerLayout, ImageView coverImage, ImageView avatarImage, DragRecyclerView dragRoleList, RecyclerView roleRecycler, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.backLayout = backLayout;
        this.footerLayout = footerLayout;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.dragRoleList = dragRoleList;
        this.roleRecycler = roleRecycler;
        this.titleText = titleText;
    }
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final RecyclerView roleRecycler;
    /**
     * Takes a nullable argument, so the view model can be cleared.
     */
    public abstract void setViewModel(@Nullable com.melberix.creativecenter.ui.ActorActionListener ViewModel);
}
