/*
 * Declares the base binding for the empty actor item. It holds a bindable actor and action handler
 * for the implementation to set, and has no view references.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativestore.bean.ActorVO;

public abstract class CreativeItemEditEmptyBinding extends ViewDataBinding {

    @Bindable
    protected ActorActionListener actionHandler;
    @Bindable
    protected ActorVO actor;

    protected CreativeItemEditEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent,
                _root,
                _localFieldCount
        );
    }
}
