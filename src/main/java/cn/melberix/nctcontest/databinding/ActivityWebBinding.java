package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

/**
 * Holds the views of the web screen. All fields are final and are set only once, from the subclass
 * constructor.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout webContainer;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final ImageView shareView;
    @NonNull
    public final LoadView loadView;
    @NonNull
    public final ConstraintLayout contentLayout;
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
        // The superclass needs the local field count before the views are stored. Here it is
        // always 0, since no observable fields are bound.
        super(_bindingComponent, _root, _localFieldCount);
        this.webContainer = webContainer;
        this.backView = backView;
        this.shareView = shareView;
        this.loadView = loadView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }
}
