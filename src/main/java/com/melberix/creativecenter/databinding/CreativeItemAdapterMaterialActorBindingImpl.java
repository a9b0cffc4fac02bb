/*
 * Binds one actor item in a material list: the container background and the name's padding follow
 * the night flag, while the name text, the animation icon, the delete icon and the selected icon
 * follow the actor bean. setActor registers the bean as observed local field 0, so the changes it
 * reports for name, collectDeleteAble or selected arrive through onFieldChange and updateDirtyFlag
 * as dirty bits. The bits are 0x1 actor or name, 0x2 night, 0x4 collectDeleteAble, 0x8 selected
 * and 0x10 full refresh, and executeBindings recomputes and applies each view value only when a
 * bit it depends on is set.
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
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.customview.AnimImageView;
import com.melberix.creativestore.bean.MaterialActorBean;

public class CreativeItemAdapterMaterialActorBindingImpl extends CreativeItemAdapterMaterialActorBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIdMap;

	static {
		includedLayouts = null;
		viewIdMap = new SparseIntArray();
		// Slots 6 and 7 are found by id and become maskView and animImage; slots 0 to 5 are the
		// tagged views whose tags the constructor clears.
		viewIdMap.put(R.id.view_7f0a0113, 6);
		viewIdMap.put(R.id.view_7f0a0282, 7);
	}

	@NonNull
	private final ConstraintLayout rootLayout;
	@NonNull
	private final ImageView animIcon;

	public CreativeItemAdapterMaterialActorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eight slots cover indices 0 to 7.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
	}

	private CreativeItemAdapterMaterialActorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 1 is the local field count, reserving slot 0 for the observed actor.
		super(bindingComponent, root, 1
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
				, (android.view.View) bindings[6]
				, (com.melberix.creativecenter.customview.AnimImageView) bindings[7]
				, (android.widget.ImageView) bindings[3]
				, (android.widget.ImageView) bindings[4]
				, (android.widget.TextView) bindings[2]
		);
		this.container.setTag(null);
		this.selectedIcon.setTag(null);
		this.deleteIcon.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		// animIcon is held only by this class and shows whether the actor can animate.
		this.animIcon = (android.widget.ImageView) bindings[5];
		this.animIcon.setTag(null);
		this.nameText.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x10 is the full-refresh bit and is part of every mask executeBindings tests, so the
			// first pass sets every bound view.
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
		// Swaps the observed object in slot 0 before storing the new actor, so later changes on a
		// previous actor no longer mark this binding dirty.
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
				// Only slot 0 is registered, so any other id returns false and causes no rebind.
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
		float androidDimenNightStartPaddingAndroidDimenNotNightStartPadding = 0f;
		// 0x12 means that night changed or a full refresh is pending.
		long nightFlags = dirtyFlags & 0x12L;
		float androidDimenNightTopPaddingAndroidDimenNotNightTopPadding;
		Drawable androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_login_bg_android_grapha;
		if (nightFlags != 0L) {
			// A null night counts as day.
			boolean androidxDatabindingViewDataBindingSafeUnboxNight = ViewDataBinding.safeUnbox(night);
			if (nightFlags != 0L) {
				long dimenFlags;
				long drawableFlag;
				if (androidxDatabindingViewDataBindingSafeUnboxNight) {
					dimenFlags = dirtyFlags | 0x4000L | 0x10000L;
					drawableFlag = 0x40000L;
				} else {
					dimenFlags = dirtyFlags | 0x2000L | 0x8000L;
					drawableFlag = 0x20000L;
				}
				dirtyFlags = dimenFlags | drawableFlag;
			}
			// getDimension returns pixels as a float: night uses creative_dp_6 for start and
			// creative_dp_20 for top, and day uses creative_dp_116 for start and creative_dp_12
			// for top.
			androidDimenNightStartPaddingAndroidDimenNotNightStartPadding = this.nameText.getResources().getDimension(androidxDatabindingViewDataBindingSafeUnboxNight ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
			androidDimenNightTopPaddingAndroidDimenNotNightTopPadding = this.nameText.getResources().getDimension(androidxDatabindingViewDataBindingSafeUnboxNight ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);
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
			// These defaults are only placeholders, because the background and padding are applied
			// under the same 0x12 mask that skipped this block.
			androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_login_bg_android_grapha = null;
			androidDimenNightTopPaddingAndroidDimenNotNightTopPadding = 0f;
		}
		int actorCanAnim10x10LAndroidxDatabindingViewDataBindingMAX_BINDING_VARIABLESAndroidxDatabindingViewDataBindingGONE;
		boolean notCollectDeleteAble;
		int actorIsCollectDeleteAble20x200L;
		// 0x1D covers every value derived from the actor: the actor itself, collectDeleteAble,
		// selected and a full refresh.
		if ((dirtyFlags & 0x1DL) != 0L) {
			// The name and the animation flag depend only on bits 0x1 and 0x10, so a change to
			// selected or collectDeleteAble alone skips them.
			long actorFlags = dirtyFlags & 0x11L;
			if (actorFlags != 0L) {
				boolean actorCanAnim10x10L;
				// A null actor leaves the name null and counts as unable to animate, which hides
				// animIcon.
				if (actor != null) {
					actorGetName1 = actor.getName();
					actorCanAnim10x10L = actor.canAnim();
				} else {
					actorCanAnim10x10L = false;
				}
				if (actorFlags != 0L) {
					dirtyFlags |= actorCanAnim10x10L ? 0x1000L : 0x800L;
				}
				if (!actorCanAnim10x10L) {
					actorCanAnim10x10LAndroidxDatabindingViewDataBindingMAX_BINDING_VARIABLESAndroidxDatabindingViewDataBindingGONE = View.GONE;
				} else {
					actorCanAnim10x10LAndroidxDatabindingViewDataBindingMAX_BINDING_VARIABLESAndroidxDatabindingViewDataBindingGONE = View.VISIBLE;
				}
			} else {
				actorCanAnim10x10LAndroidxDatabindingViewDataBindingMAX_BINDING_VARIABLESAndroidxDatabindingViewDataBindingGONE = 0;
			}
			boolean actorIsCollectDeleteAble20x200L1;
			// Read whenever the outer mask is set, because both the delete icon and the selected
			// icon depend on it.
			if (actor != null) {
				actorIsCollectDeleteAble20x200L1 = actor.isCollectDeleteAble();
			} else {
				actorIsCollectDeleteAble20x200L1 = false;
			}
			if ((dirtyFlags & 0x15L) != 0L) {
				dirtyFlags |= actorIsCollectDeleteAble20x200L1 ? 0x400L : 0x200L;
			}
			// Bit 0x100, set below when the actor is not deletable, is what allows the selected
			// state to be read further down.
			notCollectDeleteAble = !actorIsCollectDeleteAble20x200L1;
			if ((dirtyFlags & 0x1DL) != 0L) {
				if (notCollectDeleteAble) {
					dirtyFlags |= 0x100L;
				} else {
					dirtyFlags |= 0x80L;
				}
			}
			// Example: collectDeleteAble true gives VISIBLE for the delete icon, and false or a
			// null actor gives GONE.
			actorIsCollectDeleteAble20x200L = (dirtyFlags & 0x15L) != 0L ? actorIsCollectDeleteAble20x200L1 ? View.VISIBLE : View.GONE : 0;
		} else {
			actorIsCollectDeleteAble20x200L = 0;
			actorCanAnim10x10LAndroidxDatabindingViewDataBindingMAX_BINDING_VARIABLESAndroidxDatabindingViewDataBindingGONE = 0;
			notCollectDeleteAble = false;
		}
		// selection is only shown for items that cannot be deleted
		boolean actorIsSelected0x100L1;
		// While bit 0x100 is clear, selected is never read and stays false.
		if ((dirtyFlags & 0x100L) != 0L && actor != null) {
			actorIsSelected0x100L1 = actor.isSelected();
		} else {
			actorIsSelected0x100L1 = false;
		}
		long selectedFlags = dirtyFlags & 0x1DL;
		int actorIsSelected0x100L;
		if (selectedFlags != 0L) {
			// Example: collectDeleteAble true with selected true still ends as GONE;
			// collectDeleteAble false with selected true ends as VISIBLE.
			if (!notCollectDeleteAble) {
				actorIsSelected0x100L1 = false;
			}
			if (selectedFlags != 0L) {
				dirtyFlags |= actorIsSelected0x100L1 ? 0x40L : 0x20L;
			}
			actorIsSelected0x100L = actorIsSelected0x100L1 ? View.VISIBLE : View.GONE;
		} else {
			actorIsSelected0x100L = 0;
		}
		// Each view is written only under the mask its value was computed with, so a change to one
		// property touches only the views that read it.
		if ((0x12L & dirtyFlags) != 0L) {
			ViewBindingAdapter.setBackground(this.container, androidxAppcompatContentResContextCompatGetDrawableContextR_drawable_login_bg_android_grapha);
			ViewBindingAdapters.setPaddingStart(this.nameText, androidDimenNightStartPaddingAndroidDimenNotNightStartPadding);
			ViewBindingAdapters.setPaddingTop(this.nameText, androidDimenNightTopPaddingAndroidDimenNotNightTopPadding);
		}
		if ((dirtyFlags & 0x1DL) != 0L) {
			this.selectedIcon.setVisibility(actorIsSelected0x100L);
		}
		if ((dirtyFlags & 0x15L) != 0L) {
			this.deleteIcon.setVisibility(actorIsCollectDeleteAble20x200L);
		}
		// The animation icon and the name are applied together because both come from bit 0x1 or
		// 0x10.
		if ((dirtyFlags & 0x11L) != 0L) {
			this.animIcon.setVisibility(actorCanAnim10x10LAndroidxDatabindingViewDataBindingMAX_BINDING_VARIABLESAndroidxDatabindingViewDataBindingGONE);
			TextViewBindingAdapter.setText(this.nameText, actorGetName1);
		}
	}

	private boolean updateDirtyFlag(MaterialActorBean object, int fieldId) {
		// A name change reuses the actor bit 0x1, so it also rereads canAnim, collectDeleteAble
		// and selected.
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
		// Any other field id the bean reports returns false and triggers no rebind.
		return false;
	}

	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
