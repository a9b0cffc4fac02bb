/*
 * Bitmap and view helpers: RenderScript blurring into an ImageView, releasing an ImageView's
 * bitmap, and showing or hiding the soft keyboard. blurDecorBehind snapshots the activity's decor
 * view through its drawing cache, crops past the first notch rectangle when a notch is reported,
 * and passes the result to blurImage. blurImage halves the bitmap through scaleBitmap, which
 * recycles its input whenever it returns a new bitmap. It then blurs the half-size copy and sets
 * it on the ImageView, so a bitmap passed to blurImage may be recycled afterward.
 */
package com.melberix.midi.f;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.melberix.midi.ScreenMetrics;

import java.util.List;

public class ViewUtils {

    public static void blurImage(Bitmap bitmap, int radius, ImageView imageView, Context context) {
        // A null bitmap leaves the ImageView as it is.
        if (bitmap == null) return;
        try {
            RenderScript rs = RenderScript.create(context);
            // Halving each side quarters the pixels to blur; for example, 1080x2340 becomes
            // 540x1170.
            Bitmap inputBitmap = scaleBitmap(bitmap, 0.5f);
            Allocation alloIn = Allocation.createFromBitmap(rs, inputBitmap);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, alloIn.getElement());
            blur.setInput(alloIn);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25; other values throw, and the
            // catch below prints the error and leaves the ImageView unchanged.
            blur.setRadius(radius);
            // The blur writes into a separate output allocation, which is then copied back into
            // inputBitmap.
            Allocation alloOut = Allocation.createTyped(rs, alloIn.getType());
            blur.forEach(alloOut);
            alloOut.copyTo(inputBitmap);
            imageView.setImageBitmap(inputBitmap);
            rs.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recycleImage(ImageView imageView) {
        if (null != imageView && null != imageView.getDrawable()) {
            // The cast requires a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // The view is cleared before recycling, so it never draws a recycled bitmap.
            imageView.setImageBitmap(null);
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // createBitmap can hand back the source itself, for example at scale 1.0, and that
        // instance must not be recycled.
        if (scaled.equals(bitmap)) return scaled;
        bitmap.recycle();
        return scaled;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void blurDecorBehind(final Activity activity, final ImageView blurImageView) {
        try {
            com.smarx.notchlib.NotchScreenManager.getInstance().getNotchInfo(activity, new com.smarx.notchlib.INotchScreen.NotchScreenCallback() {
                @Override
                public void onResult(com.smarx.notchlib.INotchScreen.NotchScreenInfo info) {
                    List<Rect> notchRects = info.notchRects;
                    // A notch is used only when the library also supplies a rectangle, since the
                    // first rectangle's right edge sets where the crop starts.
                    boolean hasNotch = info.hasNotch && notchRects != null && notchRects.size() > 0;
                    final View backgroundView = activity.getWindow().getDecorView();
                    // The drawing cache supplies a bitmap of the whole decor view, and it is
                    // released once the blur is done.
                    backgroundView.setDrawingCacheEnabled(true);
                    backgroundView.buildDrawingCache();
                    Bitmap blurredBitmap = backgroundView.getDrawingCache();
                    // 有刘海时，从刘海区域右侧开始截取
                    if(hasNotch){
                        int width = blurImageView.getWidth();
                        int height = blurImageView.getHeight();
                        // When the view has not been measured yet, the size falls back from the
                        // ImageView to the ScreenMetrics values and then to DensityUtils.
                        if(width == 0 || height == 0){
                            width = ScreenMetrics.screenWidth;
                            height = ScreenMetrics.screenHeight;
                        }
                        if(width == 0 || height == 0){
                            width = DensityUtils.getScreenWidth(activity);
                            height = DensityUtils.getScreenHeight(activity);
                        }
                        int xOffSet = info.notchRects.get(0).right;
                        int cropWidth = width;
                        // The crop is narrowed to fit the snapshot; for example, a snapshot width
                        // of 2340, a notch right edge of 100 and a target width of 2340 give 2240.
                        if(width + xOffSet > blurredBitmap.getWidth()){
                            cropWidth = blurredBitmap.getWidth() - xOffSet;
                        }
                        int bottom = Math.min(height,  blurredBitmap.getHeight());
                        Bitmap bitmap = Bitmap.createBitmap(blurredBitmap, xOffSet, 0, cropWidth, bottom);
                        // The full snapshot is recycled only when createBitmap made a separate
                        // copy.
                        if(!bitmap.equals(blurredBitmap)){
                            blurredBitmap.recycle();
                        }
                        blurredBitmap = bitmap;
                    }
                    // 25 is the largest radius ScriptIntrinsicBlur accepts.
                    ViewUtils.blurImage(blurredBitmap,25, blurImageView , activity);
                    backgroundView.destroyDrawingCache();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
