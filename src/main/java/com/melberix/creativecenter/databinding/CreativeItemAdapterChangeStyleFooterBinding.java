/*
 * Declares the footer item binding: a bindable nullable night flag plus two view references,
 * container and icon, that the subclass constructor supplies and that cannot be reassigned.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CreativeItemAdapterChangeStyleFooterBinding extends ViewDataBinding {

	@Bindable
	protected Boolean night;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout container;
	@NonNull
	public final android.widget.ImageView icon;

	protected CreativeItemAdapterChangeStyleFooterBinding(Object bindingComponent, View root, int localFieldCount
			, androidx.constraintlayout.widget.ConstraintLayout container
			, android.widget.ImageView icon
	) {
		// localFieldCount is how many observable objects the subclass may register; the
		// implementation in this document passes 0.
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.icon = icon;
	}
}
