/*
 * Binds the pad sound layout to a sound bean and a playing flag: the sound's name goes into a text
 * view, and the playing flag shows or hides the right icon. setSound sets bit 0x1 and setPlaying
 * sets 0x2, each requesting a rebind; invalidateAll sets 0x4. executeBindings reads and clears the
 * bits under the lock, then rewrites only the views whose mask (0x5 or 0x6) matches.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;

public class CreativeLayoutMaterialSoundPopPadBindingImpl extends CreativeLayoutMaterialSoundPopPadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no expressions, so they are found by id and put in slots 3
        // to 6. The root, the name text and the right icon are found through binding tags and fill
        // slots 0, 1 and 2.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.play_music, 4);
        sViewsWithIds.put(R.id.delete_button, 5);
        sViewsWithIds.put(R.id.edit_button, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CreativeLayoutMaterialSoundPopPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutMaterialSoundPopPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order sets the mapping: slot 3 is the container, 4 the play button, 5 the left icon
        // (delete_button id), 2 the right icon and 6 the center icon (edit_button id).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.melberix.creativecenter.customview.CmPlayMusic) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // The right icon is the only base-class view with a binding expression, so its tag is the
        // only one of them cleared here.
        this.rightIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with the invalidate bit. Both masks
                // include 0x4, so the first pass sets both the text and the icon visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.sound == variableId) {
            setSound((com.melberix.creativestore.bean.SoundVO) variable);
        }
        else if (BR.playing == variableId) {
            setPlaying((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSound(@Nullable com.melberix.creativestore.bean.SoundVO Sound) {
        this.mSound = Sound;
        synchronized(this) {
            // Set under the lock shared with executeBindings, so a change made during a pass is
            // kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sound);
        super.requestRebind();
    }
    public void setPlaying(@Nullable java.lang.Boolean Playing) {
        this.mPlaying = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playing);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no field change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melberix.creativestore.bean.SoundVO sound = mSound;
        java.lang.Boolean playing = mPlaying;
        java.lang.String nameText = null;
        boolean playingIsPlaying = false;
        int rightIconVISIBLEGONE = 0;

        // Example: after setSound alone, dirtyFlags is 0x1. Since 0x1 & 0x5 is nonzero and 0x1 &
        // 0x6 is 0, only the name text is refreshed; a null sound writes a null text.
        if ((dirtyFlags & 0x5L) != 0) {

                if (sound != null) {
                    // read sound.getName()
                    nameText = sound.getName();
                }
        }
        // safeUnbox maps a null playing flag to false, so the right icon stays GONE until playing
        // is set to true.
        if ((dirtyFlags & 0x6L) != 0) {

                // read playing
                playingIsPlaying = safeUnbox(playing);
            if((dirtyFlags & 0x6L) != 0) {
                if(playingIsPlaying) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read playing ? View.VISIBLE : View.GONE
                rightIconVISIBLEGONE = ((playingIsPlaying) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written after all values are computed, each behind the same mask used to
        // compute its value.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rightIcon.setVisibility(rightIconVISIBLEGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, nameText);
        }
    }
    // dirty flag bits of the bindings that still need to be evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
