/*
 * Preview tile that inflates a layout holding an image and a selection mark. It loads a local
 * image file through Glide, cropped to a square of itemWidth and given rounded corners.
 * setItemWitdh only stores the width, so it must be called before setImageFile to affect that
 * load. The selection state is stored even before the mark view exists.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melberix.nctcontest.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class UploadPreviewItemView extends FrameLayout {

    private ImageView imageView;
    private String imageFile;
    private View selectMark;
    private boolean selected = false;
    private int itemWidth;

    public UploadPreviewItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UploadPreviewItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UploadPreviewItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated children children of this view, which the
        // findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_upload_preview_item, this, true);
        imageView = findViewById(R.id.iv_preview);
        selectMark = findViewById(R.id.select_mark);
        // Applies any selection state that was stored before inflation.
        selectMark.setVisibility(selected ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(imageFile)) {
            File file = new File(imageFile);
            Glide.with(getContext()).load(file).apply(new RequestOptions().override(itemWidth, itemWidth).transform(new CenterCrop(), new RoundedCorners(8))).into(imageView);
        }
    }

    /**
     * A null path makes new File throw a NullPointerException; the path is kept even if imageView
     * does not exist yet.
     */
    public void setImageFile(String imageFilePath) {
        imageFile = imageFilePath;
        if (imageView != null) {
            File file = new File(imageFilePath);
            // RoundedCorners takes pixels, so the corner radius is 8 px at every density.
            Glide.with(getContext()).asBitmap().load(file).apply(new RequestOptions().override(itemWidth, itemWidth).transform(new CenterCrop(), new RoundedCorners(8))).into(imageView);
        }
    }

    public void setItemWitdh(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * The state is stored first so that a later inflation can apply it even when selectMark is
     * still null.
     */
    public void setSelectOrNot(boolean isSelected) {
        selected = isSelected;
        if (selectMark != null) {
            selectMark.setVisibility(selected ? VISIBLE : GONE);
        }
    }
}
