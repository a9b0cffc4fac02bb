/*
 * Declares the material-actor item binding: bindable actor and night values, six view references
 * that only the constructor assigns, and abstract setters for both values.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.AnimImageView;
import com.melberix.creativestore.bean.MaterialActorBean;

public abstract class CreativeItemAdapterMaterialActorBinding extends ViewDataBinding {

	@Bindable
	protected MaterialActorBean actor;
	@Bindable
	protected Boolean night;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout container;
	@NonNull
	public final android.view.View maskView;
	/**
	 * Typed as the project's AnimImageView; the implementation in this document finds it by id
	 * rather than by binding tag.
	 */
	@NonNull
	public final com.melberix.creativecenter.customview.AnimImageView animImage;
	@NonNull
	public final android.widget.ImageView selectedIcon;
	@NonNull
	public final android.widget.ImageView deleteIcon;
	@NonNull
	public final android.widget.TextView nameText;

	protected CreativeItemAdapterMaterialActorBinding(Object bindingComponent, View root, int localFieldCount
			, androidx.constraintlayout.widget.ConstraintLayout container
			, android.view.View maskView
			, com.melberix.creativecenter.customview.AnimImageView animImage
			, android.widget.ImageView selectedIcon
			, android.widget.ImageView deleteIcon
			, android.widget.TextView nameText
	) {
		// localFieldCount tells the base class how many observable objects can be registered; the
		// actor implementation passes 1 for the actor bean.
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.maskView = maskView;
		this.animImage = animImage;
		this.selectedIcon = selectedIcon;
		this.deleteIcon = deleteIcon;
		this.nameText = nameText;
	}

	public abstract void setActor(@Nullable MaterialActorBean actor);

	public abstract void setNight(@Nullable Boolean night);
}
