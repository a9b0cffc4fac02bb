/*
 * Base binding for the material collect layout. It holds four text views and a bindable header
 * bean, which subclasses receive.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.bean.MaterialCollectHeaderBean;

public abstract class CreativeLayoutMaterialCollectBinding extends ViewDataBinding {

    @Bindable
    protected MaterialCollectHeaderBean mHeader;
    @NonNull
    public final TextView firstView;
    @NonNull
    public final TextView secondView;
    @NonNull
    public final TextView thirdView;
    @NonNull
    public final TextView fourthView;

    /**
     * Subclasses pass the four views in this parameter order, and each is stored in the field of
     * the same name.
     */
    protected CreativeLayoutMaterialCollectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstView
        , TextView secondView
        , TextView thirdView
        , TextView fourthView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }
}
