/*
 * Holds the four views of a disc layout (an angular view, a keypad view, a title and a subtitle)
 * as public final fields that callers reach directly, with no bindable variables.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CmAngularView;
import com.melberix.creativecenter.customview.CmKeyboardView;

public abstract class CreativeViewCmKeyboardDiscBinding extends ViewDataBinding {
    @NonNull
    public final CmAngularView angularView;
    @NonNull
    public final CmKeyboardView keyboardView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * _localFieldCount is passed straight to ViewDataBinding, and each view arrives already
     * resolved by the subclass and is stored unchanged.
     */
    protected CreativeViewCmKeyboardDiscBinding(Object _bindingComponent, View _root, int _localFieldCount, CmAngularView angularView, CmKeyboardView keyboardView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.angularView = angularView;
        this.keyboardView = keyboardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
