/*
 * Backs a grid for picking local images: the list holds an optional camera cell at position 0,
 * followed by one cell per Image from setImages, and ImageViewHolder binds each image cell. Badges
 * and the full-selection mask are drawn from the caller's selectedPaths list. setSelectedPaths,
 * toggleSelection and restoreSelection maintain a separate selectedImages list. Taps are forwarded
 * to OnImageActionListener, and the adapter changes no selection on a tap by itself.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;
import androidx.core.view.ViewCompat;

import com.melberix.creativestore.bean.Image;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片选择适配器
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private boolean showCamera = true;
    private boolean multiSelect = true;
    /**
     * Pixel width of one cell, fixed at construction as screen width divided by column count (e.g.
     * 1080 / 4 = 270), and passed as both dimensions to the thumbnail load.
     */
    final int imageSize;
    private LayoutInflater inflater;
    private OnImageActionListener listener;
    private List<Image> images = new ArrayList<>();
    private List<Image> selectedImages = new ArrayList<>();
    /**
     * The caller's list, held by reference and never modified here; its order gives the badge
     * numbers and its size is checked against maxCount on every bind.
     */
    private List<String> selectedPaths;
    /**
     * A large default, so the mask appears only once selectedPaths reaches 99999 entries unless
     * setMaxCount lowers it.
     */
    private int maxCount = 99999;

    /**
     * @param showCamera  是否显示相机
     * @param columnNum   列数
     * @param actionListener 操作监听器
     */
    public ImageGridAdapter(Context context, List<String> selectedPaths, boolean showCamera, int columnNum, OnImageActionListener actionListener) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.selectedPaths = selectedPaths;
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Integer division drops the remainder (1080 / 7 = 154, leaving 2 px unused), and a
        // columnNum of 0 throws ArithmeticException here.
        imageSize = size.x / columnNum;
        listener = actionListener;
    }

    /**
     * 根据路径获取图片
     *
     * @param imagePath 图片路径
     * @return 图片
     */
    private Image findImage(String imagePath) {
        // Linear, case-insensitive match on path that returns the first hit, or null when the list
        // is empty or nothing matches.
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                if (image != null && image.path.equalsIgnoreCase(imagePath)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * @param filePath 图片路径
     * @return 图片
     */
    private Image findSelectedImage(String filePath) {
        if (selectedImages != null && selectedImages.size() > 0) {
            for (Image image : selectedImages) {
                if (image.path.equalsIgnoreCase(filePath)) {
                    return image;
                }
            }
        }
        return null;
    }

    private void playEnterAnimation(View view) {
        // Starts invisible at 80% scale, so the 300 ms animation to full alpha and scale reads as
        // a pop-in; it runs on every single-select bind of a chosen cell.
        view.setAlpha(0.0f);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);

        ViewCompat.animate(view)
                .alpha(1.0f)
                .scaleY(1.0f)
                .scaleX(1.0f)
                .setDuration(300)
                .start();
    }

    @Override
    public int getCount() {
        // The camera adds one extra cell, e.g. 12 images give 13 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Image getItem(int i) {
        // The camera shifts every image back by one: position 3 maps to images.get(2), and
        // position 0 is the camera, which yields null.
        if (showCamera) {
            if (i == 0) {
                return null;
            }
            return images.get(i - 1);
        } else {
            return images.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list recycle camera views and image views separately; otherwise a
        // camera view, which has no holder tag, could come back as convertView for an image cell.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0) ? 0 : 1;
    }

    public boolean hasCameraItem() {
        return showCamera;
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        if (paths == null) {
            return;
        }
        // Builds the new selection in the order of paths, reusing an Image that is already
        // selected before falling back to the full list; paths that match neither are dropped,
        // e.g. [a, b, x] with only a and b loaded gives [a, b].
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            Image image = findSelectedImage(paths.get(i));
            if (image == null) {
                image = findImage(paths.get(i));
            }
            if (image != null) {
                images.add(image);
            }
        }
        // The old selection is replaced only after the loop, because findSelectedImage reads it
        // while the loop runs.
        selectedImages.clear();
        selectedImages.addAll(images);
        notifyDataSetChanged();
    }

    public void toggleSelection(Image image) {
        // Membership is by List.contains, i.e. Image.equals; in single-select mode the list is
        // cleared first, so this call leaves exactly one entry.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            if (!multiSelect) {
                selectedImages.clear();
            }
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    public void setImages(List<Image> images) {
        // Any earlier selection refers to the old list, so it is dropped. A non-empty list is
        // adopted by reference, not copied, while null or empty switches to a new empty list.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void restoreSelection(ArrayList<String> selected) {
        // Appends to the current selection without clearing it or checking for repeats, skips
        // paths not found in images, and throws on a null list; the grid refreshes only when the
        // selection ends up non-empty.
        for (String path : selected) {
            Image image = findImage(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The camera cell gets a freshly inflated layout on every call, with no click handling
        // attached here.
        if (hasCameraItem() && position == 0) {
            return inflater.inflate(com.melberix.creativecenter.R.layout.creative_item_image_camera, parent, false);
        }

        ImageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(com.melberix.creativecenter.R.layout.creative_item_image_grid, parent, false);
            holder = new ImageViewHolder(convertView);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // The holder is stored as the tag by the ImageViewHolder constructor; a recycled view
        // without a tag skips binding.
        if (holder != null)
            holder.bind(getItem(position), position);
        return convertView;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public interface OnImageActionListener {
        void onToggle(Image image, int position);

        void onPreview(Image image, int position);

        void onCameraClick();
    }

    class ImageViewHolder {
        ImageView thumbnail;
        TextView badge;
        View mask;
        FrameLayout clickArea;

        ImageViewHolder(View view) {
            thumbnail = view.findViewById(R.id.image);
            badge = view.findViewById(com.melberix.creativecenter.R.id.badge);
            mask = view.findViewById(com.melberix.creativecenter.R.id.backdrop_view);
            clickArea = view.findViewById(com.melberix.creativecenter.R.id.click_area);
            // The tag lets getView reuse this holder when the view is recycled.
            view.setTag(this);
        }

        void bind(final Image image, final int position) {
            // Null only for the camera position, which getView already handles before calling
            // this.
            if (image == null) {
                return;
            }
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        // In single-select mode, a tap on a path that is already chosen is only
                        // tracked and not reported, so that cell cannot be previewed or toggled.
                        if (!multiSelect && selectedPaths.contains(image.path)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        listener.onPreview(image, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        if (!multiSelect && selectedPaths.contains(image.path)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        listener.onToggle(image, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mask.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        // A tap on the mask over cells that can no longer be chosen is reported as
                        // onCameraClick, not as a preview or toggle.
                        listener.onCameraClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (!multiSelect) {
                if (selectedPaths.contains(image.path)) {
                    //不可以选择的背景白色的显示选择图标
                    badge.setBackgroundResource(com.melberix.creativecenter.R.drawable.creative_bg_badge_unselected);
                    badge.setText("");
                    badge.setVisibility(View.VISIBLE);
                    playEnterAnimation(badge);
                } else {
                    badge.setVisibility(View.GONE);
                }
            } else {
                if (selectedPaths.contains(image.path)) {
                    // The badge shows the 1-based position in selectedPaths, e.g. the second path
                    // gets "2".
                    int selectionNumber = selectedPaths.indexOf(image.path) + 1;
                    badge.setBackgroundResource(com.melberix.creativecenter.R.drawable.creative_bg_badge_selected);
                    badge.setText(selectionNumber + "");
                    mask.setVisibility(View.GONE);
                } else {
                    badge.setBackgroundResource(com.melberix.creativecenter.R.drawable.creative_bg_badge_disabled);
                    badge.setText("");
                    // Once the selection is full, every unselected cell is masked, e.g. maxCount 9
                    // with 9 paths.
                    if (selectedPaths.size() >= maxCount) {
                        mask.setVisibility(View.VISIBLE);
                    } else {
                        mask.setVisibility(View.GONE);
                    }
                }
            }

            // Files missing from disk skip the load and show the same resource id that is passed
            // into the request options.
            File file = new File(image.path);
            if (file.exists()) {
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(file)
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(com.melberix.creativecenter.R.drawable.creative_ic_image_placeholder)
                                .override(imageSize, imageSize)
                                .centerCrop())
                        .into(thumbnail);
            } else {
                thumbnail.setImageResource(com.melberix.creativecenter.R.drawable.creative_ic_image_placeholder);
            }
        }
    }

    public void setShowCamera(boolean show) {
        // Skips the refresh when nothing changes; otherwise every position shifts by one, so the
        // grid must redraw.
        if (showCamera == show) {
            return;
        }
        showCamera = show;
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        // Does not refresh: cells already bound keep their old badge and click behaviour until the
        // next notifyDataSetChanged.
        this.multiSelect = multiSelect;
    }
}
