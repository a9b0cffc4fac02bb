/*
 * Shows a full-screen preview of one picked image above a strip of up to nine thumbnails for the
 * current selection. The user can add or remove the previewed image from the selection, send it to
 * a sketch editor, and finally save every selected image into the upload folder. The images list,
 * selectedIndex and currentImage are shared state: thumbnail taps, the select button and editor
 * results all change them, then call setBottomBar and refreshItems to redraw. Edited copies are
 * written into cacheDir and tracked in originalPaths. The back button reports source paths, while
 * the confirm button copies or re-encodes files into selectPath through UploadRunnable, and both
 * send their results as EventBus events tagged with workUid.
 */
package com.melberix.creativecenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import audio.KeyboardInsetConfig;
import app.util.NemoUtils;
import app.nemo.util.FileUtils;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.model.ResultInfo;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.BlurringView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CreativeScaleImageView;
import com.melberix.creativecenter.customview.UploadPreviewItemView;
import com.melberix.creativecenter.event.UpdateResulListEvent;
import com.melberix.creativecenter.event.UploadImgEvent;
import com.melberix.creativecenter.event.UpdateResultEvent;
import com.melberix.creativecenter.event.UploadImageResultEvent;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.BlurUtils;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.WindowUtils;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.pop.CreativeLoadingDialog;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.lanreza.commonui.BaseNemoUIActivity;
import com.lanreza.commonui.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Back presses are swallowed, so the screen ends only through the back button, which posts the
 * selection, or after a successful upload.
 */
public class UploadImgPreviewActivity extends BaseNemoUIActivity {

    /**
     * Upper bounds for an image re-encoded at upload; decodeScaledBitmap shrinks larger bitmaps to
     * fit inside this box while keeping the aspect ratio.
     */
    private static final int MAX_IMAGE_WIDTH = 562;
    private static final int MAX_IMAGE_HEIGHT = 900;
    /**
     * Passed unchanged into every result event so the receiver can match it to the work that
     * opened this screen.
     */
    private String workUid;
    RelativeLayout scrollContainer;
    FrameLayout thumbContainer;
    RelativeLayout rootLayout;
    FrameLayout selectButton;
    ImageView checkedIcon;
    ImageView uncheckedIcon;
    BlurringView blurringView;
    TextView confirmButton;
    ImageView backButton;
    TextView editButton;
    TextView emptyEditButton;
    CreativeScaleImageView previewImage;
    private String selectTitle;
    /**
     * Selected image paths in thumbnail order, read from the intent and then changed in place. The
     * strip has nine fixed views, so list positions past index 8 get no thumbnail.
     */
    private ArrayList<String> images;
    // edited file path -> path of the image it was edited from
    private Map<String, String> originalPaths;
    /**
     * Path shown in the big preview; it need not be in images, which is how the select button
     * decides whether to add or remove it.
     */
    private String currentImage;
    /**
     * Suffix for generated file names, set once in onCreate from selectType; because the generated
     * name ends with it, it also decides the compress format in saveBitmap.
     */
    private String extension;
    /**
     * Prefix that upload targets are built from: saveBitmap appends a generated id to it, and
     * cached edits get cacheDir replaced by it.
     */
    private String selectPath;
    private String selectBgPath;
    private CreativeLoadingDialog loadingDialog;
    /**
     * Folder for editor output, ending in a slash; any path starting with it is treated as an
     * edited copy.
     */
    private String cacheDir;
    /**
     * Width used to center the thumbnail row; it starts as the screen width and is replaced after
     * layout by the larger root dimension.
     */
    private int layoutWidth;
    /**
     * 1 and 2 open the full editor; 3 opens the simple editor and switches output to .jpg.
     */
    private int selectType = 1;
    // file path -> whether the file is large for its pixel count (saved with lower quality)
    private Map<String, Boolean> oversized = new HashMap<>();
    private int itemWidth = 0;
    private int itemSpacing = 0;
    /**
     * Index in images of the highlighted thumbnail, or -99 when the previewed image is not in the
     * list; the remove paths delete the item at this index.
     */
    private int selectedIndex = -99;
    private boolean backButtonOverlapped = false;
    /**
     * Only passed on to the editors.
     */
    private boolean isLandscape = false;

    /**
     * Creates the non-cancelable loading dialog on first use and reuses it afterwards.
     * UploadRunnable is posted through a view, so it runs on the main thread; the 300 ms delay
     * gives the dialog time to draw before the blocking file work starts.
     */
    private void uploadImages() {
        if (this.loadingDialog == null) {
            CreativeLoadingDialog creativeLoadingDialog = new CreativeLoadingDialog(this, getResources().getString(R.string.creative_image_saving));
            this.loadingDialog = creativeLoadingDialog;
            creativeLoadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }
        this.loadingDialog.show();
        this.backButton.postDelayed(new UploadRunnable(), 300L);
    }

    /**
     * cacheDir ends with a slash, so cutting at the last slash drops only that slash:
     * /data/x/nemocache/ becomes /data/x/nemocache, and that whole folder, with all editor output,
     * is deleted.
     */
    private void clearCache() {
        String dir = this.cacheDir;
        FileUtils.deleteDirectory(dir.substring(0, dir.lastIndexOf("/")));
    }

    /**
     * Called right after an image was appended to images, so the last list index is always the new
     * item.
     */
    private void animateItemAdded() {
        // The offset is computed for the new count, so existing thumbnails slide into the
        // recentered row.
        int startOffset = getStartOffset(this.images.size());
        for (int slot = 0; slot < 9; slot++) {
            UploadPreviewItemView uploadPreviewItemView = (UploadPreviewItemView) this.thumbContainer.getChildAt(slot);
            uploadPreviewItemView.setVisibility(View.VISIBLE);
            // Target x for a slot: with itemWidth 80, itemSpacing 26 and offset 100, slots 0, 1
            // and 2 land at 100, 206 and 312.
            int targetX = (this.itemSpacing + this.itemWidth) * slot + startOffset;
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(uploadPreviewItemView);
            // ViewCompat.animate returns the same animator for a view each time, so a listener
            // left by an earlier remove animation would otherwise fire again and remove another
            // item.
            viewPropertyAnimatorCompat.setListener(null);
            if (slot < this.images.size() - 1) {
                viewPropertyAnimatorCompat.translationX(targetX).setDuration(300L).start();
            } else if (slot == this.images.size() - 1) {
                uploadPreviewItemView.setSelectOrNot(true);
                uploadPreviewItemView.setImageFile(this.images.get(slot));
                uploadPreviewItemView.setScaleX(0.8f);
                uploadPreviewItemView.setScaleY(0.8f);
                uploadPreviewItemView.setAlpha(0.0f);
                uploadPreviewItemView.setTranslationX(targetX);
                viewPropertyAnimatorCompat.alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300L).start();
            } else {
                uploadPreviewItemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Animates removing the thumbnail at index. images changes only when the fade-out ends or is
     * cancelled, so until then the list still holds the item, and the layout is computed for size
     * minus one.
     */
    private void removeItemAt(final int index) {
        if (index >= 9) {
            this.images.remove(index);
            this.selectedIndex = -99;
            setBottomBar(this.images.size() != 0);
            refreshItems();
            return;
        }
        int startOffset = getStartOffset(this.images.size() - 1);
        for (int slot = 0; slot < this.images.size() && slot < 9; slot++) {
            UploadPreviewItemView uploadPreviewItemView = (UploadPreviewItemView) this.thumbContainer.getChildAt(slot);
            uploadPreviewItemView.setVisibility(View.VISIBLE);
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(uploadPreviewItemView);
            viewPropertyAnimatorCompat.setListener(null);
            if (slot < index) {
                viewPropertyAnimatorCompat.translationX((this.itemSpacing + this.itemWidth) * slot + startOffset).setDuration(300L).start();
            } else if (slot > index) {
                viewPropertyAnimatorCompat.translationX((this.itemSpacing + this.itemWidth) * (slot - 1) + startOffset).setDuration(300L).start();
            } else {
                // End and cancel both finish the removal, so the list is updated even if the fade
                // is interrupted. They remove at index and then point selectedIndex at the
                // previewed image if it is still in the list.
                viewPropertyAnimatorCompat.setListener(new ViewPropertyAnimatorListener() {
                    @Override // androidx.core.view.ViewPropertyAnimatorListener
                    public void onAnimationCancel(View view) {
                        UploadImgPreviewActivity.this.images.remove(index);
                        UploadImgPreviewActivity.this.selectedIndex = UploadImgPreviewActivity.this.images.contains(UploadImgPreviewActivity.this.currentImage) ? UploadImgPreviewActivity.this.images.indexOf(UploadImgPreviewActivity.this.currentImage) : -99;
                        UploadImgPreviewActivity.this.setBottomBar(UploadImgPreviewActivity.this.images.size() != 0);
                        UploadImgPreviewActivity.this.refreshItems();
                    }

                    @Override // androidx.core.view.ViewPropertyAnimatorListener
                    public void onAnimationEnd(View view) {
                        UploadImgPreviewActivity.this.images.remove(index);
                        UploadImgPreviewActivity.this.selectedIndex = UploadImgPreviewActivity.this.images.contains(UploadImgPreviewActivity.this.currentImage) ? UploadImgPreviewActivity.this.images.indexOf(UploadImgPreviewActivity.this.currentImage) : -99;
                        UploadImgPreviewActivity.this.setBottomBar(UploadImgPreviewActivity.this.images.size() != 0);
                        UploadImgPreviewActivity.this.refreshItems();
                    }

                    @Override // androidx.core.view.ViewPropertyAnimatorListener
                    public void onAnimationStart(View view) {
                    }
                });
                viewPropertyAnimatorCompat.alpha(0.0f).scaleX(0.8f).scaleY(0.8f).setDuration(350L).start();
            }
        }
    }

    /**
     * Fades out the back button, the confirm button and, if shown, the empty edit button, and
     * slides the strip down by its own height. The views become GONE only when the slide ends or
     * is cancelled, and the image tap handler tests that state to choose between showing and
     * hiding.
     */
    private void hideBars() {
        this.backButton.setAlpha(1.0f);
        ViewCompat.animate(this.backButton).alpha(0.0f).setDuration(300L).start();
        this.confirmButton.setAlpha(1.0f);
        ViewCompat.animate(this.confirmButton).alpha(0.0f).setDuration(300L).start();
        // Animated only when shown, since it is visible only while the list is empty.
        if (this.emptyEditButton.getVisibility() == View.VISIBLE) {
            this.emptyEditButton.setAlpha(1.0f);
            ViewCompat.animate(this.emptyEditButton).alpha(0.0f).setDuration(300L).start();
        }
        ViewCompat.animate(this.scrollContainer).translationY(this.scrollContainer.getHeight()).setDuration(300L).setListener(new ViewPropertyAnimatorListener() {
            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationCancel(View view) {
                UploadImgPreviewActivity.this.backButton.setVisibility(View.GONE);
                UploadImgPreviewActivity.this.confirmButton.setVisibility(View.GONE);
                UploadImgPreviewActivity.this.scrollContainer.setVisibility(View.GONE);
            }

            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationEnd(View view) {
                UploadImgPreviewActivity.this.backButton.setVisibility(View.GONE);
                UploadImgPreviewActivity.this.confirmButton.setVisibility(View.GONE);
                UploadImgPreviewActivity.this.scrollContainer.setVisibility(View.GONE);
            }

            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationStart(View view) {
            }
        }).start();
        // The blur follows the strip down and ends INVISIBLE rather than GONE.
        BlurringView blurringView = this.blurringView;
        if (blurringView != null) {
            ViewCompat.animate(blurringView).translationY(this.scrollContainer.getHeight()).setDuration(300L).setListener(new ViewPropertyAnimatorListener() {
                @Override // androidx.core.view.ViewPropertyAnimatorListener
                public void onAnimationCancel(View view) {
                    UploadImgPreviewActivity.this.backButton.setVisibility(View.GONE);
                    UploadImgPreviewActivity.this.blurringView.setVisibility(View.INVISIBLE);
                    UploadImgPreviewActivity.this.confirmButton.setVisibility(View.GONE);
                    UploadImgPreviewActivity.this.scrollContainer.setVisibility(View.GONE);
                }

                @Override // androidx.core.view.ViewPropertyAnimatorListener
                public void onAnimationEnd(View view) {
                    UploadImgPreviewActivity.this.backButton.setVisibility(View.GONE);
                    UploadImgPreviewActivity.this.blurringView.setVisibility(View.INVISIBLE);
                    UploadImgPreviewActivity.this.confirmButton.setVisibility(View.GONE);
                    UploadImgPreviewActivity.this.scrollContainer.setVisibility(View.GONE);
                }

                @Override // androidx.core.view.ViewPropertyAnimatorListener
                public void onAnimationStart(View view) {
                }
            }).start();
        }
    }

    /**
     * Switches the select mark to checked: the checked icon grows from zero while the unchecked
     * icon fades out. On end or cancel the scale is forced to 1 and the unchecked icon is hidden,
     * so an interrupted run still ends in the checked state.
     */
    private void showCheckAnimation() {
        this.checkedIcon.setVisibility(View.VISIBLE);
        this.uncheckedIcon.setVisibility(View.VISIBLE);
        this.checkedIcon.setScaleY(0.0f);
        this.checkedIcon.setScaleX(0.0f);
        this.checkedIcon.setAlpha(1.0f);
        this.uncheckedIcon.setAlpha(1.0f);
        final ViewPropertyAnimatorCompat checkedAnimator = ViewCompat.animate(this.checkedIcon);
        final ViewPropertyAnimatorCompat uncheckedAnimator = ViewCompat.animate(this.uncheckedIcon);
        // Clears the listener set by hideCheckedIcon, which would otherwise hide the checked icon
        // when this run ends.
        uncheckedAnimator.setListener(null);
        checkedAnimator.scaleX(1.0f).scaleY(1.0f).setDuration(300L).start();
        uncheckedAnimator.alpha(0.0f).setDuration(300L).setListener(new ViewPropertyAnimatorListener() {
            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationCancel(View view) {
                UploadImgPreviewActivity.this.checkedIcon.setScaleX(1.0f);
                UploadImgPreviewActivity.this.checkedIcon.setScaleY(1.0f);
                UploadImgPreviewActivity.this.uncheckedIcon.setVisibility(View.GONE);
            }

            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationEnd(View view) {
                UploadImgPreviewActivity.this.checkedIcon.setScaleX(1.0f);
                UploadImgPreviewActivity.this.checkedIcon.setScaleY(1.0f);
                UploadImgPreviewActivity.this.uncheckedIcon.setVisibility(View.GONE);
            }

            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationStart(View view) {
            }
        }).start();
    }

    /**
     * Fades in the back and confirm buttons. When show is true it also slides the strip up from
     * one strip-height below; otherwise only the empty edit button fades in. It reads
     * scrollContainer.getHeight(), which is zero before layout, so onCreate posts its calls.
     */
    private void setAnimatedBottomBar(boolean show) {
        this.backButton.setAlpha(0.0f);
        ViewCompat.animate(this.backButton).alpha(1.0f).setDuration(300L).start();
        this.confirmButton.setAlpha(0.0f);
        ViewCompat.animate(this.confirmButton).alpha(1.0f).setDuration(300L).start();
        RelativeLayout relativeLayout = this.scrollContainer;
        relativeLayout.setTranslationY(relativeLayout.getHeight());
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(this.scrollContainer);
        if (show) {
            BlurringView blurringView = this.blurringView;
            if (blurringView != null) {
                // The blur stays invisible during the slide, then is reset to translation 0 and
                // redrawn when the slide ends, which undoes the offset left by hideBars.
                blurringView.setVisibility(View.INVISIBLE);
            }
            viewPropertyAnimatorCompat.translationY(0.0f).setDuration(300L).setListener(new ViewPropertyAnimatorListener() {
                @Override // androidx.core.view.ViewPropertyAnimatorListener
                public void onAnimationEnd(View view) {
                    BlurringView blurringView = UploadImgPreviewActivity.this.blurringView;
                    if (blurringView != null) {
                        blurringView.setVisibility(View.VISIBLE);
                        UploadImgPreviewActivity.this.blurringView.setTranslationY(0.0f);
                        UploadImgPreviewActivity.this.blurringView.invalidate();
                    }
                }

                @Override // androidx.core.view.ViewPropertyAnimatorListener
                public void onAnimationCancel(View view) {
                }

                @Override // androidx.core.view.ViewPropertyAnimatorListener
                public void onAnimationStart(View view) {
                }
            }).start();
        } else {
            this.emptyEditButton.setAlpha(0.0f);
            ViewCompat.animate(this.emptyEditButton).alpha(1.0f).setDuration(300L).start();
        }
    }

    /**
     * Reverses showCheckAnimation: the checked icon shrinks to 0.4 and fades while the unchecked
     * icon grows and appears. The checked icon is set GONE on end or cancel.
     */
    private void hideCheckedIcon() {
        this.checkedIcon.setVisibility(View.VISIBLE);
        this.uncheckedIcon.setVisibility(View.VISIBLE);
        this.uncheckedIcon.setScaleY(0.0f);
        this.uncheckedIcon.setScaleX(0.0f);
        this.uncheckedIcon.setAlpha(0.0f);
        final ViewPropertyAnimatorCompat checkedAnimator = ViewCompat.animate(this.checkedIcon);
        final ViewPropertyAnimatorCompat uncheckedAnimator = ViewCompat.animate(this.uncheckedIcon);
        // Clears the listener set by showCheckAnimation, which would otherwise hide the unchecked
        // icon when this run ends.
        uncheckedAnimator.setListener(null);
        checkedAnimator.scaleX(0.4f).scaleY(0.4f).alpha(0.0f).setDuration(300L).start();
        uncheckedAnimator.scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setListener(new ViewPropertyAnimatorListener() {
            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationCancel(View view) {
                UploadImgPreviewActivity.this.checkedIcon.setVisibility(View.GONE);
            }

            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationEnd(View view) {
                UploadImgPreviewActivity.this.checkedIcon.setVisibility(View.GONE);
            }

            @Override // androidx.core.view.ViewPropertyAnimatorListener
            public void onAnimationStart(View view) {
            }
        }).start();
    }

    // left offset that centers a row of the given number of thumbnails
    private int getStartOffset(int count) {
        // Example: layoutWidth 1080, itemWidth 120, itemSpacing 40 and count 3 give a row width of
        // 360 + 80 = 440 and an offset of (1080 - 440) / 2 = 320. For count 0 the result is
        // (layoutWidth + itemSpacing) / 2, but then no thumbnail is shown.
        return (this.layoutWidth - ((count * this.itemWidth) + ((count - 1) * this.itemSpacing))) / 2;
    }

    /**
     * Hides the blur at once, then runs the slide-out animation for everything else.
     */
    private void hidePanel() {
        BlurringView blurringView = this.blurringView;
        if (blurringView != null) {
            blurringView.setVisibility(View.GONE);
        }
        hideBars();
    }

    /**
     * Decodes the file subsampled to about 1.5 times the screen size. It records in oversized
     * whether the file is heavy for its decoded pixel count, then shrinks the result to fit
     * MAX_IMAGE_WIDTH by MAX_IMAGE_HEIGHT. It returns null when the file is missing or any step
     * throws. It must run before saveBitmap for the same path, because saveBitmap reads the
     * oversized entry.
     */
    private Bitmap decodeScaledBitmap(String path) {
        File file = new File(path);
        if (file.exists()) {
            try {
                int screenWidth = DensityUtil.getScreenWidth(this);
                int screenHeight = DensityUtil.getScreenHeight(this);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions, so the sample size can be chosen
                // without allocating pixels.
                options.inJustDecodeBounds = true;
                FileInputStream fileInputStream = new FileInputStream(path);
                BitmapFactory.decodeFile(path, options);
                fileInputStream.close();
                options.inSampleSize = BlurUtils.calculateInSampleSize(options, (int) (screenWidth * 1.5), (int) (screenHeight * 1.5));
                options.inJustDecodeBounds = false;
                Bitmap decoded = BitmapFactory.decodeFile(path, options);
                int width = decoded.getWidth();
                int height = decoded.getHeight();
                // The size budget in KB grows with pixel count, using long division: 1000 x 1000
                // gives 200000000 / 505800 = 395 KB, or 404480 bytes. The count is taken from the
                // decoded, possibly subsampled bitmap.
                float sizeBudgetKb = width * height * 200L / 505800L;
                // Small images get at least 200 KB: 300 x 300 gives 35, which is raised to 200, so
                // files up to 204800 bytes count as not oversized.
                if (sizeBudgetKb < 200.0f) {
                    sizeBudgetKb = 200.0f;
                }
                if (file.length() > sizeBudgetKb * 1024.0f) {
                    this.oversized.put(path, Boolean.TRUE);
                } else {
                    this.oversized.put(path, Boolean.FALSE);
                }
                if (decoded.getWidth() <= MAX_IMAGE_WIDTH && decoded.getHeight() <= MAX_IMAGE_HEIGHT) {
                    return decoded;
                }
                // One factor for both axes keeps the aspect ratio: 1124 x 900 gives min(0.5, 1.0)
                // = 0.5 and a 562 x 450 result.
                float scale = Math.min(MAX_IMAGE_WIDTH / (float) width, MAX_IMAGE_HEIGHT / (float) height);
                Bitmap bitmap = Bitmap.createScaledBitmap(decoded, (int) (width * scale), (int) (scale * height), true);
                // createScaledBitmap can return the same object, so the source is recycled only
                // when a new bitmap was made.
                if (decoded != bitmap && !decoded.isRecycled()) {
                    decoded.recycle();
                }
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Resets zoom before loading, so a new image does not inherit the previous scale and pan. The
     * blur samples the preview, so it is redrawn after both success and failure. Returning false
     * lets Glide still set the bitmap into the view or run its own error handling.
     */
    private void loadPreviewImage() {
        File file = new File(this.currentImage);
        this.previewImage.resetScale();
        Glide.with(this).asBitmap().load(file).listener(new RequestListener<Bitmap>() {
            @Override // com.bumptech.glide.request.RequestListener
            public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                BlurringView blurringView = UploadImgPreviewActivity.this.blurringView;
                if (blurringView != null) {
                    blurringView.invalidate();
                }
                return false;
            }

            @Override // com.bumptech.glide.request.RequestListener
            public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                BlurringView blurringView = UploadImgPreviewActivity.this.blurringView;
                if (blurringView != null) {
                    blurringView.invalidate();
                }
                return false;
            }
        }).into(this.previewImage);
    }

    /**
     * Adds nine square thumbnail views, each tagged with its slot index. All positioning is done
     * later through translationX, so every view is laid out at the container's left edge. It needs
     * itemWidth from updateLayoutSizes first.
     */
    private void createItemViews() {
        for (int slot = 0; slot < 9; slot++) {
            UploadPreviewItemView uploadPreviewItemView = new UploadPreviewItemView(this);
            uploadPreviewItemView.setItemWitdh(this.itemWidth);
            uploadPreviewItemView.setLayoutParams(new FrameLayout.LayoutParams(this.itemWidth, this.itemWidth));
            uploadPreviewItemView.setTag(Integer.valueOf(slot));
            uploadPreviewItemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A tap on the already selected slot, or on a slot past the end of the list,
                    // is only tracked.
                    int tappedSlot = ((Integer) view.getTag()).intValue();
                    if (tappedSlot == UploadImgPreviewActivity.this.selectedIndex) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (tappedSlot >= UploadImgPreviewActivity.this.images.size()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    UploadImgPreviewActivity.this.selectedIndex = tappedSlot;
                    UploadImgPreviewActivity.this.currentImage = UploadImgPreviewActivity.this.images.get(tappedSlot);
                    UploadImgPreviewActivity.this.refreshItems();
                    UploadImgPreviewActivity.this.loadPreviewImage();
                    // The check mark animates in only when it is hidden, meaning the previous
                    // preview was not in the list.
                    if (UploadImgPreviewActivity.this.checkedIcon.getVisibility() == View.GONE) {
                        UploadImgPreviewActivity.this.showCheckAnimation();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            this.thumbContainer.addView(uploadPreviewItemView);
        }
    }

    /**
     * Sets layoutWidth when not yet set, then itemWidth and itemSpacing. Nine thumbnails plus a fixed reserve for the
     * side controls must fit in layoutWidth; if they do not, itemWidth becomes the leftover width
     * divided by nine. For example, if the 248dp reserve is 496 px and layoutWidth is 1080, nine
     * 80 px items need 1216 px, so itemWidth becomes (1080 - 496) / 9 = 64.
     */
    private void updateLayoutSizes() {
        if (this.layoutWidth == 0) {
            this.layoutWidth = DensityUtil.getScreenWidth(this);
        }
        int statusBarHeight = DensityUtil.getStatusBarHeight(this);
        if (this.layoutWidth < statusBarHeight) {
            this.layoutWidth = statusBarHeight;
        }
        // This branch uses larger controls and thumbnails, a 442dp reserve and 16dp spacing
        // instead of 248dp and 13dp.
        if (AppSettings.getInstance().enabled) {
            this.confirmButton.getLayoutParams().height = DensityUtil.dpToPx(this, 32.0f);
            this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            this.confirmButton.setMinWidth(DensityUtil.dpToPx(this, 76.0f));
            ((RelativeLayout.LayoutParams) this.selectButton.getLayoutParams()).setMarginStart(DensityUtil.dpToPx(this, 40.0f));
            ((RelativeLayout.LayoutParams) this.editButton.getLayoutParams()).setMarginStart(DensityUtil.dpToPx(this, 45.0f));
            this.selectButton.getLayoutParams().width = DensityUtil.dpToPx(this, 30.0f);
            this.selectButton.getLayoutParams().height = DensityUtil.dpToPx(this, 30.0f);
            this.backButton.getLayoutParams().width = DensityUtil.dpToPx(this, 40.0f);
            this.backButton.getLayoutParams().height = DensityUtil.dpToPx(this, 40.0f);
            this.itemWidth = DensityUtil.dpToPx(this, 68.0f);
            if ((this.itemWidth * 9) + DensityUtil.dpToPx(this, 442.0f) > this.layoutWidth) {
                this.itemWidth = (this.layoutWidth - DensityUtil.dpToPx(this, 442.0f)) / 9;
            }
            this.thumbContainer.getLayoutParams().height = this.itemWidth;
            this.itemSpacing = DensityUtil.dpToPx(this, 16.0f);
            return;
        }
        this.itemWidth = DensityUtil.dpToPx(this, 40.0f);
        if ((this.itemWidth * 9) + DensityUtil.dpToPx(this, 248.0f) > this.layoutWidth) {
            this.itemWidth = (this.layoutWidth - DensityUtil.dpToPx(this, 248.0f)) / 9;
        }
        this.thumbContainer.getLayoutParams().height = this.itemWidth;
        this.itemSpacing = DensityUtil.dpToPx(this, 13.0f);
    }

    /**
     * Writes bitmap to a fresh file named selectPath + generated id + extension and returns that
     * path. sourcePath is used only to look up oversized. The bitmap is recycled
     * afterwards, so the caller must not use it again. A null bitmap throws here, and
     * UploadRunnable turns that into its failure toast.
     */
    private String saveBitmap(Bitmap bitmap, String sourcePath) throws Exception {
        Bitmap.CompressFormat compressFormat;
        int quality;
        String outputPath = this.selectPath + NemoUtils.generateId() + this.extension;
        File file = new File(outputPath);
        File parentDir = new File(file.getParent());
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // Oversized or unknown sources are saved at quality 80, all others at 100. Since the name
        // ends with extension, .jpg targets become JPEG and .webp targets become WEBP; a .png
        // ending would also pick WEBP.
        if (this.oversized.get(sourcePath) == null || this.oversized.get(sourcePath).booleanValue()) {
            if (!outputPath.endsWith(".webp") && !outputPath.endsWith(".png")) {
                compressFormat = Bitmap.CompressFormat.JPEG;
                quality = 80;
            } else {
                compressFormat = Bitmap.CompressFormat.WEBP;
                quality = 80;
            }
        } else if (!outputPath.endsWith(".webp") && !outputPath.endsWith(".png")) {
            compressFormat = Bitmap.CompressFormat.JPEG;
            quality = 100;
        } else {
            compressFormat = Bitmap.CompressFormat.WEBP;
            quality = 100;
        }
        try {
            bitmap.compress(compressFormat, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            fileOutputStream.close();
            file.delete();
            throw e;
        }
        fileOutputStream.close();
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return outputPath;
    }

    /**
     * Without animation, shows the thumbnail strip and blur when hasImages is true, or the empty edit
     * button when false. It then writes the label into the confirm button, with the image count in
     * parentheses when the list is not empty.
     */
    private void setBottomBar(boolean hasImages) {
        if (hasImages) {
            this.scrollContainer.setVisibility(View.VISIBLE);
            this.emptyEditButton.setVisibility(View.GONE);
            BlurringView blurringView = this.blurringView;
            if (blurringView != null) {
                blurringView.setVisibility(View.VISIBLE);
            }
        } else {
            this.scrollContainer.setVisibility(View.GONE);
            this.emptyEditButton.setVisibility(View.VISIBLE);
            BlurringView blurringView = this.blurringView;
            if (blurringView != null) {
                blurringView.setVisibility(View.GONE);
            }
        }
        if (this.images.size() > 0) {
            this.confirmButton.setText(getResources().getString(R.string.creative_preview_confirm) + "(" + this.images.size() + ")");
        } else {
            this.confirmButton.setText(getResources().getString(R.string.creative_preview_confirm));
        }
    }

    /**
     * Sets the select mark without animation; exactly one of the two icons is visible afterwards.
     */
    private void setCheckedState(boolean checked) {
        this.checkedIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        this.uncheckedIcon.setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws all nine slots from images and selectedIndex without animation. It resets the scale
     * and alpha left by add or remove animations, binds each file and places it at its centered
     * slot; slots past the end of the list are hidden.
     */
    private void refreshItems() {
        int startOffset = getStartOffset(this.images.size());
        for (int slot = 0; slot < 9; slot++) {
            UploadPreviewItemView uploadPreviewItemView = (UploadPreviewItemView) this.thumbContainer.getChildAt(slot);
            uploadPreviewItemView.setVisibility(View.VISIBLE);
            if (slot < this.images.size()) {
                uploadPreviewItemView.setScaleY(1.0f);
                uploadPreviewItemView.setScaleX(1.0f);
                uploadPreviewItemView.setAlpha(1.0f);
                if (slot == this.selectedIndex) {
                    uploadPreviewItemView.setSelectOrNot(true);
                } else {
                    uploadPreviewItemView.setSelectOrNot(false);
                }
                uploadPreviewItemView.setImageFile(this.images.get(slot));
                uploadPreviewItemView.setTranslationX((this.itemSpacing + this.itemWidth) * slot + startOffset);
            } else {
                uploadPreviewItemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes hideBars: makes the buttons visible again, restores strip visibility for the current
     * count, then animates the panel in.
     */
    private void showBottomPanel() {
        this.backButton.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.VISIBLE);
        setBottomBar(this.images.size() != 0);
        setAnimatedBottomBar(this.images.size() != 0);
    }

    /**
     * Must run after setContentView and before any method that touches these fields.
     */
    private void initView() {
        this.scrollContainer = findViewById(R.id.scroll_container);
        this.thumbContainer = findViewById(R.id.thumb_container);
        this.rootLayout = findViewById(R.id.root_layout);
        this.selectButton = findViewById(R.id.select_button);
        this.uncheckedIcon = findViewById(R.id.unchecked_icon);
        this.blurringView = findViewById(R.id.blurring_view);
        this.checkedIcon = findViewById(R.id.checked_icon);
        this.confirmButton = findViewById(R.id.confirm_button);
        this.editButton = findViewById(R.id.edit_button);
        this.previewImage = findViewById(R.id.preview_image);
        this.backButton = findViewById(R.id.back_button);
        this.emptyEditButton = findViewById(R.id.empty_edit_button);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 7777 || resultCode != RESULT_OK || intent == null) {
            return;
        }
        ResultInfo resultInfo = (ResultInfo) intent.getExtras().getSerializable("resultInfo");
        if (resultInfo != null) {
            String filePath = resultInfo.getFilePath();
            String editedImage = this.currentImage;
            // originalPaths always points at the first unedited source: editing A into B stores
            // B→A, and editing B into C finds B→A and stores C→A, not C→B.
            if (TextUtils.isEmpty(this.originalPaths.get(editedImage))) {
                this.originalPaths.put(filePath, editedImage);
            } else {
                Map<String, String> map = this.originalPaths;
                map.put(filePath, map.get(editedImage));
            }
            // Replacing in place keeps the thumbnail order; the old path stays as a key in
            // originalPaths but leaves the list.
            if (this.images.contains(editedImage)) {
                int index = this.images.indexOf(editedImage);
                this.images.set(index, filePath);
                this.selectedIndex = index;
            } else {
                this.images.add(filePath);
                this.selectedIndex = this.images.size() - 1;
            }
            showCheckAnimation();
            setBottomBar(this.images.size() != 0);
            refreshItems();
            this.currentImage = filePath;
            loadPreviewImage();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Editor output goes here; onDestroy deletes this folder.
        this.cacheDir = getFilesDir() + "/nemocache/";
        File file = new File(this.cacheDir);
        WindowUtils.hideSystemUi(this);
        if (!file.exists()) {
            file.mkdirs();
        }
        setContentView(R.layout.creative_activity_upload_img_preview);
        initView();
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        // A non-zero KeyboardInsetConfig.loadCount is applied as equal left and right padding on
        // the decor view.
        if (KeyboardInsetConfig.loadCount != 0) {
            getWindow().getDecorView().setPadding(KeyboardInsetConfig.loadCount, 0, KeyboardInsetConfig.loadCount, 0);
        }
        // On low-end devices the blur view is removed and nulled, and the strip gets a different
        // tint instead; every later blur access checks for null for this reason.
        if (DeviceUtils.isLowEndDevice()) {
            this.rootLayout.removeView(this.blurringView);
            this.blurringView = null;
            this.scrollContainer.setBackgroundColor(Color.parseColor("#D90D0B1A"));
        } else {
            this.blurringView.setBlurredView(this.previewImage);
            this.scrollContainer.setBackgroundColor(Color.parseColor("#770D0B1A"));
        }
        this.isLandscape = getIntent().getBooleanExtra("extra_is_landscape_stage", false);
        this.workUid = getIntent().getStringExtra("extra_work_uid");
        this.images = getIntent().getStringArrayListExtra("imgs");
        this.currentImage = getIntent().getStringExtra("chooseImg");
        this.originalPaths = new HashMap<>();
        this.selectType = getIntent().getIntExtra("select_type", 1);
        this.selectPath = getIntent().getStringExtra("select_path");
        this.selectBgPath = getIntent().getStringExtra("select_bgpath");
        // Type 3 produces .jpg files and all other types produce .webp; this also decides JPEG
        // versus WEBP in saveBitmap.
        this.extension = this.selectType == 3 ? ".jpg" : ".webp";
        this.selectTitle = getIntent().getStringExtra("select_title");
        if (this.images.size() > 0) {
            this.confirmButton.setText(getResources().getString(R.string.creative_preview_confirm_count, Integer.valueOf(this.images.size())));
        } else {
            this.confirmButton.setText(getResources().getString(R.string.creative_preview_confirm));
        }
        // The preview starts checked when the chosen image is already selected. The bar animation
        // is posted so it runs after layout has given scrollContainer a height.
        if (this.images.contains(this.currentImage)) {
            this.selectedIndex = this.images.indexOf(this.currentImage);
            setCheckedState(true);
            this.scrollContainer.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    UploadImgPreviewActivity.this.setAnimatedBottomBar(true);
                }
            });
        } else {
            if (this.images.size() == 0) {
                setBottomBar(false);
            }
            setCheckedState(false);
            this.scrollContainer.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    UploadImgPreviewActivity.this.setAnimatedBottomBar(UploadImgPreviewActivity.this.images.size() != 0);
                }
            });
        }
        loadPreviewImage();
        // Order matters here: updateLayoutSizes sets itemWidth before createItemViews sizes the
        // views, and refreshItems needs both to place them.
        updateLayoutSizes();
        createItemViews();
        refreshItems();
        // After layout, the larger of the root's width and height is taken as the row width. When
        // it differs from the screen-width value, sizes are recomputed, createItemViews runs again
        // and the thumbnails are repositioned.
        this.scrollContainer.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                int width = UploadImgPreviewActivity.this.rootLayout.getWidth();
                int height = UploadImgPreviewActivity.this.rootLayout.getHeight();
                if (width < height) {
                    width = height;
                }
                if (UploadImgPreviewActivity.this.layoutWidth != width) {
                    UploadImgPreviewActivity.this.layoutWidth = width;
                    UploadImgPreviewActivity.this.updateLayoutSizes();
                    UploadImgPreviewActivity.this.thumbContainer.removeAllViews();
                    UploadImgPreviewActivity.this.createItemViews();
                    UploadImgPreviewActivity.this.refreshItems();
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Repeated taps within 1000 ms are only tracked.
                if (UiUtils.isFastClickWithin(1000L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Edited files are reported by their source path, so the caller's selection refers
                // to its own files; the edited copies in cacheDir are deleted on destroy.
                ArrayList<String> sourcePaths = new ArrayList<>();
                for (String image : UploadImgPreviewActivity.this.images) {
                    if (TextUtils.isEmpty(UploadImgPreviewActivity.this.originalPaths.get(image))) {
                        sourcePaths.add(image);
                    } else {
                        sourcePaths.add(UploadImgPreviewActivity.this.originalPaths.get(image));
                    }
                }
                // The event carries workUid so the receiver can match it; the activity then closes
                // with a custom transition.
                EventBus.getDefault().post(new UpdateResultEvent(UploadImgPreviewActivity.this.workUid, new UpdateResulListEvent(sourcePaths)));
                UploadImgPreviewActivity.this.finish();
                UploadImgPreviewActivity.this.overridePendingTransition(2130771995, 2130771996);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.previewImage.setOnImageClick(new CreativeScaleImageView.ImageClickListener() {
            @Override // com.melberix.creativecenter.customview.CreativeScaleImageView.ImageClickListener
            public void onScale(float scale) {
                BlurringView blurringView = UploadImgPreviewActivity.this.blurringView;
                if (blurringView != null) {
                    blurringView.invalidate();
                }
            }

            @Override // com.melberix.creativecenter.customview.CreativeScaleImageView.ImageClickListener
            public void onPositionChanged(int position) {
                // When the reported position is at or left of a point 50 px inside the back
                // button's right edge, the button switches to its alternate icon and background.
                // Otherwise it returns to the plain icon with no background.
                ImageView imageView = UploadImgPreviewActivity.this.backButton;
                if (imageView != null) {
                    if (position <= imageView.getRight() - 50) {
                        if (!UploadImgPreviewActivity.this.backButtonOverlapped) {
                            UploadImgPreviewActivity.this.backButtonOverlapped = true;
                        }
                        UploadImgPreviewActivity.this.backButton.setImageResource(R.drawable.creative_ic_back_light);
                        UploadImgPreviewActivity.this.backButton.setBackgroundResource(R.drawable.creative_bg_back_light);
                        return;
                    }
                    if (UploadImgPreviewActivity.this.backButtonOverlapped) {
                        UploadImgPreviewActivity.this.backButtonOverlapped = false;
                    }
                    UploadImgPreviewActivity.this.backButton.setImageResource(R.drawable.creative_ic_back_dark);
                    UploadImgPreviewActivity.this.backButton.setBackgroundResource(0);
                }
            }

            @Override // com.melberix.creativecenter.customview.CreativeScaleImageView.ImageClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (UiUtils.isFastClickWithin(500L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Back button visibility stands for the whole panel: it is GONE after hideBars, so
                // a tap then shows the panel, and otherwise hides it.
                if (UploadImgPreviewActivity.this.backButton.getVisibility() == View.GONE) {
                    UploadImgPreviewActivity.this.showBottomPanel();
                } else {
                    UploadImgPreviewActivity.this.hidePanel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (UiUtils.isFastClickWithin(400L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // If the previewed image is selected it is removed, otherwise it is appended. With
                // a single item the removal is immediate and not animated.
                if (UploadImgPreviewActivity.this.images.contains(UploadImgPreviewActivity.this.currentImage)) {
                    if (UploadImgPreviewActivity.this.images.size() == 1) {
                        UploadImgPreviewActivity.this.images.remove(UploadImgPreviewActivity.this.selectedIndex);
                        UploadImgPreviewActivity.this.selectedIndex = -99;
                        UploadImgPreviewActivity.this.setBottomBar(UploadImgPreviewActivity.this.images.size() != 0);
                        UploadImgPreviewActivity.this.refreshItems();
                    } else {
                        // The list changes only when the remove animation ends, so the label set
                        // below still shows the old count until the listener's setBottomBar
                        // rewrites it.
                        UploadImgPreviewActivity.this.hideCheckedIcon();
                        UploadImgPreviewActivity.this.removeItemAt(UploadImgPreviewActivity.this.selectedIndex);
                    }
                } else {
                    // The new item is last in the list, which animateItemAdded relies on.
                    UploadImgPreviewActivity.this.images.add(UploadImgPreviewActivity.this.currentImage);
                    UploadImgPreviewActivity.this.selectedIndex = UploadImgPreviewActivity.this.images.indexOf(UploadImgPreviewActivity.this.currentImage);
                    UploadImgPreviewActivity.this.showCheckAnimation();
                    UploadImgPreviewActivity.this.setBottomBar(true);
                    UploadImgPreviewActivity.this.animateItemAdded();
                }
                if (UploadImgPreviewActivity.this.images.size() > 0) {
                    UploadImgPreviewActivity.this.confirmButton.setText(UploadImgPreviewActivity.this.getResources().getString(R.string.creative_preview_confirm_count, Integer.valueOf(UploadImgPreviewActivity.this.images.size())));
                } else {
                    UploadImgPreviewActivity.this.confirmButton.setText(UploadImgPreviewActivity.this.getResources().getString(R.string.creative_preview_confirm));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Editor output is named in cacheDir with a fresh id, which is how UploadRunnable
                // later tells edited files from untouched ones. Other selectType values open
                // nothing but still apply the transition.
                if (UploadImgPreviewActivity.this.selectType == 1 || UploadImgPreviewActivity.this.selectType == 2) {
                    SketchLauncher.getInstance().startRoleEdit(UploadImgPreviewActivity.this, UploadImgPreviewActivity.this.currentImage, UploadImgPreviewActivity.this.selectBgPath, UploadImgPreviewActivity.this.selectTitle, UploadImgPreviewActivity.this.cacheDir + NemoUtils.generateId() + UploadImgPreviewActivity.this.extension, UploadImgPreviewActivity.this.isLandscape);
                } else if (UploadImgPreviewActivity.this.selectType == 3) {
                    SketchLauncher.getInstance().startImageEdit(UploadImgPreviewActivity.this, UploadImgPreviewActivity.this.currentImage, UploadImgPreviewActivity.this.cacheDir + NemoUtils.generateId() + UploadImgPreviewActivity.this.extension, UploadImgPreviewActivity.this.isLandscape);
                }
                UploadImgPreviewActivity.this.overridePendingTransition(2130771995, 2130771996);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        // The same handler serves the edit button in the strip and the one shown when the list is
        // empty.
        this.editButton.setOnClickListener(onClickListener);
        this.emptyEditButton.setOnClickListener(onClickListener);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (UiUtils.isFastClickWithin(1000L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                UploadImgPreviewActivity.this.uploadImages();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        clearCache();
        super.onDestroy();
        CreativeLoadingDialog creativeLoadingDialog = this.loadingDialog;
        if (creativeLoadingDialog != null) {
            creativeLoadingDialog.dismiss();
        }
    }

    /**
     * Returns a fixed page name; nothing in this class calls it.
     */
    public String getViewName() {
        return "素材预览页";
    }

    @Override // android.app.Activity
    public void onBackPressed() {
    }

    /**
     * Builds one MaterialActorBean per selected image, named selectTitle, or a single bean for the
     * previewed image when nothing is selected. Untouched images are decoded, scaled and
     * re-encoded into selectPath, while files from cacheDir are copied to the same name under
     * selectPath. Any exception stops the whole batch: the dialog is dismissed, a toast is shown,
     * the activity stays open and no event is posted.
     */
    class UploadRunnable implements Runnable {
        UploadRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            List<MaterialActorBean> actorBeans = new ArrayList<>();
            String savePath;
            MaterialActorBean materialActorBean;
            try {
                if (UploadImgPreviewActivity.this.images.size() != 0) {
                    for (int i = 0; i < UploadImgPreviewActivity.this.images.size(); i++) {
                        materialActorBean = new MaterialActorBean();
                        materialActorBean.setName(UploadImgPreviewActivity.this.selectTitle);
                        String imagePath = UploadImgPreviewActivity.this.images.get(i);
                        // Paths starting with cacheDir are editor output that is already encoded,
                        // so they are copied. Other paths go through decodeScaledBitmap and then
                        // saveBitmap, in that order, because saveBitmap reads the oversized entry.
                        if (!UploadImgPreviewActivity.this.images.get(i).startsWith(UploadImgPreviewActivity.this.cacheDir)) {
                            savePath = UploadImgPreviewActivity.this.saveBitmap(UploadImgPreviewActivity.this.decodeScaledBitmap(UploadImgPreviewActivity.this.images.get(i)), UploadImgPreviewActivity.this.images.get(i));
                        } else {
                            // Example: cacheDir + abc.webp becomes selectPath + abc.webp, keeping
                            // the generated file name.
                            savePath = imagePath.replace(UploadImgPreviewActivity.this.cacheDir, UploadImgPreviewActivity.this.selectPath);
                            if (!FileUtils.copyFile(new File(imagePath), new File(savePath))) {
                                throw new IOException("copy failed: " + imagePath);
                            }
                        }
                        // The stored path is relative: everything after "nemo_users_db/", whose 14
                        // characters are skipped. For example, .../nemo_users_db/u1/img.webp is
                        // stored as u1/img.webp.
                        materialActorBean.setPath(savePath.substring(savePath.indexOf("nemo_users_db/") + 14));
                        actorBeans.add(materialActorBean);
                    }
                } else {
                    // With an empty list the previewed image is uploaded on its own; this branch
                    // also creates the target folder before copying.
                    materialActorBean = new MaterialActorBean();
                    materialActorBean.setName(UploadImgPreviewActivity.this.selectTitle);
                    savePath = UploadImgPreviewActivity.this.currentImage;
                    if (!savePath.startsWith(UploadImgPreviewActivity.this.cacheDir)) {
                        savePath = UploadImgPreviewActivity.this.saveBitmap(UploadImgPreviewActivity.this.decodeScaledBitmap(savePath), savePath);
                    } else {
                        String targetPath = savePath.replace(UploadImgPreviewActivity.this.cacheDir, UploadImgPreviewActivity.this.selectPath);
                        File file = new File(targetPath);
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        if (!FileUtils.copyFile(new File(savePath), file)) {
                            throw new IOException("copy failed: " + savePath);
                        }
                        savePath = targetPath;
                    }
                    materialActorBean.setPath(savePath.substring(savePath.indexOf("nemo_users_db/") + 14));
                    actorBeans.add(materialActorBean);
                }
            } catch (Exception e) {
                if (UploadImgPreviewActivity.this.loadingDialog != null) {
                    UploadImgPreviewActivity.this.loadingDialog.dismiss();
                }
                ToastUtils.showToastBottom(UploadImgPreviewActivity.this, UploadImgPreviewActivity.this.getResources().getString(R.string.creative_image_save_failed));
                return;
            }
            UploadImgEvent uploadImgEvent = new UploadImgEvent();
            uploadImgEvent.setActorBeans(actorBeans);
            // Success is reported through EventBus with workUid; the loading dialog stays up and
            // the activity finishes 1000 ms later.
            EventBus.getDefault().post(new UploadImageResultEvent(UploadImgPreviewActivity.this.workUid, uploadImgEvent));
            UploadImgPreviewActivity.this.scrollContainer.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    UploadImgPreviewActivity.this.finish();
                }
            }, 1000L);
        }
    }
}
