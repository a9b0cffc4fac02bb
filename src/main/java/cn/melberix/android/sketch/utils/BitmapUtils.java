/*
 * Bitmap helpers for the sketch editor. They turn an image a quarter turn, report how much memory
 * it takes, find the box around its non-transparent pixels, crop to that box, and recycle a
 * sticker's bitmap. computeOpaqueBounds and computeBoundsWithin only fill a RectF that the caller
 * passes in. trimTransparentInto and trimTransparentWithin run those methods and then cut the
 * bitmap with Bitmap.createBitmap, returning null when nothing is left. All methods are static and
 * keep no state.
 */
package cn.melberix.android.sketch.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.view.tool.ImageTransformTool;

public class BitmapUtils {

    /**
     * 纠正旋转矫正
     */
    public static Bitmap rotate(Bitmap src, int orientation) {
        // The matrix turns the image about its centre. The translation it produces is then
        // replaced, so the turned image lands inside an output whose width and height are the
        // source's swapped.
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation, src.getWidth() / 2f, src.getHeight() / 2f);
        float targetX, targetY;
        // For 90 degrees the source's top-left corner must end at (height, 0), the top-right of
        // the output. Any other angle places that corner at (height, width).
        if (orientation == 90) {
            targetX = src.getHeight();
            targetY = 0;
        } else {
            targetX = src.getHeight();
            targetY = src.getWidth();
        }
        // Reading the translation the rotation left and adding the difference moves the origin
        // exactly onto (targetX, targetY). For a 400x300 source at 90 degrees the origin ends at
        // (300, 0).
        final float[] values = new float[9];
        matrix.getValues(values);
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        matrix.postTranslate(targetX - x1, targetY - y1);
        // RGB_565 has no alpha channel, so the result keeps no transparency.
        Bitmap canvasBitmap = Bitmap.createBitmap(src.getHeight(), src.getWidth(), Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(src, matrix, paint);
        return canvasBitmap;
    }

    /**
     * 获得 bitmap 实际占用的字节数
     *
     */
    public static int getByteCount(Bitmap bitmap) {
        // The checks go from the newest API down. The allocation size can exceed the pixel data
        // when a bitmap reuses a larger buffer, and before API 12 the size is worked out as bytes
        // per row times rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 扫描透明色的位置，并算出边框的范围，找不到不透明像素的边取 0
     * @param bitmap 需要计算的位图
     * @param bounds 扫描结果
     */
    public static void computeOpaqueBounds(Bitmap bitmap, RectF bounds) {
        // A pixel counts as content when its whole ARGB int is non-zero, so a pixel with zero
        // alpha but some colour still counts. The four scans run in the order left, top, right,
        // bottom, and each later scan starts from the edges already found, so reordering them
        // changes the result.
        int lastPixelIndex = 0;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        int x = 0;
        // Columns are walked left to right, and each column top to bottom. The first non-zero
        // pixel fixes left, and break outer leaves both loops with x still on that column.
        outer : for (x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    break outer;
                }
            }
        }
        // If no content was found, x ran off the end, so left falls back to 0.
        if (x >= bitmap.getWidth()) {
            x = 0;
        }
        int left = x;
        int y = 0;
        // Rows are walked from the top, looking only at columns from left onward, since no content
        // lies left of it.
        outer : for (y = 0; y < bitmap.getHeight(); y++) {
            for (x = left; x < bitmap.getWidth(); x++) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    break outer;
                }
            }
        }
        if (y >= bitmap.getHeight()) {
            y = 0;
        }
        int top = y;
        // Columns are walked from the right edge back to left, only over rows from top down. x
        // stops on the last column that holds content.
        outer : for (x = bitmap.getWidth() - 1; x >= left ; x--) {
            for (y = bitmap.getHeight() - 1; y >= top; y--) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    break outer;
                }
            }
        }
        // When nothing is found, x ends one below left. Forcing x to -1 makes right 0, and the
        // bottom scan does the same, so a fully transparent bitmap ends as the empty rectangle (0,
        // 0, 0, 0).
        if (x < left) {
            x = -1;
        }
        // right and bottom are exclusive, one past the last opaque column and row: opaque
        // columns 2..5 give width 4.
        int right = x + 1;
        outer : for (y = bitmap.getHeight() - 1; y >= top; y--) {
            for (x = bitmap.getWidth() - 1; x >= left; x--) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    break outer;
                }
            }
        }
        if (y < top) {
            y = -1;
        }
        int bottom = y + 1;
        // Example: content only in columns 2..5 and rows 3..4 of a 10x10 bitmap gives (2, 3, 6,
        // 5).
        bounds.set(left, top, right, bottom);
    }

    /**
     * 扫描透明色的位置，并算出边框的范围
     * @param bitmap 需要计算的位图
     * @param bounds 扫描结果
     * @param within 指定扫描范围
     */
    public static void computeBoundsWithin(Bitmap bitmap, RectF bounds, RectF within) {
        // The result starts from within and only ever pushes each edge outward, to the farthest
        // non-zero pixel outside within on that side. Content inside within never pulls an edge
        // in.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = (int) within.left;
        int min = 0;
        // left and top are clamped into 0..size, while right and bottom are only capped at the
        // bitmap's width and height.
        left = Math.min(Math.max(min, left), width);
        int top = Math.min(Math.max(min, (int) within.top), height);
        int right = Math.min((int) within.right, width);
        int bottom = Math.min((int) within.bottom, height);
        int lastPixelIndex;

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        int x;
        int y = 0;

        // This scans only the columns left of within.left, starting from column 0, so the first
        // hit is the outermost one. Each column is checked over the full height.
        outer : for (x = 0; x < within.left; x++) {
            for (y = 0; y < bitmap.getHeight(); y++) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    left = x;
                    break outer;
                }
            }
        }

        // This scans the rows above within.top, starting from row 0, across columns from the
        // possibly widened left to the right edge.
        outer : for (y = 0; y < within.top; y++) {
            for (x = left; x < bitmap.getWidth(); x++) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    top = y;
                    break outer;
                }
            }
        }

        // This scans the columns right of within.right, from the last column inward. A hit sets
        // right to that column index itself.
        outer : for (x = bitmap.getWidth() - 1; x >= within.right ; x--) {
            for (y = bitmap.getHeight() - 1; y >= top; y--) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    right = x;
                    break outer;
                }
            }
        }

        // This scans rows from the bottom up to within.bottom, over columns from the right edge
        // down to left.
        outer : for (y = bitmap.getHeight() - 1; y >= within.bottom; y--) {
            for (x = bitmap.getWidth() - 1; x >= left; x--) {
                lastPixelIndex = bitmap.getWidth() * y + x;
                if (lastPixelIndex >= pixels.length) {
                    continue;
                }
                if (pixels[bitmap.getWidth() * y + x] != 0) {
                    bottom = y;
                    break outer;
                }
            }
        }
        // Example: within (10, 10, 50, 50) in a 100x100 bitmap whose only non-zero pixel outside
        // it is at (4, 20) gives (4, 10, 50, 50).
        bounds.set(left, top, Math.min(right, bitmap.getWidth()), Math.min(bottom, bitmap.getHeight()));
    }

    /**
     * 回收图像的内存
     */
    public static void recycleBitmap(SketchSticker sticker) {
        // A sticker whose view is an ImageTransformTool keeps its bitmap untouched.
        if (sticker !=null && sticker.getView() instanceof ImageTransformTool) {
            return;
        }
        // Only a live bitmap is recycled, and the sticker's reference is then cleared so later
        // calls skip it. A null sticker or bitmap does nothing.
        if (sticker != null && sticker.getBitmap() != null && !sticker.getBitmap().isRecycled()) {
            sticker.getBitmap().recycle();
            sticker.replaceBitmap(null);
        }
    }

    /**
     * 裁剪透明色
     */
    public static Bitmap trimTransparent(Bitmap target) {
        // The bounds found here are discarded; call trimTransparentInto to read them.
        return trimTransparentInto(target, new RectF());
    }


    /**
     * 裁剪透明色，并获得裁剪后的范围
     */
    public static Bitmap trimTransparentInto(Bitmap target, RectF bounds) {
        // Returns null for a null bitmap, and for one with no non-zero pixel because its computed
        // bounds are then empty.
        if (target == null) {
            return null;
        }
        // A null bounds is replaced only locally, so the caller gets the crop but not the
        // rectangle.
        if (bounds == null) {
            bounds = new RectF();
        }
        BitmapUtils.computeOpaqueBounds(target, bounds);
        if (bounds.isEmpty()) {
            return null;
        }
        // The crop starts at left/top, and the exclusive right/bottom edges become its width and
        // height.
        return Bitmap.createBitmap(
                target, (int) bounds.left, (int) bounds.top,
                (int) bounds.width(), (int) bounds.height()
        );
    }

    /**
     * 指定范围裁剪图像，并获得裁剪后的范围
     */
    public static Bitmap trimTransparentWithin(Bitmap target, RectF bounds, RectF range) {
        if (target == null) {
            return null;
        }
        if (bounds == null) {
            bounds = new RectF();
        }
        // The edges come from computeBoundsWithin, so the crop covers at least the clamped range.
        BitmapUtils.computeBoundsWithin(target, bounds, range);
        if (bounds.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(
                target, (int) bounds.left, (int) bounds.top,
                (int) bounds.width(), (int) bounds.height()
        );
    }

}
