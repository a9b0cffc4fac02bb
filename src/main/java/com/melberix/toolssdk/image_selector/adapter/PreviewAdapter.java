/*
 * Pages full-size previews of the image list inside a ViewPager. When config.needCamera is set,
 * the list's first entry belongs to the camera tile, so getCount drops it and each page maps to
 * list index position + 1. In multi-select mode each page shows a check mark read from
 * SelectedImages.paths: tapping it calls the listener's onSelect and redraws from that collection
 * when the result is 1, and tapping the image calls onClick. Pages are inflated on demand and
 * removed in destroyItem.
 */
package com.melberix.toolssdk.image_selector.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melberix.toolssdk.R;
import com.melberix.toolssdk.image_selector.bean.Image;
import com.melberix.toolssdk.image_selector.common.ImageSelectListener;
import com.melberix.toolssdk.image_selector.common.SelectedImages;
import com.melberix.toolssdk.image_selector.config.ISListConfig;
import com.melberix.toolssdk.imageloader.GlobalConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PreviewAdapter extends PagerAdapter {

    private List<Image> images;
    private Activity activity;
    private ISListConfig config;
    private ImageSelectListener listener;

    public PreviewAdapter(Activity activity, List<Image> images, ISListConfig config) {
        this.activity = activity;
        this.images = images;
        this.config = config;
    }

    @Override
    public int getCount() {
        // For example, 10 entries with the camera give 9 pages, and a list holding only the camera
        // entry gives 0.
        if (config.needCamera) {
            return images.size() - 1;//去掉第一张相机
        } else {
            return images.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private void loadImage(ImageView view, String path) {
        GlobalConfig.getInstance().loadImage(activity, path, view);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with no parent; the page gets its layout params from addView below.
        View itemView = View.inflate(activity, R.layout.item_pager_img_sel, null);
        final ImageView imageView = itemView.findViewById(R.id.im_id);
        final ImageView checkBox = itemView.findViewById(R.id.checkMark);
        // In single-select mode the check mark is hidden and no click listeners are attached, so
        // tapping the image does nothing.
        if (!config.multiSelect) {//单选
            checkBox.setVisibility(View.GONE);
        } else {//多选
            checkBox.setVisibility(View.VISIBLE);
            //如果多选，需要处理勾选样式
            final int index = config.needCamera ? position + 1 : position;
            final Image image = images.get(index);
            //勾选状态
            if (SelectedImages.paths.contains(image.path)) {
                checkBox.setImageResource(R.drawable.ic_checkbox_select);
            } else {
                checkBox.setImageResource(R.drawable.ic_checkbox_unselect);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives the page position, not the shifted list index. For
                        // example, page 0 with the camera reports 0 even though its image is list
                        // entry 1.
                        int res = listener.onSelect(position, image);
                        if (res == 1) {
                            if (SelectedImages.paths.contains(image.path)) {
                                checkBox.setImageResource(R.drawable.ic_checkbox_select);
                            } else {
                                checkBox.setImageResource(R.drawable.ic_checkbox_unselect);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position, image);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // MATCH_PARENT for both width and height makes each page fill the pager.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Recomputed here because the earlier index exists only inside the multi-select branch,
        // while the image loads in both modes.
        int index = config.needCamera ? position + 1 : position;
        loadImage(imageView, images.get(index).path);

        // The returned view serves as the page key, and isViewFromObject matches it by identity.
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }
}
