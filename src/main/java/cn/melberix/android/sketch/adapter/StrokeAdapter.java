/*
 * Lists brushes as icons and marks the selected one with an indicator. A tap on another row hands
 * that row's brush to the brush's host through selectEffect, stores the new index, and rebinds
 * every row so that only the new row shows the indicator.
 */
package cn.melberix.android.sketch.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.brush.BrushBase;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StrokeAdapter extends RecyclerView.Adapter<StrokeAdapter.StrokeHolder> {
    /**
     * Starts at 0, so the first brush shows as selected before any tap.
     */
    private int selectedIndex = 0;
    /**
     * Rows use valueAt, so a row maps to the brush's index in the array's key order, not to its
     * key. With keys 3 and 7, row 1 is the brush stored under 7.
     */
    private SparseArray<BrushBase> strokes;

    public StrokeAdapter(SparseArray<BrushBase> strokes, Context context) {
        this.strokes = strokes;
    }

    @Override
    public int getItemCount() {
        return strokes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final StrokeHolder holder, final int position) {
        holder.image.setImageResource(strokes.valueAt(position).getIconRes());
        // INVISIBLE rather than GONE keeps the indicator's layout space in every row.
        holder.indicator.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Fast taps within the 500 ms window and taps on the already selected row do
                // nothing, but both still report to the analytics helper.
                if (UiUtils.isFastClickWithin(500L)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (selectedIndex == position){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                BrushBase brush = strokes.valueAt(position);
                // The brush's own host performs the selection; this adapter only mirrors it in
                // selectedIndex.
                brush.getHost().selectEffect(brush);
                selectedIndex = position;
                // A full rebind hides the old indicator and shows the new one; no per-row notify
                // is used.
                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public StrokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stroke_holder, parent, false);
        return new StrokeHolder(itemView);
    }

    static class StrokeHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View indicator;

        StrokeHolder(View itemView) {
            super(itemView);
            // Both views come from layout_stroke_holder; if an id is missing there, findViewById
            // leaves that field null.
            image = itemView.findViewById(R.id.iv_pencil);
            indicator = itemView.findViewById(R.id.v_indicator);
        }
    }
}
