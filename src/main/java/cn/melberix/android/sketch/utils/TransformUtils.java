/*
 * Geometry helpers that change points and rectangles in place. They mirror across a vertical or
 * horizontal line, rotate about a pivot, grow a rectangle about its centre or a given point, and
 * find a sticker's bounding box by sampling its outline. Nothing is returned; each call writes
 * into the object passed in.
 */
package cn.melberix.android.sketch.utils;

import android.graphics.PathMeasure;
import android.graphics.RectF;

import cn.melberix.android.sketch.model.FloatPoint;
import cn.melberix.android.sketch.model.SketchSticker;

/**
 * 用于旋转和镜像点，不做原来的图片数据变化
 */
public class TransformUtils {

    /**
     * 镜像 x 坐标
     * @param point 点
     * @param centerX 对称轴 x 坐标
     */
    public static void mirrorX(FloatPoint point,
                               float centerX) {
        // The point lands as far past centerX as it was before it, so x 2 with centerX 5 becomes
        // 8.
        point.x = centerX * 2 - point.x;
    }

    /**
     * 镜像 x 坐标
     * @param location 横线位置
     * @param centerX 对称轴 x 坐标
     */
    public static void mirrorXRect(RectF location,
                                   float centerX) {
        // Each new edge comes from the opposite old edge, so left stays below right: (2, 4)
        // mirrored about 5 becomes (6, 8).
        float newX = 2 * centerX - location.right;
        float newRight = 2 * centerX - location.left;
        location.left = newX;
        location.right = newRight;
    }

    /**
     * 镜像 y 坐标
     * @param point 点
     * @param centerY 对称轴 y 坐标
     */
    public static void mirrorY(FloatPoint point,
                               float centerY) {
        point.y = centerY * 2 - point.y;
    }

    /**
     * 镜像 y 坐标
     * @param location 横线位置
     * @param centerY 对称轴 y 坐标
     */
    public static void mirrorYRect(RectF location,
                                   float centerY) {
        // The same swap is applied to top and bottom.
        float newY = 2 * centerY - location.bottom;
        float newBottom = 2 * centerY - location.top;
        location.top = newY;
        location.bottom = newBottom;
    }

    /**
     * 计算矩形边界
     */
    public static void computeBounds(SketchSticker sticker) {
        // The ±9999 starting values are replaced by the first sampled point. An empty outline has
        // no samples, so the bounds are left inverted at (9999, 9999, -9999, -9999).
        float minX = 9999;
        float minY = 9999;
        float maxX = -9999;
        float maxY = -9999;

        PathMeasure outlineMeasure = new PathMeasure();
        outlineMeasure.setPath(sticker.getOutline(), false);
        float[] point = new float[2];

        // One position is sampled per unit of path length, starting at distance 0; points between
        // samples are not checked.
        for (float i = 0; i < outlineMeasure.getLength(); i++) {
            if (outlineMeasure.getPosTan(i, point, null)) {
                if (point[0] < minX) {
                    minX = point[0];
                }
                if (point[1] < minY) {
                    minY = point[1];
                }
                if (point[0] > maxX) {
                    maxX = point[0];
                }
                if (point[1] > maxY) {
                    maxY = point[1];
                }
            }
        }
        sticker.getBounds().set(
                minX, minY,
                maxX, maxY
        );
    }

    /**
     * 对原来的点数据，进行旋转操作，坐标仍然在原来的坐标下变换
     * @param src 需要进行旋转计算的点
     * @param ox 旋转中心的x坐标
     * @param oy 旋转中心的 y 坐标
     * @param angle 旋转的角度
     */
    public static void rotatePoint(FloatPoint src, float ox, float oy, float angle) {
        float sin = (float) Math.sin(Math.toRadians(angle));
        float cos = (float) Math.cos(Math.toRadians(angle));
        float x = src.x;
        float y = src.y;
        // This is the standard rotation about (ox, oy). With y pointing down, a positive angle
        // turns clockwise on screen: (10, 0) rotated about the origin by 90 becomes (0, 10).
        float outX = ox + (x - ox) * cos - (y - oy) * sin;
        float outY = oy + (y - oy) * cos + (x - ox) * sin;
        src.set(outX, outY);
    }

    /**
     * 对原来的点数据，进行旋转操作，坐标仍然在原来的坐标下变换
     * @param src 需要进行旋转计算的范围
     * @param ox 旋转中心的x坐标
     * @param oy 旋转中心的 y 坐标
     * @param angle 旋转的角度
     */
    public static void rotateRect(RectF src, float ox, float oy, float angle) {
        float l = src.left;
        float centerX = src.centerX();
        float centerY = src.centerY();
        float sin = (float) Math.sin(Math.toRadians(angle));
        float cos = (float) Math.cos(Math.toRadians(angle));
        // Only the centre is rotated, and the rectangle is shifted by the centre's move, so its
        // width, height and axis alignment stay the same.
        float outX = ox + (centerX - ox) * cos - (centerY - oy) * sin;
        float outY = oy + (centerY - oy) * cos + (centerX - ox) * sin;
        src.offset(outX - centerX, outY - centerY);
    }

    /**
     *
     * @param thisBox 本身的位置
     * @param scale 基于本身位置放大的倍数
     */
    public static void expandRect(RectF thisBox, float scale) {
        float w = thisBox.width();
        float h = thisBox.height();
        // Each side moves out by half the size gained. Scale 2 on a 100x50 box moves left and
        // right by 50 and top and bottom by 25; a scale under 1 shrinks the box.
        float offsetX = (scale * w - w) / 2;
        float offsetY = (scale * h - h) / 2;
        thisBox.left -= offsetX;
        thisBox.top -= offsetY;
        thisBox.right += offsetX;
        thisBox.bottom += offsetY;
    }

    public static void scaleRectAround(RectF rect, float scaleFactor, float px, float py) {
        // Each edge's distance from the pivot is multiplied by scaleFactor, so the pivot itself
        // does not move: left 10 with px 0 and factor 2 becomes 20.
        rect.left = px + scaleFactor * (rect.left - px);
        rect.top = py + scaleFactor * (rect.top - py);
        rect.right = px + scaleFactor * (rect.right - px);
        rect.bottom = py + scaleFactor * (rect.bottom - py);
    }

    public static void zoomRect(RectF rect, float scaleFactor, int width, int height) {
        // 计算放大后的边界坐标
        float oldL = rect.left;
        float oldT = rect.top;
        float oldR = rect.right;
        float oldB = rect.bottom;
        // This equals scaling about the centre (width/2, height/2), since s*l - (s-1)*w/2 is the
        // same as w/2 + s*(l - w/2). With width 100 and factor 2, left 30 becomes 10.
        float l = (oldL * scaleFactor - (scaleFactor - 1) * width / 2);
        float t = (oldT * scaleFactor - (scaleFactor - 1) * height / 2);
        float r = (oldR * scaleFactor - (scaleFactor - 1) * width / 2);
        float b = (oldB * scaleFactor - (scaleFactor - 1) * height / 2);
        rect.set(l, t, r, b);
    }

}
