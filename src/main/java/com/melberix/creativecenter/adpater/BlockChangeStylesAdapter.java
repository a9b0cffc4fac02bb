/*
 * Shows an actor's style ids as a numbered list of images for picking one style, and keeps only
 * the picked index. onBindViewHolder loads each image from the ScanController's style path, hides
 * the copy, delete, edit and selected-frame controls, and marks the picked cell. A click on a cell
 * stores that cell's index and rebinds every cell so the mark moves. Callers read the result
 * through getSelectedPosition.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import com.bumptech.glide.Glide;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeStyleBinding;
import com.melberix.creativestore.bean.ActorVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BlockChangeStylesAdapter extends RecyclerView.Adapter<BlockChangeStylesAdapter.BaseViewHolder> {

	private LayoutInflater inflater;
	/**
	 * Taken from actorVO.getStyles() and only read here, never modified.
	 */
	private List<String>    styles;
	/**
	 * Index into styles. It starts at the constructor value, which is not range-checked, and
	 * changes only when a cell is clicked.
	 */
	private int             selectedPosition;
	private ScanController urlResolver;

	public BlockChangeStylesAdapter(Context context, ActorVO actorVO, ScanController workspace, int selectedPosition) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		styles = actorVO.getStyles();
		this.selectedPosition = selectedPosition;
		urlResolver = workspace;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		CreativeItemAdapterChangeStyleBinding binding = (CreativeItemAdapterChangeStyleBinding) holder.getBinding();
		String styleId = styles.get(position);
		Glide.with(holder.getBinding().getRoot().getContext()).load(urlResolver.getStyleImagePath(styleId)).into(binding.styleImage);
		// Labels are 1-based, so position 0 shows "1".
		binding.text.setText(position + 1 + "");
		// The night flag is true only for the selected cell.
		binding.setNight(position == selectedPosition);

		binding.copyButton.setVisibility(View.GONE);
		binding.deleteButton.setVisibility(View.GONE);
		binding.editButton.setVisibility(View.GONE);
		binding.selectedFrame.setVisibility(View.GONE);

		// The index travels in the view's tag, so the listener reads the position from the latest
		// bind instead of one captured earlier.
		binding.container.setTag(position);
		binding.container.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				selectedPosition = position;

				// A full refresh is used because both the previously selected cell and the newly
				// selected cell must be rebound.
				BlockChangeStylesAdapter.this.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		binding.executePendingBindings();
	}

	@Override
	public int getItemCount() {
		return styles.size();
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ActorHolder((CreativeItemAdapterChangeStyleBinding) DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_change_style, parent, false));
	}

	public class ActorHolder extends BaseViewHolder {

		public ActorHolder(CreativeItemAdapterChangeStyleBinding binding) {
			super(binding);
		}
	}

	public class BaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

		protected T binding;

		public BaseViewHolder(T binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public T getBinding() {
			return binding;
		}
	}
}
