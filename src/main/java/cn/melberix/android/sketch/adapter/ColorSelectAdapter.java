/*
 * Shows a grid of colour cells in which one entry, stored as the value -999, is an "add colour"
 * button. Every cell's size is a fraction of itemSize, so setItemSize must be called before the
 * first bind. One shared click listener handles every cell, and it reads the cell's position from
 * the view tag. The selected cell shows a check mark, and white gets its own check icon so the
 * mark stays visible.
 */
package cn.melberix.android.sketch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.R;

import java.util.ArrayList;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.ColorViewHolder> {

    /**
     * The constructor stores the caller's list itself, so changes the caller makes appear after
     * the next refresh.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    private Context context;
    private View.OnClickListener itemClickListener;

    private int selectedPosition = 0;
    /**
     * With the default of -100 the cells would get negative sizes, so a real value must be set
     * before binding.
     */
    private int itemSize = -100;
    /**
     * 4000 picks one of the two add-icon backgrounds; any other value picks the other.
     */
    private int theme = 4000;

    public ColorSelectAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // With itemSize 1000 a cell is 75 px square and the add icon is 50 px square.
        holder.colorLayout.getLayoutParams().width = (int) (itemSize * 0.075);
        holder.colorLayout.getLayoutParams().height = (int) (itemSize * 0.075);
        holder.colorLayout.getLayoutParams().width = (int) (itemSize * 0.075);
        holder.colorLayout.getLayoutParams().height = (int) (itemSize * 0.075);
        holder.addIcon.getLayoutParams().width = (int) (itemSize * 0.05);
        holder.addIcon.getLayoutParams().height = (int) (itemSize * 0.05);

        if (itemClickListener != null) {
            // The position is stored in the tag so that the one shared listener can tell which
            // cell was clicked.
            holder.colorLayout.setTag(position);
            holder.colorLayout.setOnClickListener(itemClickListener);
        }

        // -999 marks the "add new color" entry
        if (colors.get(position) == -999) {
            holder.addIcon.setVisibility(View.VISIBLE);
            if (theme == 4000) {
                holder.addIcon.setBackgroundResource(R.mipmap.ic_color_mode_text);
            } else {
                holder.addIcon.setBackgroundResource(R.mipmap.ic_color_mode_bg);
            }
            holder.whiteCheck.setVisibility(View.GONE);
            holder.pickerIcon.setVisibility(View.GONE);
            // The add entry never shows a check mark and always uses the disabled background
            // colour.
            holder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.sketch_color_disenable_main_color));
        } else {
            holder.addIcon.setVisibility(View.GONE);
            holder.colorLayout.setBackgroundColor(colors.get(position));
            if (selectedPosition == position) {
                // A white cell would hide the normal check icon, so it shows whiteCheck instead.
                if (colors.get(position) == Color.WHITE) {
                    holder.pickerIcon.setVisibility(View.GONE);
                    holder.whiteCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.pickerIcon.setVisibility(View.VISIBLE);
                    holder.whiteCheck.setVisibility(View.GONE);
                }
            } else {
                holder.whiteCheck.setVisibility(View.GONE);
                holder.pickerIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sketch_color_select_item, parent, false);
        return new ColorViewHolder(view);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        private TextView pickerIcon;
        private TextView whiteCheck;
        private TextView addIcon;
        private RelativeLayout colorLayout;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorLayout = itemView.findViewById(R.id.colorLayout);
            pickerIcon = itemView.findViewById(R.id.checkIcon);
            whiteCheck = itemView.findViewById(R.id.checkIconWhite);
            addIcon = itemView.findViewById(R.id.addIcon);
        }
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setSelectedPosition(int selectedPosition) {
        // This refreshes every cell, so the old check mark is removed and the new one is drawn.
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

}
