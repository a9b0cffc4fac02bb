/*
 * Binds the footer item, whose only views are a container and an icon. The constructor maps three
 * slots (root, container, icon), clears the root's binding tag and requests a first pass. setNight
 * only stores the flag. executeBindings only clears the pending bits, since no view here takes a
 * bound value.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

public class CreativeItemAdapterChangeStyleFooterBindingImpl extends CreativeItemAdapterChangeStyleFooterBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;

	static {
		includedLayouts = null;
		viewIdMap = new SparseIntArray();
		// Both child views are found by id into slots 1 and 2, and slot 0 is the tagged root.
		viewIdMap.put(R.id.view_7f0a00f1, 1);
		viewIdMap.put(R.id.icon_view, 2);
	}

	@NonNull
	private final ConstraintLayout container2;

	public CreativeItemAdapterChangeStyleFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 3 is the slot count: the root plus the two views found by id.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
	}

	private CreativeItemAdapterChangeStyleFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
				, (android.widget.ImageView) bindings[2]
		);
		this.container2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.container2.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// hasPendingBindings reports true until the next executeBindings runs, even though
			// that pass sets nothing on the views.
			mDirtyFlags = 0x2L;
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
		if (BindingIds.night == variableId) {
			setNight((Boolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setNight(@Nullable Boolean Night) {
		// Only stores the value: no dirty bit is set, no property change is notified and no rebind
		// is requested.
		this.night = Night;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default:
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Zeroing the flags is all a pass does; returning inside the synchronized block
			// releases the lock as the method exits.
			mDirtyFlags = 0L;
			return;
		}
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
