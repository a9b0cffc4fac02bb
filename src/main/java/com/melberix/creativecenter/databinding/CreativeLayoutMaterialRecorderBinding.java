/*
 * Base type for a three-button material recorder row. It holds the public view references (three
 * icons and three labels) and the two bindable values, selected and the click listener in
 * mCallback. The implementation reads these fields when it binds and when a button is clicked.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.adpater.MaterialActorAdapter;

public abstract class CreativeLayoutMaterialRecorderBinding extends androidx.databinding.ViewDataBinding {
    /**
     * mSelected is a nullable Boolean. Readers treat null the same as false.
     */
    @androidx.databinding.Bindable
    protected Boolean mSelected;
    /**
     * The click target for the three buttons. The implementation reads it only at click time.
     */
    @androidx.databinding.Bindable
    protected MaterialActorAdapter.MaterialClickListener mCallback;
    @NonNull
    public final android.widget.ImageView ivMidi;
    @NonNull
    public final android.widget.ImageView ivRecorder;
    @NonNull
    public final android.widget.ImageView ivUpload;
    @NonNull
    public final TextView tvMidi;
    @NonNull
    public final TextView tvRecorder;
    @NonNull
    public final TextView tvUpload;

    protected CreativeLayoutMaterialRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivMidi
            , android.widget.ImageView ivRecorder
            , android.widget.ImageView ivUpload
            , TextView tvMidi
            , TextView tvRecorder
            , TextView tvUpload
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMidi = ivMidi;
        this.ivRecorder = ivRecorder;
        this.ivUpload = ivUpload;
        this.tvMidi = tvMidi;
        this.tvRecorder = tvRecorder;
        this.tvUpload = tvUpload;
    }

    /**
     * Only setSelected is declared here. Code that holds this base type sets the listener through
     * setVariable with BR.callback.
     */
    public abstract void setSelected(@Nullable Boolean Selected);

}
