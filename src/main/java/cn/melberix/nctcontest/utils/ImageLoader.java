/*
 * Lazily created singleton that loads an image URI into an ImageView through Glide with a
 * cross-fade. It can also center-crop the image and apply BorderCornersTransformation.
 */
package cn.melberix.nctcontest.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageLoader {

    private static ImageLoader instance = null;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so the
     * constructor runs once.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
    }

    public void loadImage(@NonNull Context context, @NonNull Uri uri,
                          @NonNull ImageView target) {
        Glide.with(context)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    /**
     * round and borderWidth are passed through DensityUtils.dpToPx before use. CenterCrop runs
     * first, so the bitmap given to the border transformation already has the target's aspect
     * ratio and its rounded corners fall on the view's edges.
     */
    public void loadBorderImage(@NonNull Context context, @NonNull Uri uri,
                                @NonNull ImageView target, float round, float borderWidth, int color) {
        Glide.with(context)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(new CenterCrop(), new BorderCornersTransformation(DensityUtils.dpToPx(context, borderWidth), color, DensityUtils.dpToPx(context, round)))
                .into(target);
    }
}
