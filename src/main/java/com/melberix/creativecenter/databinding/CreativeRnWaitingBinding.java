/*
 * Declares the binding for a waiting-screen layout with an icon, a FrameImageView and title and
 * message text views, all fixed at construction; it has no variables.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.FrameImageView;

public abstract class CreativeRnWaitingBinding extends ViewDataBinding {

//region 变量
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FrameImageView frameImage;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textMessage;
//endregion

    protected CreativeRnWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, FrameImageView frameImage, TextView textTitle, TextView textMessage) {
        // Views are stored exactly as the subclass passes them from its mapped slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.frameImage = frameImage;
        this.textTitle = textTitle;
        this.textMessage = textMessage;
    }
}
