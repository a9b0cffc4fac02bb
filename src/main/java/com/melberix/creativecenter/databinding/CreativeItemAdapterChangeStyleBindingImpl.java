/*
 * Binds a style-choice list item, switching the item's background drawable and its text color on a
 * nullable night flag. The public constructor scans the inflated tree once with mapBindings into
 * an eight-slot array, passes the typed views to the base class and marks everything dirty.
 * setNight and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits under the object's lock, and it applies resources only when bit 0x1
 * (night) or bit 0x2 (full refresh) is set.
 */
package com.melberix.creativecenter.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

public class CreativeItemAdapterChangeStyleBindingImpl extends CreativeItemAdapterChangeStyleBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;

	static {
		includedLayouts = null;
		// Views without a binding tag are found by id, and each number is that view's slot in the
		// array built by mapBindings; slots 0 to 2 hold the tagged root layout, container and
		// text.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.style_image, 3);
		viewIdMap.put(R.id.selected_frame, 4);
		viewIdMap.put(R.id.delete_button, 5);
		viewIdMap.put(R.id.edit_button, 6);
		viewIdMap.put(R.id.copy_button, 7);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	public CreativeItemAdapterChangeStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 8 is the array size and must exceed the highest slot used, which is 7.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
	}

	private CreativeItemAdapterChangeStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
				, (android.widget.ImageView) bindings[5]
				, (android.widget.ImageView) bindings[7]
				, (android.widget.ImageView) bindings[6]
				, (android.widget.ImageView) bindings[3]
				, (android.widget.TextView) bindings[2]
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
		);
		// Clears the binding tags that mapBindings matched on, so these views carry no leftover
		// tag.
		this.container.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.text.setTag(null);

		setRootTag(root);
		// Sets only the full-refresh bit 0x2, which makes the first executeBindings apply both the
		// background and the text color.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites any pending bits instead of OR-ing them in; 0x2 alone already falls
			// inside the 0x3 mask that executeBindings tests.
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
		// Any other id returns false, telling the caller that this binding has no such variable.
		if (BindingIds.night == variableId) {
			setNight((Boolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setNight(@Nullable Boolean Night) {
		this.night = Night;
		synchronized (this) {
			// Bit 0x1 records the night change, and the rebind is requested only after observers
			// of the bound property have been notified.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BindingIds.night);
		super.requestRebind();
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
		long dirtyFlags;
		synchronized (this) {
			// Copying and zeroing the flags under the lock means a setter running during this pass
			// sets fresh bits and triggers another pass, instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Boolean night = this.night;
		int textColor = 0;
		Drawable androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_corners_f2f3f5_android_gr = null;
		long nightFlags = dirtyFlags & 0x3L;
		if (nightFlags != 0L) {
			// A null night unboxes to false, so it gets the day resources.
			boolean androidxDatabindingViewDataBindingSafeUnboxNight = ViewDataBinding.safeUnbox(night);
			if (nightFlags != 0L) {
				long colorFlags;
				long drawableFlag;
				if (androidxDatabindingViewDataBindingSafeUnboxNight) {
					colorFlags = dirtyFlags | 0x8L;
					drawableFlag = 0x20L;
				} else {
					colorFlags = dirtyFlags | 0x4L;
					drawableFlag = 0x10L;
				}
				dirtyFlags = colorFlags | drawableFlag;
			}
			// Night true picks creative_color_text_normal; false or null picks
			// creative_color_text_selected, read through the text view's resources.
			textColor = ViewDataBinding.getColorFromResource(text, androidxDatabindingViewDataBindingSafeUnboxNight ? R.color.creative_color_text_normal : R.color.creative_color_text_selected);
			// night and day backgrounds
			Context context;
			int backgroundRes;
			if (androidxDatabindingViewDataBindingSafeUnboxNight) {
				context = container.getContext();
				backgroundRes = R.drawable.creative_bg_style_selected;
			} else {
				context = container.getContext();
				backgroundRes = R.drawable.creative_bg_style_normal;
			}
			// Example: night = TRUE loads creative_bg_style_selected, while null or FALSE loads
			// creative_bg_style_normal, both through the container's context.
			androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_corners_f2f3f5_android_gr = AppCompatResources.getDrawable(context, backgroundRes);
		}
		// Uses the same 0x3 mask as the block above, so the values applied here were always
		// computed there.
		if ((dirtyFlags & 0x3L) != 0L) {
			ViewBindingAdapter.setBackground(this.container, androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_corners_f2f3f5_android_gr);
			this.text.setTextColor(textColor);
		}
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
