/*
 * Shows a numbered list of strings, with row i labelled i+1 and backgrounds alternating between
 * two colors by position parity. Each bind sets gravity and horizontal padding from the centered
 * flag. When the global setting is on, the row background is set to 32 dp high.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;

import java.util.List;

public class CreateDebugListAdapter extends RecyclerView.Adapter<CreateDebugListAdapter.DebugItemHolder> {

    private List<String> items;
    private Context context;
    /**
     * Read on every bind, so changing it needs a rebind to show.
     */
    private boolean centered = false;

    public CreateDebugListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    private void applyItemHeight(DebugItemHolder holder) {
        if (AppSettings.getInstance().enabled) {
            // Only the height is set, and it is never restored when the setting is off.
            holder.background.getLayoutParams().height = DensityUtil.dpToPx(context, 32.0F);
        }
    }

    @Override
    public void onBindViewHolder(CreateDebugListAdapter.DebugItemHolder holder, int position) {
        applyItemHeight(holder);
        // 1-based numbering.
        holder.indexText.setText("" + (position + 1));
        holder.contentText.setText(items.get(position));
        // Positions 0, 2, 4 get the first color; 1, 3, 5 get the second.
        if (position % 2 == 0)
            holder.background.setBackgroundColor(Color.parseColor("#39126B"));
        else
            holder.background.setBackgroundColor(Color.parseColor("#4B1B88"));
        // Both branches set gravity and padding because holders are recycled and would otherwise
        // keep the previous mode.
        if (centered) {
            holder.contentText.setGravity(Gravity.CENTER);
            // Centered text gets 36 dp on both sides; start-aligned text gets 36 dp left and 7 dp
            // right.
            holder.contentText.setPadding(DensityUtil.dpToPx(holder.itemView.getContext(), 36.0F), 0,
                    DensityUtil.dpToPx(holder.itemView.getContext(), 36.0F), 0);
        } else {
            holder.contentText.setGravity(Gravity.START);
            holder.contentText.setPadding(DensityUtil.dpToPx(holder.itemView.getContext(), 36.0F), 0,
                    DensityUtil.dpToPx(holder.itemView.getContext(), 7.0F), 0);
        }
    }

    @Override
    public CreateDebugListAdapter.DebugItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.creative_item_debug_list_item, parent, false);
        return new DebugItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DebugItemHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView contentText;
        FrameLayout background;

        DebugItemHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.index_text);
            contentText = itemView.findViewById(R.id.content_text);
            background = itemView.findViewById(R.id.background);
        }
    }

    /**
     * Does not notify.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
    }
}
