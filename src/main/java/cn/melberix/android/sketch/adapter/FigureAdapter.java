/*
 * Lists shape tools as square icon buttons; a tap asks the matching BaseShape to add its figure.
 * The shapes come from a SparseArray looked up by adapter position, so its keys must run 0 to
 * size-1. Taps are ignored if they come within 500 ms of the last one.
 */
package cn.melberix.android.sketch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.figure.BaseShape;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FigureAdapter extends RecyclerView.Adapter<FigureAdapter.Holder> {

    private SparseArray<BaseShape> figures;

    private int itemSize;
    private int padding = 0;

    public FigureAdapter(SparseArray<BaseShape> figures, Context context) {
        // Icons are 28 dp with no padding, or 40 dp with 5 dp padding when SketchLauncher is in
        // debug mode.
        itemSize = UiUtils.dpToPx(context, 28);
        if (SketchLauncher.getInstance().debugEnabled) {
            itemSize = UiUtils.dpToPx(context, 40);
            padding = UiUtils.dpToPx(context, 5);
        }
        this.figures = figures;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {
        ImageView itemView = (ImageView) holder.itemView;
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setImageResource(figures.get(position).getIconId());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Taps that come too soon return early, but they are still passed to the analytics
                // tracker.
                if(UiUtils.isFastClickWithin(500)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                RecyclerView parent = (RecyclerView) view.getParent();
                // The RecyclerView's first child view is selected only when the item at position 0
                // is tapped; a tap on any other item clears it.
                View child = parent.getChildAt(0);
                child.setSelected(position == 0);
                // The shape object, not the adapter, adds the figure.
                figures.get(position).addFigure();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(layoutParams);
        return new Holder(imageView);
    }

    @Override
    public int getItemCount() {
        return figures.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
