/*
 * Binds the image grid. Each cell loads its picture through GlobalConfig, and when showCamera is
 * set, position 0 becomes a take-photo tile instead. In multi-select mode each cell shows a check
 * mark read from the shared SelectedImages.paths collection. Tapping the mark asks the
 * ImageSelectListener through onSelect; tapping a cell or the camera tile calls onClick.
 * setMultiSelect and setShowCamera take effect only on cells bound after they are called, because
 * both flags are read during binding.
 */
package com.melberix.toolssdk.image_selector.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melberix.toolssdk.R;
import com.melberix.toolssdk.image_selector.bean.Image;
import com.melberix.toolssdk.image_selector.common.ImageSelectListener;
import com.melberix.toolssdk.image_selector.common.SelectedImages;
import com.melberix.toolssdk.image_selector.config.ISListConfig;
import com.melberix.toolssdk.imageloader.GlobalConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ImageListAdapter extends EasyRVAdapter<Image> {

    //是否多选
    private boolean multiSelect;
    //是否显示相机
    private boolean showCamera;
    //外部通知监听
    private ImageSelectListener listener;
    private Context context;
    private ISListConfig config;

    public ImageListAdapter(Context context, List<Image> source, ISListConfig config) {
        super(context, source, R.layout.item_img_sel, R.layout.item_img_sel_take_photo);
        this.context = context;
        this.config = config;
    }

    /**
     * Returns 1 only for position 0 while the camera is shown, and 0 otherwise; this type is how
     * the camera cell is told apart from image cells.
     */
    @Override
    public int getItemViewType(int position) {
        //判断是否显示相机，如果显示相机，第一个就是相机
        return position == 0 && showCamera ? 1 : 0;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final Image image) {
        // The camera tile is bound to the source entry at position 0 and passes that entry to
        // onClick. This matches PreviewAdapter, which skips that first entry when needCamera is
        // set.
        if (position == 0 && showCamera) {//显示相机
            ImageView imageView = holder.getView(R.id.iv_take_photo);
            imageView.setImageResource(R.drawable.ic_take_photo);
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
        } else {//显示图片
            if (multiSelect) {//多图模式
                // The check-mark listener is attached only in multi-select mode; in single-select
                // mode the cell click is the only interaction.
                holder.getView(R.id.checkMark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            int res = listener.onSelect(position, image);
                            // A result of 1 triggers a redraw from SelectedImages.paths rather
                            // than a plain toggle, so the icon shows whatever the listener stored.
                            // Any other result leaves the icon unchanged.
                            if (res == 1) {
                                if (SelectedImages.paths.contains(image.path)) {
                                    holder.setImageResource(R.id.checkMark, R.drawable.ic_checkbox_select);
                                } else {
                                    holder.setImageResource(R.id.checkMark, R.drawable.ic_checkbox_unselect);
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Item click listeners are set again on every bind, so a recycled holder reports the
            // position and image of its current cell.
            holder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position, image);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //图片加载
            ImageView imageView = holder.getView(R.id.im_id);
            // This does nothing unless an ImageLoader has been registered with GlobalConfig.
            GlobalConfig.getInstance().loadImage(context, image.path, imageView);
            //勾选样式
            if (multiSelect) {
                holder.setVisible(R.id.checkMark, true);
                if (SelectedImages.paths.contains(image.path)) {
                    holder.setImageResource(R.id.checkMark, R.drawable.ic_checkbox_select);
                } else {
                    holder.setImageResource(R.id.checkMark, R.drawable.ic_checkbox_unselect);
                }
            } else {
                holder.setVisible(R.id.checkMark, false);
            }
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
