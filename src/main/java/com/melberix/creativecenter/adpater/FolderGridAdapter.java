/*
 * Feeds a grid of image folders to an AdapterView and adds one leading cell that stands for all
 * photos across every folder. Position 0 has no folder behind it: getItem returns null for it, and
 * getView fills it from the whole folder list, while position n maps to folders[n - 1]. setFolders
 * replaces the data and triggers a redraw. getView reuses cells through the FolderViewHolder
 * stored in each view's tag, and Glide loads the cover images asynchronously.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativestore.bean.Folder;
import com.melberix.creativestore.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list rather than null, so getCount and countImages work before setFolders
     * is first called.
     */
    private List<Folder> folders = new ArrayList<>();
    /**
     * Cover edge length in pixels: 64dp converted once by DensityUtil at construction and applied
     * to every cover view.
     */
    private int itemSize;
    private LayoutInflater inflater;

    public FolderGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemSize = DensityUtil.dp2px(context, 64.0F);
    }

    /**
     * Totals the images of every folder for the all-photos cell; folders holding 3 and 5 images
     * give 8.
     */
    private int countImages() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        // One more than the folder count because of the leading all-photos cell, so an empty list
        // still yields one cell.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        // The all-photos cell has no Folder behind it.
        if (position == 0) {
            return null;
        }
        // Shifts past the leading cell, so position 1 is folders[0].
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A fresh view gets a holder that tags itself onto the view; a recycled view gives back
        // that same holder through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.creative_item_adapter_folder_grid, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // Set on every bind because a recycled view keeps whatever layout size it had.
            holder.coverView.getLayoutParams().width = itemSize;
            holder.coverView.getLayoutParams().height = itemSize;
            if (position == 0) {
                // The all-photos count is a bare number, without the image unit that folder cells
                // add.
                holder.nameView.setText(context.getResources().getString(R.string.creative_all_photos));
                holder.countView.setText("" + countImages());
                // The all-photos cover borrows the first folder's cover; with an empty list
                // neither branch runs and the cover view is left as it was.
                if (folders.size() > 0 && (folders.get(0) == null || folders.get(0).cover == null)) {
                    holder.coverView.setImageResource(R.drawable.creative_placeholder);
                } else if (folders.size() > 0) {
                    Glide.with(context).load(new File(folders.get(0).cover.path)).apply(new RequestOptions().placeholder(R.drawable.creative_placeholder).centerCrop()).into(holder.coverView);
                }
            } else {
                // getItem already applies the one-position shift.
                holder.bind(getItem(position));
            }
        }
        return convertView;
    }

    /**
     * A non-empty list is kept by reference, not copied; a null or empty one clears, in place,
     * whatever list is currently held, which is the caller's earlier list if one was set.
     */
    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the views of one folder cell so getView avoids repeated findViewById lookups.
     */
    class FolderViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView countView;
        ImageView checkView;

        FolderViewHolder(View view) {
            coverView = view.findViewById(R.id.img_cover);
            nameView = view.findViewById(R.id.txt_folder_name);
            countView = view.findViewById(R.id.txt_folder_count);
            checkView = view.findViewById(R.id.img_check);
            view.setTag(this);
        }

        void bind(Folder folder) {
            if (folder == null) {
                return;
            }
            nameView.setText(folder.name);
            List<Image> images = folder.images;
            if (images != null) {
                // Shows the image count followed by the unit string; a folder with 12 images shows
                // "12" plus the unit.
                countView.setText(String.format("%d%s", images.size(), context.getResources().getString(R.string.creative_image_unit)));
            } else {
                // Without an image list the count is shown as an asterisk plus the unit.
                countView.setText("*" + context.getResources().getString(R.string.creative_image_unit));
            }
            if (folder.cover != null) {
                Glide.with(context).load(new File(folder.cover.path)).apply(new RequestOptions().placeholder(R.drawable.creative_placeholder).centerCrop()).into(coverView);
            } else {
                coverView.setImageResource(R.drawable.creative_placeholder);
            }
        }
    }
}
