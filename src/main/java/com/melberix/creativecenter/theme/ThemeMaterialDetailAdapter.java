/*
 * Shows a list of ThemeMaterialDetail items in a RecyclerView with one data-bound row per item.
 * onCreateViewHolder inflates the row binding, and onBindViewHolder passes the item at that
 * position to ViewHolder.bind. bind pushes the item and the pad flag into the binding, then loads
 * the item's first resource image. The constructor stores the caller's list reference without
 * copying it, so edits to that list appear only after the caller notifies the adapter.
 */
package com.melberix.creativecenter.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeItemAdapterThemeDetailBinding;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativestore.bean.ThemeMaterialDetail;

import java.util.List;

public class ThemeMaterialDetailAdapter extends RecyclerView.Adapter<ThemeMaterialDetailAdapter.ViewHolder> {

    private Context context;
    private List<ThemeMaterialDetail> details;
    private LayoutInflater inflater;
    /**
     * Read once from AppSettings when the adapter is built, so later changes to that setting do
     * not reach rows bound by this adapter.
     */
    private boolean isPad = AppSettings.getInstance().enabled;

    public ThemeMaterialDetailAdapter(Context context, List<ThemeMaterialDetail> details){
        this.details = details;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(details.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((CreativeItemAdapterThemeDetailBinding) DataBindingUtil.inflate(
                inflater, R.layout.creative_item_adapter_theme_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        // details must be non-null, since every size query dereferences it.
        return details.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public class ViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        protected CreativeItemAdapterThemeDetailBinding binding;

        public ViewHolder(CreativeItemAdapterThemeDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ThemeMaterialDetail item) {
            if (item == null) {
                // A null item leaves the recycled row showing whatever it was last bound to.
                return;
            }

            binding.setSelected(isPad);
            binding.setTheme(item);

            // Applies the new theme and selected values now rather than on the next frame, so a
            // recycled row never shows the previous item's text.
            binding.executePendingBindings();

            // With a null or empty URL list no load starts, so the image view keeps the picture
            // from its previous binding; otherwise the URL is mirrorUrl joined directly to entry
            // 0.
            if (item.getResources_url_list() != null && item.getResources_url_list().size() > 0) {
                ImageLoader.load(CreativeCenterUtils.getInstance().mirrorUrl + item.getResources_url_list().get(0) , binding.imageView);
            }
        }
    }
}
