/*
 * Shows theme material list items as RecyclerView cards whose text sizes and margins scale with a
 * width computed from the screen. Each card's download button follows its item's progress and
 * status. The constructor computes itemWidth once. bind then scales the text, moves the
 * property-changed callback onto the newly bound item, and sets the button's first state from the
 * theme directory and MaterialDownloadQueue. It also loads the cover and attaches two click
 * handlers that report to ItemListener. A tap on the cover calls onItemClick, and a tap on the
 * download button calls onItemChildClick with the bound position and the row's left edge.
 */
package com.melberix.creativecenter.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeLayoutItemThemeListBinding;
import com.melberix.creativecenter.download.MaterialDownloadQueue;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativestore.bean.ThemeMaterialListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class ThemeMaterialListAdapter extends RecyclerView.Adapter<ThemeMaterialListAdapter.ViewHolder> {

    private ItemListener listener;
    private List<ThemeMaterialListItem> items;
    private LayoutInflater inflater;
    private int spacing = DensityUtil.dp2px(8.0F);
    private int itemWidth = 0;
    /**
     * Read once at construction; it decides the width margin here and the scaling branch in every
     * bind.
     */
    private boolean isPad = AppSettings.getInstance().enabled;
    private Context context;

    public ThemeMaterialListAdapter(Context context, List<ThemeMaterialListItem> coverImageUrls, ItemListener listener){
        this.items = coverImageUrls;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        // Screen width minus 250 dp on pad or 75 dp otherwise, in px; if dp2px(75) gave 225, a
        // 1080 px screen yields 855. A result of zero or less makes bind skip all scaling.
        itemWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(isPad ? 250.0F : 75.0F);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position passed here is captured by the download button's click handler, so that
        // handler reports the position as of this bind.
        holder.bind(items.get(position),position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((CreativeLayoutItemThemeListBinding) DataBindingUtil.inflate(
                inflater, R.layout.creative_layout_item_theme_list, parent, false));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The listener may be null; each click handler checks it before calling.
     */
    public interface ItemListener {

        public void onItemClick(ThemeMaterialListItem item);

        /**
         * @param itemX 条目距离 Adapter 左边的距离
         */
        public void onItemChildClick(View view, ThemeMaterialListItem item, int position, int itemX);
    }

    public class ViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        protected CreativeLayoutItemThemeListBinding binding;

        /**
         * Kept so the next bind can unregister the callback from the item this holder showed
         * before.
         */
        private ThemeMaterialListItem item;

        private Observable.OnPropertyChangedCallback propertyCallback;

        public ViewHolder(CreativeLayoutItemThemeListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ThemeMaterialListItem item, int position) {
            if (item == null) {
                return;
            }
            // Without this, the old item would keep a reference to this holder and keep driving
            // its button after the holder is reused.
            if (this.item != null && propertyCallback != null) {
                this.item.removeOnPropertyChangedCallback(propertyCallback);
            }
            this.item = item;

            binding.setSelected(isPad);

            // Flushes the selected value at once, before the manual layout changes below.
            binding.executePendingBindings();

            // Each size is itemWidth times a factor, integer-divided by 454 on pad or 252
            // otherwise. On a phone with itemWidth 855 the results are: name margin 8550/252 = 33,
            // name size 9405/252 = 37, status bottom margin 10260/252 = 40, status size 11115/252
            // = 44, name bottom margin 13680/252 = 54.
            if (itemWidth > 0) {
                int divider = isPad ? 454 : 252;
                int nameMarginLeft = (int) (itemWidth * 10 / divider);
                int nameSize = (int) (itemWidth * 11 / divider);
                int statusMarginBottom = (int) (itemWidth * 12 / divider);
                int statusSize = (int) (itemWidth * 13 / divider);
                int diffSpacing = (int) (itemWidth * 14 / divider);
                int diffSpacing1 = (int) (itemWidth * 16 / divider);
                int diffSpacing2 = (int) (itemWidth * 18 / divider);
                // On pad, both texts share one size and one start margin. The name's bottom margin
                // uses the larger factor of 18, and the status's bottom margin uses the factor of
                // 14.
                if (isPad) {
                    ((ViewGroup.MarginLayoutParams) binding.nameText.getLayoutParams())
                            .setMarginStart(diffSpacing1);
                    ((ViewGroup.MarginLayoutParams) binding.nameText.getLayoutParams())
                            .bottomMargin = diffSpacing2;
                    // Sizes are set in raw px, so the user's font-scale setting does not change
                    // them.
                    binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, diffSpacing);
                    ((ViewGroup.MarginLayoutParams) binding.statusText.getLayoutParams())
                            .setMarginStart(diffSpacing1);
                    ((ViewGroup.MarginLayoutParams) binding.statusText.getLayoutParams())
                            .bottomMargin = diffSpacing;
                    binding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, diffSpacing);

                } else {
                    ((ViewGroup.MarginLayoutParams) binding.nameText.getLayoutParams())
                            .setMarginStart(nameMarginLeft);
                    ((ViewGroup.MarginLayoutParams) binding.nameText.getLayoutParams())
                            .bottomMargin = diffSpacing1;
                    binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
                    ((ViewGroup.MarginLayoutParams) binding.statusText.getLayoutParams())
                            .setMarginStart(nameMarginLeft);
                    ((ViewGroup.MarginLayoutParams) binding.statusText.getLayoutParams())
                            .bottomMargin = statusMarginBottom;
                    binding.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusSize);
                }
            }

            // The callback is removed from the previous item on rebind, so only the holder
            // currently bound to an item receives its updates. It reads ViewHolder.this.item,
            // which is the item it is registered on.
            propertyCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // The sender argument is not read; only the progress and status property ids
                    // update the button, and any other id is ignored.
                    if(propertyId == BR.progress){
                        binding.downloadButton.setProgress(ViewHolder.this.item.getProgress());
                    }else if(propertyId == BR.status){
                        binding.downloadButton.setState(ViewHolder.this.item.getStatus());
                    }
                }
            };
            // Registered after the old callback is removed, so each holder has at most one live
            // callback at a time.
            item.addOnPropertyChangedCallback(propertyCallback);

            // The path is themeDir joined directly to the id, so themeDir must already end with a
            // path separator for this lookup to match.
            File file = new File(CreativeCenterUtils.getInstance().themeDir + this.item.getId());
            if (file.exists()){// 已下载
                // An existing file wins over anything in the download queue.
                binding.downloadButton.setState(2);
            }else {
                // The id is converted to a string for the queue lookup. A queued item gets state 0
                // while the queue reports pending tasks and state 1 otherwise; an item not in the
                // queue gets 0.
                if(MaterialDownloadQueue.getInstance().containsUuid("" + this.item.getId())){
                    if(MaterialDownloadQueue.getInstance().hasPendingTasks()){
                        binding.downloadButton.setState(0);
                    }else{
                        binding.downloadButton.setState(1);
                    }
                }else{
                    binding.downloadButton.setState(0);
                }
            }

            // Chooses the cover by DensityUtil.isTablet, not by isPad, so the cover variant can
            // differ from the layout branch used above.
            ImageLoader.load((DensityUtil.isTablet())?item.getPad_preview_url():item.getPreview_url(), binding.coverImage);

            binding.statusText.setText(item.getPackage_name());
            binding.nameText.setText(context.getString(R.string.creative_self_creating_bcm_detail_count,item.getActor_count(),item.getScene_count()));

            // A new listener is created on each bind and captures this bind's item, so a recycled
            // row never reports an earlier item.
            binding.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(item);
                    }
                    // Tracking runs after the listener call and also runs when no listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            binding.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener != null){
                        // getLeft is read at click time and is the row's left edge inside its
                        // parent RecyclerView, which is the itemX value the interface describes.
                        listener.onItemChildClick(v, item, position, ViewHolder.this.itemView.getLeft());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
