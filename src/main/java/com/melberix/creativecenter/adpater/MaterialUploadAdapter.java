/*
 * Shows upload candidates (MediaUploadInfo) in a RecyclerView and lets a row be picked only when
 * its value is under 5 MB. Each row formats the item's timestamp field as a file size. That same
 * value, compared against 5 * 1024 * 1024 = 5,242,880, decides the row's icon and colour. It also
 * decides whether a tap reaches the OnUploadItemClickListener or shows a toast instead.
 * updateFiles swaps in a new list and redraws everything.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.util.FileSizeUtils;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bean.MediaUploadInfo;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialUplaodBinding;
import com.melberix.creativecenter.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MaterialUploadAdapter extends RecyclerView.Adapter<MaterialUploadAdapter.ViewHolder> {
    private List<MediaUploadInfo> files;
    private OnUploadItemClickListener listener;
    private Context context;

    public MaterialUploadAdapter(List<MediaUploadInfo> files, Context context) {
        this.files = files;
        this.context = context;
    }

    /**
     * Static holder that keeps the row's data binding, typed to its layout.
     */
    public static class ViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        private T binding;

        public ViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CreativeItemAdapterMaterialUplaodBinding binding = (CreativeItemAdapterMaterialUplaodBinding) viewHolder.getBinding();
        final MediaUploadInfo file = files.get(i);
        binding.setItem(file);
        // The timestamp value is treated as a byte count here and in both limit checks.
        binding.statusText.setText(FileSizeUtils.formatSize(file.timestamp));
        // Values below 5,242,880 get the selectable icon and the normal colour; 5,242,880 and
        // above, for example 6,000,000, get the other icon and the red tip colour.
        if (file.timestamp < 5 * 1024 * 1024) {
            binding.imageView.setImageResource(R.drawable.icon_select_1st_selected_version);
            binding.statusText.setTextColor(context.getResources().getColor(R.color.creative_color_1st));
        } else {
            binding.imageView.setImageResource(R.drawable.icon_select_1st);
            binding.statusText.setTextColor(context.getResources().getColor(R.color.creative_red_tip));
        }
        // The listener captures the bound item itself rather than its position.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                handleItemClick(file, view);
            }
        });
    }

    @SensorsDataInstrumented
    private void handleItemClick(MediaUploadInfo file, View view) {
        // Uses the same limit as onBindViewHolder, so a row drawn as too large never reaches the
        // listener.
        if (file.timestamp < 5 * 1024 * 1024) {
            if (listener != null) {
                listener.onItemClick(file);
            }
        } else {
            ToastUtils.showToastBottom(context, context.getString(R.string.creative_file_above_tip));
        }
        // Reported to Sensors analytics in both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public MaterialUploadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        CreativeItemAdapterMaterialUplaodBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.creative_item_adapter_material_uplaod, viewGroup, false);
        return new MaterialUploadAdapter.ViewHolder<CreativeItemAdapterMaterialUplaodBinding>(binding);
    }

    public void updateFiles(List<MediaUploadInfo> filedata) {
        // Clears the old list before taking the new one; that old list is the one passed to the
        // constructor or to an earlier updateFiles call, so any holder of it sees it emptied. The
        // new list is kept by reference.
        files.clear();
        files = filedata;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnUploadItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnUploadItemClickListener {
        void onItemClick(MediaUploadInfo file);
    }
}
