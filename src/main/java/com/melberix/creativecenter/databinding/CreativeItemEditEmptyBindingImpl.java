/*
 * Binds the empty actor item. `setVariable` routes the actor and action-handler ids to setters
 * that only store the value. `executeBindings` clears the dirty bits without writing to any view,
 * so the bound values have no visible effect here.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativestore.bean.ActorVO;

public class CreativeItemEditEmptyBindingImpl extends CreativeItemEditEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No views are found by id; the root is the only mapped view.
        sViewsWithIds = null;
    }
    @NonNull
    private final View contentView;
    private long mDirtyFlags = -1L;

    private CreativeItemEditEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the actor, which `onFieldChange`
        // case 0 handles.
        super(bindingComponent, root, 1);
        this.contentView = (View) bindings[0];
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public CreativeItemEditEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because only the root view is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves bit 0x4 pending, so `hasPendingBindings` reports true until `executeBindings`
            // runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.actor == variableId) {
            setActor((ActorVO) variable);
        } else if (BindingIds.actionHandler == variableId) {
            setActionHandler((ActorActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActor(@Nullable ActorVO Actor) {
        // Stores the actor without setting a dirty bit or requesting a rebind.
        this.actor = Actor;
    }

    public void setActionHandler(@Nullable ActorActionListener ActionHandler) {
        this.actionHandler = ActionHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return handleActor((ActorVO) object, fieldId);
        }
        return false;
    }

    private boolean handleActor(ActorVO Actor, int fieldId) {
        // Only an editStatus change marks bit 0x1 and asks for a rebind; every other property id
        // returns false.
        if (fieldId == BindingIds.editStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding pass, because no value here is written to a
            // view.
            mDirtyFlags = 0;
        }
    }
}
