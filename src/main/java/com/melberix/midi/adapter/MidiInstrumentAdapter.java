/*
 * Binds InstrumentItem entries into RecyclerView rows. The row at selectedPosition is highlighted
 * and plays its Lottie animation, except on the very first bind or while animation is switched
 * off. Clicks reset animationEnabled and pass the current adapter position to the listener. The
 * caller moves the highlight with setSelectedPosition, which rebinds every row. Unlike the
 * accompaniment list, every instrument row may animate, and a selected row always loads its
 * animation file.
 */
package com.melberix.midi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melberix.midi.R;
import com.melberix.midi.bean.InstrumentItem;
import com.melberix.midi.listener.OnItemClickListener;
import com.melberix.midi.f.DeviceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 音色适配器
 */
public class MidiInstrumentAdapter extends RecyclerView.Adapter<MidiInstrumentAdapter.InstrumentViewHolder> {

    /**
     * Receives the clicked row's position; may be null, in which case clicks are only tracked.
     */
    private OnItemClickListener listener; //列表条目点击监听
    private List<InstrumentItem> items; //乐器列表
    private Context context;
    /**
     * Index of the highlighted row; starts at 0 and is not range-checked here.
     */
    private int selectedPosition = 0; //选中的乐器
    /**
     * True until the selected row is first bound, so the list starts with static icons.
     */
    private boolean firstBind = true;
    /**
     * Controls whether the selected row animates on bind; a click sets it back to true.
     */
    private boolean animationEnabled = true;
    /**
     * Read once per adapter, so all rows share one layout.
     */
    private final boolean useAltLayout = DeviceUtil.isLargeScreen();

    public MidiInstrumentAdapter(Context context, List<InstrumentItem> items, OnItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    /**
     * 获取选择中的乐器
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InstrumentViewHolder holder, int position) {
        InstrumentItem item = items.get(position);
        holder.titleView.setText(context.getResources().getString(item.getNameResId()));

        if (position == selectedPosition) { //当前选中item
            // Static icon on the first bind or while animation is switched off; that first pass
            // clears firstBind.
            if (firstBind || !animationEnabled) {
                holder.animationView.cancelAnimation();
                holder.animationView.setProgress(0);
                holder.animationView.setImageResource(item.getIconResId());
                firstBind = false; //首次bind为false
            } else {
                // Clears the static icon before loading the Lottie file; no repeat count is set
                // here.
                holder.animationView.setImageResource(0);
                holder.animationView.setAnimation(item.getAnimationFile());
                holder.animationView.setProgress(0);
                holder.animationView.playAnimation(); //播放动画
            }

            holder.container.setBackgroundResource(R.drawable.shape_midi_aaccompany_item_select);
            holder.titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            // Recycled holders that were animating are stopped and reset to frame 0 and the static
            // icon.
            holder.animationView.cancelAnimation(); //停止动画
            holder.animationView.setProgress(0);
            holder.animationView.setImageResource(item.getIconResId());
            holder.container.setBackgroundResource(R.drawable.shape_midi_aaccompany_item_unselect);
            holder.titleView.setTextColor(Color.parseColor("#FF7D6DB0"));
        }

        // Unlike the accompaniment list, the click is attached to the whole item view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Re-enables animation for the row this click selects.
                animationEnabled = true;
                if (null != listener) {
                    // The position is read at click time and is -1 if the holder is no longer
                    // bound.
                    listener.onItemClick(holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public InstrumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resource = useAltLayout ? R.layout.item_midi_second_instrument : R.layout.item_midi_instrument;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new InstrumentViewHolder(itemView);
    }


    /**
     * 设置选定的item
     *
     * @param selectedPosition 选定的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Stores the index and rebinds every row so old and new highlights update together.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    /**
     * Must be set before setSelectedPosition to control how that rebind shows the new row.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    static class InstrumentViewHolder extends RecyclerView.ViewHolder {
        View container;
        LottieAnimationView animationView;
        TextView titleView;

        InstrumentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleView = itemView.findViewById(R.id.tv_name);
            animationView = itemView.findViewById(R.id.logo);
        }
    }

}
