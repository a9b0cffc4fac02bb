/*
 * Base type for a sound item shown in a popup. It exposes the root layout, the player view, and
 * the cover, play and selected icons. It also holds three bindable values: the SoundVO, a playing
 * flag and a selected flag. Subclasses set them through the abstract setters, and playing is the
 * only value with a getter here.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CreativeLayoutMaterialSoundPopBinding extends androidx.databinding.ViewDataBinding {
    /**
     * All three are nullable. The two Booleans are boxed, so a caller must allow for null before
     * reading them as true or false.
     */
    @androidx.databinding.Bindable
    protected com.melberix.creativestore.bean.SoundVO mSound;
    @androidx.databinding.Bindable
    protected Boolean mPlaying;
    @androidx.databinding.Bindable
    protected Boolean mSelected;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.melberix.creativecenter.customview.CmPlayMusic playMusic;
    @NonNull
    public final android.widget.ImageView ivCover;
    @NonNull
    public final android.widget.ImageView ivPlay;
    @NonNull
    public final android.widget.ImageView ivSelected;

    protected CreativeLayoutMaterialSoundPopBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , com.melberix.creativecenter.customview.CmPlayMusic playMusic
            , android.widget.ImageView ivCover
            , android.widget.ImageView ivPlay
            , android.widget.ImageView ivSelected
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.playMusic = playMusic;
        this.ivCover = ivCover;
        this.ivPlay = ivPlay;
        this.ivSelected = ivSelected;
    }

    /**
     * Returns the stored value as it is, which may be null, not a default of false.
     */
    @Nullable
    public Boolean getPlaying() {
        return mPlaying;
    }

    /**
     * Each setter is abstract, so the subclass that binds the views decides which views each value
     * updates.
     */
    public abstract void setSound(@Nullable com.melberix.creativestore.bean.SoundVO Sound);

    public abstract void setPlaying(@Nullable Boolean Playing);

    public abstract void setSelected(@Nullable Boolean Selected);

}
