/*
 * Base type for a sound material tile. It holds the cover image, the music player view and the
 * root layout, plus the bindable selected flag and the MaterialActorBean that the implementation
 * reads when it binds.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CreativeLayoutMaterialSoundBinding extends androidx.databinding.ViewDataBinding {
    @androidx.databinding.Bindable
    protected Boolean mSelected;
    @androidx.databinding.Bindable
    protected com.melberix.creativestore.bean.MaterialActorBean mBean;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.melberix.creativecenter.customview.CmPlayMusic playMusic;
    @NonNull
    public final android.widget.ImageView ivCover;

    protected CreativeLayoutMaterialSoundBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , com.melberix.creativecenter.customview.CmPlayMusic playMusic
            , android.widget.ImageView ivCover
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.playMusic = playMusic;
        this.ivCover = ivCover;
    }

    /**
     * Selected drives the tile's size and background, while the bean's own selected value is bound
     * separately.
     */
    public abstract void setSelected(@Nullable Boolean Selected);

    /**
     * The implementation also observes the bean it is given, so later bean changes can update the
     * tile.
     */
    public abstract void setBean(@Nullable com.melberix.creativestore.bean.MaterialActorBean Bean);

}
