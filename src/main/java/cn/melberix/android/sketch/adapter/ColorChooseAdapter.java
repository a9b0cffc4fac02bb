/*
 * Shows a list of colours as round views of one fixed size and keeps track of a single selected
 * position. A tap stores the tapped position and refreshes the list; while the list rebinds, the
 * selected item reports itself to the ItemClickListener. The selection can also be set or cleared
 * from outside the adapter.
 */
package cn.melberix.android.sketch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.listener.ItemClickListener;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.CircleColorView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色选择器
 */
public class ColorChooseAdapter extends RecyclerView.Adapter<ColorChooseAdapter.Holder> {

    /**
     * A private copy, so later changes to the caller's list have no effect here; a null list
     * leaves it empty.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private ItemClickListener listener;
    private boolean showUnselColor;
    private Context context;
    private int itemSize;

    public ColorChooseAdapter(List<Integer> colors,Context context) {
        // Items are 26 dp in size, or 36 dp when SketchLauncher is in debug mode.
        this(colors,context, true, UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 36 : 26));
    }

    public ColorChooseAdapter(List<Integer> colors, Context context, boolean showUnselColor, int itemSize) {
        this.showUnselColor = showUnselColor;
        this.context = context;
        this.itemSize = itemSize;
        if (colors == null) return;
        this.colors.clear();
        this.colors.addAll(colors);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        Integer color = colors.get(position);
        holder.colorView.setColor(color);
        // When showUnselColor is false only the first two entries get this unselected colour.
        if (!showUnselColor && position < 2)
            holder.colorView.setUnselColor(445413375);
        if(position == selectedPosition)
            holder.colorView.setSelected(true);
        else
            holder.colorView.setSelected(false);
        // The listener fires during binding, not in the tap handler, so tapping,
        // setSelectedPosition and any refresh all report the selected item again.
        if (position == selectedPosition && listener != null) {
            listener.onItemClicked(holder.colorView,holder.getAdapterPosition());
        }
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
        CircleColorView colorView = new CircleColorView(context,showUnselColor);
        colorView.setLayoutParams(layoutParams);
        return new Holder(colorView);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        CircleColorView colorView;

        public Holder(View itemView) {
            super(itemView);
            colorView = (CircleColorView) itemView;
        }
    }

    public void clearSelection() {
        // Returning early here avoids a full refresh when nothing is selected.
        if (this.selectedPosition == -1)
            return;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setColorSelectListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setColors(List<Integer> colors) {
        if (colors == null) return;
        this.colors.clear();
        this.colors.addAll(colors);
        notifyDataSetChanged();
    }
}
