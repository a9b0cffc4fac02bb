/*
 * Binds one background item in a material list from a MaterialActorBean and a night flag: the
 * container background follows night, while the name text, the delete icon and the selected icon
 * follow the bean. The dirty bits are 0x1 actor or name, 0x2 night, 0x4 collectDeleteAble, 0x8
 * selected and 0x10 full refresh. setActor registers the bean as observed field 0, so
 * updateDirtyFlag turns the changes it reports into those bits. Unlike the actor item, night does
 * not change any padding here, and there is no animation icon.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativestore.bean.MaterialActorBean;

public class CreativeItemAdapterMaterialBackgroundBindingImpl extends CreativeItemAdapterMaterialBackgroundBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;

	static {
		includedLayouts = null;
		viewIdMap = new SparseIntArray();
		// Slots 5 to 7 are found by id; slots 0 to 4 are the tagged views whose tags the
		// constructor clears.
		viewIdMap.put(R.id.view_7f0a0113, 5);
		viewIdMap.put(R.id.view_7f0a0282, 6);
		viewIdMap.put(R.id.loading_view, 7);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	public CreativeItemAdapterMaterialBackgroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eight slots cover indices 0 to 7.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
	}

	private CreativeItemAdapterMaterialBackgroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 1 reserves local field 0 for the observed actor.
		super(bindingComponent, root, 1
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
				, (android.view.View) bindings[5]
				, (android.widget.ImageView) bindings[6]
				, (android.widget.ImageView) bindings[2]
				, (android.widget.ImageView) bindings[3]
				, (android.widget.TextView) bindings[4]
				, (android.view.View) bindings[7]
		);
		this.container.setTag(null);
		this.selectedIcon.setTag(null);
		this.deleteIcon.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.nameText.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x10 is part of every mask executeBindings tests, so the first pass sets the
			// background, the name and both icons.
			mDirtyFlags = 0x10L;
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
		else if (BindingIds.actor == variableId) {
			setActor((MaterialActorBean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setActor(@Nullable MaterialActorBean Actor) {
		// Replacing the registration first means only the current actor's changes reach
		// onFieldChange.
		updateRegistration(0, Actor);
		this.actor = Actor;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BindingIds.actor);
		super.requestRebind();
	}

	@Override
	public void setNight(@Nullable Boolean Night) {
		this.night = Night;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BindingIds.night);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return updateDirtyFlag((MaterialActorBean) object, fieldId);
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Boolean night = this.night;
		MaterialActorBean actor = this.actor;
		java.lang.String actorGetName1 = null;
		long nightFlags = dirtyFlags & 0x12L;
		Drawable androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_login_bg_android_grapha;
		if (nightFlags != 0L) {
			// A null night counts as day: night loads creative_bg_theme_item_selected and day
			// loads creative_bg_theme_item, both through the container's context.
			boolean androidxDatabindingViewDataBindingSafeUnboxNight = ViewDataBinding.safeUnbox(night);
			if (nightFlags != 0L) {
				dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxNight ? 0x1000L : 0x800L;
			}
			Context context;
			int backgroundRes;
			if (androidxDatabindingViewDataBindingSafeUnboxNight) {
				context = container.getContext();
				backgroundRes = R.drawable.creative_bg_theme_item_selected;
			} else {
				context = container.getContext();
				backgroundRes = R.drawable.creative_bg_theme_item;
			}
			androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_login_bg_android_grapha = AppCompatResources.getDrawable(context, backgroundRes);
		} else {
			androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_login_bg_android_grapha = null;
		}
		// Starts as GONE, so the selected icon stays hidden unless the checks below find a
		// selected actor that is not deletable.
		int actorIsSelected0x100L = View.GONE;
		boolean notCollectDeleteAble;
		int actorIsCollectDeleteAble20x200L;
		if ((dirtyFlags & 0x1DL) != 0L) {
			// The name is reread only on an actor change or a full refresh; when only selected or
			// collectDeleteAble changed it stays null, and it is not applied in that case either.
			if ((dirtyFlags & 0x11L) != 0L && actor != null) {
				actorGetName1 = actor.getName();
			}
			boolean actorIsCollectDeleteAble20x200L1;
			if (actor != null) {
				actorIsCollectDeleteAble20x200L1 = actor.isCollectDeleteAble();
			} else {
				actorIsCollectDeleteAble20x200L1 = false;
			}
			if ((dirtyFlags & 0x15L) != 0L) {
				dirtyFlags |= actorIsCollectDeleteAble20x200L1 ? 0x400L : 0x200L;
			}
			notCollectDeleteAble = !actorIsCollectDeleteAble20x200L1;
			if ((dirtyFlags & 0x1DL) != 0L) {
				if (notCollectDeleteAble) {
					dirtyFlags |= 0x100L;
				} else {
					dirtyFlags |= 0x80L;
				}
			}
			// Yields GONE for an actor that is not deletable or is null, and otherwise 0, which is
			// View.VISIBLE.
			actorIsCollectDeleteAble20x200L = (dirtyFlags & 0x15L) != 0L && !actorIsCollectDeleteAble20x200L1 ? View.GONE : 0;
		} else {
			actorIsCollectDeleteAble20x200L = 0;
			notCollectDeleteAble = false;
		}
		// selection is only shown for items that cannot be deleted
		boolean actorIsSelected0x100L1;
		// Bit 0x100 was set above for an actor that is not deletable or is null; a null actor
		// still yields false.
		if ((dirtyFlags & 0x100L) != 0L && actor != null) {
			actorIsSelected0x100L1 = actor.isSelected();
		} else {
			actorIsSelected0x100L1 = false;
		}
		long selectedFlags = dirtyFlags & 0x1DL;
		if (selectedFlags != 0L) {
			// Example: collectDeleteAble false with selected true leaves VISIBLE;
			// collectDeleteAble true forces false and keeps GONE.
			if (!notCollectDeleteAble) {
				actorIsSelected0x100L1 = false;
			}
			if (selectedFlags != 0L) {
				dirtyFlags |= actorIsSelected0x100L1 ? 0x40L : 0x20L;
			}
			if (actorIsSelected0x100L1) {
				actorIsSelected0x100L = View.VISIBLE;
			}
		} else {
			actorIsSelected0x100L = 0;
		}
		// The background changes only on a night change or a full refresh, and a night change
		// alone leaves the icons and the name untouched.
		if ((dirtyFlags & 0x12L) != 0L) {
			ViewBindingAdapter.setBackground(this.container, androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_login_bg_android_grapha);
		}
		if ((dirtyFlags & 0x1DL) != 0L) {
			this.selectedIcon.setVisibility(actorIsSelected0x100L);
		}
		if ((dirtyFlags & 0x15L) != 0L) {
			this.deleteIcon.setVisibility(actorIsCollectDeleteAble20x200L);
		}
		if ((dirtyFlags & 0x11L) != 0L) {
			TextViewBindingAdapter.setText(this.nameText, actorGetName1);
		}
	}

	private boolean updateDirtyFlag(MaterialActorBean object, int fieldId) {
		// name shares bit 0x1 with setActor, so a name change also reruns the delete and selected
		// computations.
		if (fieldId == BindingIds.name) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == BindingIds.collectDeleteAble) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		else if (fieldId == BindingIds.selected) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
