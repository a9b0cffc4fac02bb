/*
 * Lets the user manage the styles of an actor or a background: select, reorder by dragging, copy,
 * delete, edit and add. The adapter edits the ActorVO's style list in place and sets the actor's
 * current style id from currentIndex after each change. ScanController supplies image paths and
 * performs the matching create, copy and delete calls in storage. The list ends with one footer
 * cell that opens a material picker. A long press records the selected style id before a drag
 * starts, so that onItemMoved can find that style again after the swaps.
 */
package com.melberix.creativecenter.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;
import app.util.NemoUtils;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.utils.UiUtils;

import com.bumptech.glide.Glide;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.customview.StyleDragRecyclerView;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeStyleBinding;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeStyleFooterBinding;
import com.melberix.creativecenter.ui.ItemTouchListener;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.StyleVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

public class ChangeStylesAdapter extends RecyclerView.Adapter<ChangeStylesAdapter.BaseViewHolder> implements ItemTouchListener {
	
	private LayoutInflater inflater;
	private List<String>    styles;
	/**
	 * It is -1 when the actor's current style id is not in the list, and then no cell is shown as
	 * selected.
	 */
	private int             currentIndex; // 当前造型选择下标
	/**
	 * Holds the selected style's id, captured on long press, or null when nothing was selected.
	 */
	private String draggedStyleId;
	private Context context;
	private ScanController urlResolver;
	private ActorVO actor;
	/**
	 * Used to start drags, to check whether animations are running and to scroll to the selection.
	 */
	private StyleDragRecyclerView recyclerView;

	public ChangeStylesAdapter(Context context, ActorVO actor, ScanController urlResolver, StyleDragRecyclerView recyclerView) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.actor = actor;
		styles = actor.getStyles();
		this.context = context;
		currentIndex = styles.indexOf(actor.getCurrent_style_id());
		this.recyclerView = recyclerView;
		this.urlResolver = urlResolver;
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
	
	@Override
	public boolean isSwipeable(int pos) {
		return true;
	}
	
	@Override
	public void onItemMoved(int fromPos, int toPos) {
		// Rejects a drop onto the footer slot, whose position equals styles.size().
		if (toPos >= styles.size()) {
			return;
		}
		// Adjacent swaps move the item one step at a time, so the other items keep their order.
		// For example, moving 1 to 3 in [a,b,c,d] gives [a,c,b,d] and then [a,c,d,b].
		if (fromPos < toPos) {
			for (int i = fromPos; i < toPos; i++) {
				Collections.swap(styles, i, i + 1);
			}
		} else {
			for (int i = fromPos; i > toPos; i--) {
				Collections.swap(styles, i, i - 1);
			}
		}
		// The drag may have moved the selected style or shifted it aside, so looking it up by id
		// finds its new index.
		int index = styles.indexOf(draggedStyleId);
		if (index != currentIndex) {
			currentIndex = index;
			actor.setCurrent_style_id(styles.get(currentIndex));
		}
		notifyItemMoved(fromPos, toPos);
	}

	/**
	 * Runs when a drag ends. It reports an analytics event whose labels depend on
	 * actor.isBackground, then rebinds every cell so the labels and the positions captured by the
	 * listeners match the new order.
	 */
	@Override
	public void onClearSelection() {
		if(actor.isBackground) {
			CreativeCenterUtils.getInstance().reportWithWorkId("\u80cc\u666f\u9020\u578b\u9875\u9762", "\u80cc\u666f-\u79fb\u52a8", null);
		}else{
			CreativeCenterUtils.getInstance().reportWithWorkId("\u89d2\u8272\u9020\u578b\u9875\u9762", "\u9020\u578b-\u79fb\u52a8", null);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		// The extra slot is the add footer, placed after the last style.
		return styles.size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 1 marks the footer at index styles.size(). Every other position is a style cell of
		// type 0.
		return position == styles.size() ? 1 : 0;
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	@SuppressLint ("RecyclerView")
	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		if (holder instanceof ActorHolder) {
			CreativeItemAdapterChangeStyleBinding binding = (CreativeItemAdapterChangeStyleBinding) holder.getBinding();
			String styleId = styles.get(position);
			Glide.with(holder.getBinding().getRoot().getContext()).load(urlResolver.getStyleImagePath(styleId)).into(binding.styleImage);
			binding.text.setText(position + 1 + "");
			binding.setNight(position == currentIndex);
			
			// Only the selected cell shows the frame and its copy, delete and edit buttons.
			binding.selectedFrame.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
			binding.copyButton.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
			binding.deleteButton.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
			binding.editButton.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
			// This is true only when this cell is selected and the list has at most one style. For
			// example, with size 1 and currentIndex 0 it is true at position 0 and false
			// elsewhere.
			boolean isOnlyStyle = styles.size() > 1 || position != currentIndex ? false : true;
			if (isOnlyStyle) {
				binding.editButton.setVisibility(View.GONE);
				binding.deleteButton.setImageResource(R.drawable.creative_ic_style_delete);
			} else {
				binding.deleteButton.setImageResource(R.drawable.creative_ic_style_delete_disabled);
			}
			// The listeners below use the position captured at bind time, not this tag.
			binding.container.setTag(position);
			
			binding.copyButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// A click within 1000 ms of the previous click is ignored but is still
					// tracked.
					if (UiUtils.isFastClickWithin(1000L)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					
					String cloneStyleId = styles.get(position);
					// The third argument is 0 for a background and 1 for an actor.
					StyleVO style = urlResolver.createStyle(cloneStyleId, actor.getId(), actor.isBackground ? 0 : 1);
					style.isFromCopy = true;
					// The copy is inserted right after its source and becomes the selection.
					// Copying index 2 puts the new id at 3 and sets currentIndex to 3.
					styles.add(position + 1, style.getId());
					currentIndex = position + 1;
					actor.setCurrent_style_id(styles.get(currentIndex));
					// notifyItemInserted animates the insert. The full refresh 500 ms later
					// renumbers the labels and rebinds the captured positions that the insert
					// shifted.
					notifyItemInserted(position + 1);
					v.postDelayed(() -> refreshAndScroll(),500);

					if(actor.isBackground){
						CreativeCenterUtils.getInstance().reportWithWorkId("\u80cc\u666f\u9020\u578b\u9875\u9762", "\u80cc\u666f-\u590d\u5236", null);
						// The new style id already exists at this point, and its content is now
						// copied from cloneStyleId through the call that matches the style's type.
						urlResolver.copySceneStyle(cloneStyleId, style.getId(), actor.getId());
					}else {
						CreativeCenterUtils.getInstance().reportWithWorkId("\u89d2\u8272\u9020\u578b\u9875\u9762", "\u9020\u578b-\u590d\u5236", null);
						urlResolver.copyActorStyle(cloneStyleId, style.getId(), actor.getId());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

				private void refreshAndScroll() {
					ChangeStylesAdapter.this.notifyDataSetChanged();
					recyclerView.scrollToPosition(currentIndex);
				}
			});
			binding.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Any exception thrown in this block ends the handler without further action,
					// and the click is still tracked below.
					try {
						if (UiUtils.isFastClickWithin(1000L)) {
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						
						// the last remaining style is edited instead of deleted
						if (isOnlyStyle) {
							binding.editButton.callOnClick();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						
						// Deleting the last item moves the selection back one place; otherwise
						// currentIndex stays the same and, after the removal, points to the style
						// that followed. For example, with size 4, deleting index 3 selects 2,
						// while deleting a selected index 1 keeps index 1, which now holds the
						// former index 2.
						if (position == styles.size() - 1) {
							currentIndex = position - 1;
						}
						
						// Stops when no style would remain selected after the removal, such as
						// deleting index 0 while it is the only item.
						if (currentIndex < 0) {
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						// The position captured at bind time may lie beyond a list that has shrunk
						// since then.
						if (styles.size() <= position) {
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						String remove = styles.remove(position);
						// The removed id is marked deleted here and then removed in storage by the
						// type-specific call below.
						urlResolver.markStyleDeleted(remove);
						actor.setCurrent_style_id(styles.get(currentIndex));
						notifyItemRemoved(position);
						// As with the copy, the delayed full refresh renumbers the remaining cells
						// and scrolls to the new selection.
						v.postDelayed(() -> refreshAndScroll(),500);

						if(actor.isBackground) {
							CreativeCenterUtils.getInstance().reportWithWorkId("\u80cc\u666f\u9020\u578b\u9875\u9762", "\u80cc\u666f-\u5220\u9664", null);
							urlResolver.removeSceneStyles(Collections.singletonList(remove), actor.getId());
						}else {
							CreativeCenterUtils.getInstance().reportWithWorkId("\u89d2\u8272\u9020\u578b\u9875\u9762", "\u9020\u578b-\u5220\u9664", null);
							urlResolver.removeActorStyles(Collections.singletonList(remove), actor.getId());
						}

					} catch (Exception ignored) {

					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

				private void refreshAndScroll() {
					ChangeStylesAdapter.this.notifyDataSetChanged();
					recyclerView.scrollToPosition(currentIndex);
				}
			});
			binding.editButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Uses UiUtils' default fast-click window instead of 1000 ms.
					if (UiUtils.isFastClick()) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					
					String styleId = styles.get(position);
					StyleVO style = urlResolver.getStyleVO(styleId);
					// Each edit saves to a .webp path named by a newly generated id under the user
					// material directory.
					String imgName = NemoUtils.generateId();
					String saveUrl = ScanController.getUserMaterialDir() + imgName + ".webp";
					if(actor.isBackground) {
						CreativeCenterUtils.getInstance().reportWithWorkId("\u80cc\u666f\u9020\u578b\u9875\u9762", "\u80cc\u666f-\u518d\u7f16\u8f91", null);
						// Requires the context to be an Activity. The request code tells
						// background edit results apart from actor edit results, and the landscape
						// flag comes from the works event.
						SketchLauncher.getInstance().startBackgroundEdit((Activity) context, urlResolver.getStyleImagePath(styleId), saveUrl, MaterialActivity.REQUEST_BACKG_EDIT_STYLE_CODE, urlResolver.getWorksEvent().isLandscapeStage());
					}else {
						CreativeCenterUtils.getInstance().reportWithWorkId("\u89d2\u8272\u9020\u578b\u9875\u9762", "\u9020\u578b-\u518d\u7f16\u8f91", null);
						// Actor edits also pass the image of the current scene's selected style
						// and the style's name.
						SketchLauncher.getInstance().startMaterialEdit((Activity) context,
								urlResolver.getStyleImagePath(urlResolver.getCurrentScene().getCurrent_style_id()),
								saveUrl,
								style.getName(), urlResolver.getStyleImagePath(styleId), MaterialActivity.REQUEST_ACTOR_EDIT_STYLE_CODE, urlResolver.getWorksEvent()
										.isLandscapeStage());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			binding.container.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// 动画停止中才能点击
					if (recyclerView.isAnimating()) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					
					// Guards against a position captured before a delete. An out-of-range click
					// only rebinds, which refreshes the captured positions.
					if (position < 0 || position > styles.size() - 1) {
						notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					currentIndex = position;
					actor.setCurrent_style_id(styles.get(currentIndex));
					// A full refresh is needed because both the old and the new selected cell
					// change their controls.
					notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			binding.container.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Captures the selected style rather than the pressed one, so onItemMoved can
					// follow the selection wherever the drag shifts it.
					draggedStyleId = currentIndex >= 0 ? styles.get(currentIndex) : null;
					recyclerView.startDrag(holder);
					// Returning true consumes the long press, so no click is delivered after it.
					return true;
				}
			});
			
			binding.executePendingBindings();
		} else {
			CreativeItemAdapterChangeStyleFooterBinding binding = (CreativeItemAdapterChangeStyleFooterBinding) holder.getBinding();
			binding.container.setTag(position);
			binding.container.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (UiUtils.isFastClickWithin(1000L)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// Opens the background or style material picker with the works' name, id,
					// materials URL and landscape flag. The actor branch also sends the image of
					// the current scene's selected style.
					if(actor.isBackground) {
						CreativeCenterUtils.getInstance().reportWithWorkId("\u80cc\u666f\u9020\u578b\u9875\u9762", "\u80cc\u666f-\u6dfb\u52a0", null);
						//跳转到背景素材库
						MaterialActivity.jumpBackgroundMaterial((Activity) v.getContext(), actor.getName(),
								MaterialActivity.REQUEST_BACKG_STYLE_CODE,
							urlResolver.getWorksName(),urlResolver.getWorksId(),
									urlResolver.getWorksEvent().materialsUrl, urlResolver.getWorksEvent().isLandscapeStage());
					}else {
						CreativeCenterUtils.getInstance().reportWithWorkId("\u89d2\u8272\u9020\u578b\u9875\u9762", "\u9020\u578b-\u6dfb\u52a0", null);
						//跳转到素材库
						MaterialActivity.jumpStyleMaterial((Activity) v.getContext(), actor.getName(), MaterialActivity.REQUEST_ACTOR_STYLE_CODE,
								urlResolver.getWorksName(), urlResolver.getWorksId(),
								urlResolver.getStyleImagePath(urlResolver.getCurrentScene().getCurrent_style_id()),
								urlResolver.getWorksEvent().materialsUrl , urlResolver.getWorksEvent().isLandscapeStage());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			binding.executePendingBindings();
		}
	}
	
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View type 0 inflates a style cell, and any other type inflates the footer.
		if (viewType == 0) {
			return new ActorHolder((CreativeItemAdapterChangeStyleBinding) DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_change_style, parent, false));
		} else {
			return new BottomHolder((CreativeItemAdapterChangeStyleFooterBinding) DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_change_style_footer, parent, false));
		}
	}
	
	public class ActorHolder extends BaseViewHolder {
		public ActorHolder(CreativeItemAdapterChangeStyleBinding binding) {
			super(binding);
		}
	}
	
	public class BottomHolder extends BaseViewHolder {
		public BottomHolder(CreativeItemAdapterChangeStyleFooterBinding binding) {
			super(binding);
		}
	}
	
	/**
	 * The index must be valid for styles, because styles.get is called without a check.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		actor.setCurrent_style_id(styles.get(currentIndex));
	}
}
