/*
 * Binds a list of AccompanyItem entries into RecyclerView rows. The row at selectedPosition gets
 * the selected background, a white title and, after the first bind, its Lottie animation. A row
 * click only resets animationEnabled and reports the holder's current position to the listener.
 * The highlight moves only when the caller then calls setSelectedPosition, which rebinds every
 * row. Calling setAnimationEnabled(false) before that makes the newly selected row show its static
 * icon instead. Row 0 always shows a badge view in place of its icon.
 */
package com.melberix.midi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melberix.midi.R;
import com.melberix.midi.bean.AccompanyItem;
import com.melberix.midi.listener.OnItemClickListener;
import com.melberix.midi.f.DeviceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 伴奏列表适配器
 */
public class MidiAccompanyAdapter extends RecyclerView.Adapter<MidiAccompanyAdapter.AccompanyViewHolder> {

    /**
     * Receives the position of a clicked row; may be null, in which case clicks are only tracked.
     */
    private OnItemClickListener listener; //列表条目点击监听
    private List<AccompanyItem> items; //伴奏列表
    private Context context;
    /**
     * Index into items of the highlighted row; starts at 0 and is not range-checked here.
     */
    private int selectedPosition = 0; //选中的伴奏
    /**
     * True until the selected row is bound once; that first bind shows the static icon, so the
     * list does not animate when it first appears.
     */
    private boolean firstBind = true;
    /**
     * Whether binds of the selected row play its animation; stays false after
     * setAnimationEnabled(false) until the next click sets it back to true.
     */
    private boolean animationEnabled = true;
    /**
     * Read once per adapter, so every row it creates uses the same layout.
     */
    private final boolean useAltLayout = DeviceUtil.isLargeScreen();

    public MidiAccompanyAdapter(Context context, List<AccompanyItem> items, OnItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    /**
     * 获取选择中的伴奏
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AccompanyViewHolder holder, int position) {
        AccompanyItem item = items.get(position);
        // The name resource id is resolved through the context given to the constructor.
        holder.titleView.setText(context.getResources().getString(item.getNameResId()));
        // Row 0 always shows the badge and keeps the animation view hidden; its animation is
        // stopped so a recycled view does not keep playing.
        if (position == 0) {
            holder.animationView.setVisibility(View.GONE);
            holder.animationView.setProgress(0);
            holder.animationView.cancelAnimation(); //停止动画
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            // Other rows must re-show the animation view and hide the badge, since a recycled
            // holder may have been row 0.
            holder.badgeView.setVisibility(View.GONE);
            holder.animationView.setVisibility(View.VISIBLE);
        }

        if (position == selectedPosition) { //当前选中item
            // Equivalent to firstBind || !animationEnabled: static icon on the first bind or while
            // animation is switched off.
            if (firstBind || (!firstBind && !animationEnabled)) {
                holder.animationView.cancelAnimation();
                holder.animationView.setProgress(0);
                holder.animationView.setImageResource(item.getIconResId());
                // Only this first bind clears the flag, so later selections animate.
                firstBind = false; //首次bind为false
            } else {
                // Clears the static icon before the Lottie composition is loaded from the asset
                // name.
                holder.animationView.setImageResource(0);
                if (!TextUtils.isEmpty(item.getAnimationPath())) {
                    holder.animationView.setImageResource(0);
                    holder.animationView.setAnimation(item.getAnimationPath());
                    // Plays once and then repeats four more times, five runs in all.
                    holder.animationView.setRepeatCount(4);
                    holder.animationView.setProgress(0);
                    holder.animationView.playAnimation(); //播放动画
                } else {
                    // A selected item without an animation path hides the view entirely.
                    holder.animationView.setVisibility(View.GONE);
                }
            }

            holder.container.setBackgroundResource(R.drawable.shape_midi_aaccompany_item_select);
            holder.titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            // Unselected rows, including a recycled holder that was animating, are reset to frame
            // 0 and the static icon.
            holder.animationView.cancelAnimation(); //停止动画
            holder.animationView.setProgress(0);
            holder.animationView.setImageResource(item.getIconResId());
            holder.container.setBackgroundResource(R.drawable.shape_midi_aaccompany_item_unselect);
            holder.titleView.setTextColor(Color.parseColor("#FF7D6DB0"));
        }

        // A new listener is set on each bind so that it captures this holder.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Lets the row chosen by this click animate unless the caller switches animation
                // off before rebinding.
                animationEnabled = true;
                if (null != listener) {
                    // Reads the position at click time, which can differ from the bound position
                    // and is RecyclerView.NO_POSITION (-1) once the holder is unbound.
                    listener.onItemClick(holder.getAdapterPosition());
                }
                // Reports the click to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public AccompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resource = useAltLayout ? R.layout.item_midi_second_accompany : R.layout.item_midi_accompany;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new AccompanyViewHolder(itemView);
    }


    /**
     * 设置选定的item
     *
     * @param selectedPosition 选定的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Rebinds all rows, so the old row reverts and the new row is highlighted in one pass.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    /**
     * Affects only later binds, so it must be called before setSelectedPosition to change how that
     * selection is shown.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /**
     * Looks up one row's views by id once, at creation, so each bind reuses them.
     */
    static class AccompanyViewHolder extends RecyclerView.ViewHolder {
        View container;
        View badgeView;
        LottieAnimationView animationView;
        TextView titleView;

        AccompanyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleView = itemView.findViewById(R.id.tv_name);
            animationView = itemView.findViewById(R.id.logo);
            badgeView = itemView.findViewById(R.id.v_badge);
        }
    }
}
