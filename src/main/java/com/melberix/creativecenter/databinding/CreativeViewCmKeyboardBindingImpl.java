/*
 * Connects a keypad layout to a DiscListener. Twelve click listeners, each built with a fixed id,
 * are attached to the digit keys, the special key and one image view. onItemClick turns each id
 * into onNumberClick, onMinusClick or onDeleteClick on whatever listener is current at the moment
 * of the click. mDirtyFlags is guarded by synchronized(this) and records pending work:
 * invalidateAll sets 0x2 and setListener sets 0x1, and executeBindings snapshots and clears them.
 * The listener is read at click time, so only the 0x2 pass does any view work, and that work is
 * attaching the click listeners.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

/**
 * Serves as the OnItemClickCallback for all of its own click listeners, so every key press comes
 * back into onItemClick carrying the id that listener was built with.
 */
public class CreativeViewCmKeyboardBindingImpl extends CreativeViewCmKeyboardBinding implements com.melberix.creativecenter.listener.ItemClickListener.OnItemClickCallback {

    /**
     * Null, so mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view ID to its slot in the array that mapBindings fills; only minus_view is found
     * this way, and it lands in slot 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.minus_view, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * ImageView from slot 12, kept here rather than in the superclass; it receives the listener
     * with id 12, which leads to onDeleteClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Public entry point: mapBindings walks root and fills a 14-slot array (slot 0 plus 1 through
     * 13), which the private constructor then unpacks.
     */
    public CreativeViewCmKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CreativeViewCmKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, so onFieldChange never has anything to track; the
        // twelve views that follow are handed over in the superclass's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tag on each mapped view once mapping is done, so later getTag() calls on
        // these views return null.
        this.keySpecial.setTag(null);
        this.keyZero.setTag(null);
        this.keyOne.setTag(null);
        this.keyTwo.setTag(null);
        this.keyThree.setTag(null);
        this.keyFour.setTag(null);
        this.keyFive.setTag(null);
        this.keySix.setTag(null);
        this.keySeven.setTag(null);
        this.keyEight.setTag(null);
        this.keyNine.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        // setRootTag marks root as belonging to this binding, so the binding can be found again
        // from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.melberix.creativecenter.listener.ItemClickListener(this, 6);
        mCallback4 = new com.melberix.creativecenter.listener.ItemClickListener(this, 4);
        mCallback2 = new com.melberix.creativecenter.listener.ItemClickListener(this, 2);
        mCallback1 = new com.melberix.creativecenter.listener.ItemClickListener(this, 1);
        mCallback5 = new com.melberix.creativecenter.listener.ItemClickListener(this, 5);
        mCallback3 = new com.melberix.creativecenter.listener.ItemClickListener(this, 3);
        mCallback11 = new com.melberix.creativecenter.listener.ItemClickListener(this, 11);
        mCallback9 = new com.melberix.creativecenter.listener.ItemClickListener(this, 9);
        mCallback7 = new com.melberix.creativecenter.listener.ItemClickListener(this, 7);
        mCallback12 = new com.melberix.creativecenter.listener.ItemClickListener(this, 12);
        mCallback10 = new com.melberix.creativecenter.listener.ItemClickListener(this, 10);
        mCallback8 = new com.melberix.creativecenter.listener.ItemClickListener(this, 8);
        // Must come last, after the listeners exist, because the pass it schedules is the one that
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so a pending 0x1 bit is absorbed into the full rebind; the
        // 0x2 test in executeBindings then reattaches every click listener.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules a later pass rather than binding immediately, so several
        // invalidations before that pass collapse into one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings clears the flags, and
        // again after each setListener or invalidateAll.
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
        // Accepts only the listener variable; any other id returns false, and a value of the wrong
        // type fails in the cast with a ClassCastException.
        if (BindingIds.listener == variableId) {
            setListener((com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener Listener) {
        // Takes effect for clicks at once, since onItemClick reads mListener when a key is
        // pressed; null turns every key press into a no-op.
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 alone triggers a rebind, but executeBindings acts only on 0x2: flags of 0x1
            // give 0x1 & 0x2 = 0, so no view is touched.
            mDirtyFlags |= 0x1L;
        }
        // Notifies any property-change callbacks registered on this binding that the listener
        // changed.
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding observes no fields, as the 0 passed to super declares.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock, so a setListener that runs during the
        // pass sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2 is set only by invalidateAll, including the call made from the constructor, and this
        // is the one place the twelve click listeners are attached.
        if ((dirtyFlags & 0x2L) != 0) {
            // keySpecial gets id 10 and keyZero id 11, while keyOne to keyNine get ids equal to
            // their digit.
            this.keySpecial.setOnClickListener(mCallback10);
            this.keyZero.setOnClickListener(mCallback11);
            this.keyOne.setOnClickListener(mCallback1);
            this.keyTwo.setOnClickListener(mCallback2);
            this.keyThree.setOnClickListener(mCallback3);
            this.keyFour.setOnClickListener(mCallback4);
            this.keyFive.setOnClickListener(mCallback5);
            this.keySix.setOnClickListener(mCallback6);
            this.keySeven.setOnClickListener(mCallback7);
            this.keyEight.setOnClickListener(mCallback8);
            this.keyNine.setOnClickListener(mCallback9);
            this.mboundView12.setOnClickListener(mCallback12);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // There is no default branch, so an unknown sourceId is ignored.
        switch(sourceId) {
            case 10: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                // If no listener is set, the press is dropped silently; the same holds in every
                // case below.
                if (listenerJavaLangObjectNull) {


                    // Id 10, from keySpecial, is the one that maps to the minus action.
                    listener.onMinusClick();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // keyZero's id is 11, not 0, so the digit is passed here as a literal rather
                    // than taken from the id.
                    listener.onNumberClick(0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(3);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(4);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(5);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(6);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(7);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(8);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onNumberClick(9);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melberix.creativecenter.customview.CmKeyboardDiscView.DiscListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Id 12 comes from the image view in slot 12, the only key that deletes.
                    listener.onDeleteClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
