/*
 * Declares the left-panel material item binding: three nullable bindable values (a
 * MaterialLeftBean, a selected flag and a collectDeleteAble flag), final references to an icon, a
 * Space and a name text that only the constructor sets, and abstract setters for each value.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.bean.MaterialLeftBean;

public abstract class CreativeItemAdapterMaterialLeftBinding extends ViewDataBinding {

	@Bindable
	protected MaterialLeftBean material;
	@Bindable
	protected Boolean selected;
	@Bindable
	protected Boolean collectDeleteAble;
	@NonNull
	public final android.widget.ImageView iconView;
	@NonNull
	public final android.widget.Space spacer;
	@NonNull
	public final android.widget.TextView nameText;

	protected CreativeItemAdapterMaterialLeftBinding(Object bindingComponent, View root, int localFieldCount
			, android.widget.ImageView iconView
			, android.widget.Space spacer
			, android.widget.TextView nameText
	) {
		// localFieldCount is passed through so the implementation can size its slots for observed
		// objects.
		super(bindingComponent, root, localFieldCount);
		this.iconView = iconView;
		this.spacer = spacer;
		this.nameText = nameText;
	}

	public abstract void setMaterial(@Nullable MaterialLeftBean material);

	public abstract void setSelected(@Nullable Boolean selected);

	public abstract void setCollectDeleteAble(@Nullable Boolean collectDeleteAble);
}
