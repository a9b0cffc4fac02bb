/*
 * Holds six final view references. A subclass supplies them once through the constructor, and
 * callers read them directly as public fields.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

public abstract class ActivityWebBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final LoadView loadView;
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final TextView titleView;

    protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout webContainer
        , ImageView backView
        , ImageView shareView
        , LoadView loadView
        , ConstraintLayout contentLayout
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameter names differ from the fields they fill: webContainer goes to contentContainer,
        // backView to ivClose, shareView to ivShare and contentLayout to titleContainer. Both
        // icons have the ImageView type, so a swapped argument order would not be caught at
        // compile time.
        this.contentContainer = webContainer;
        this.ivClose = backView;
        this.ivShare = shareView;
        this.loadView = loadView;
        this.titleContainer = contentLayout;
        this.titleView = titleView;
    }
}
