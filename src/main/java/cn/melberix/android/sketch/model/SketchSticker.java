/*
 * Models a sticker on the sketch: a bitmap with its outline path, vertex and control-point lists,
 * bounds, and the sign, scale and flip state used to draw it. transform applies a rotation or
 * mirror of the whole sketch about its center. For SelectTool and PenTool views it moves only the
 * four corner points, then reads a right-angle rotation and a mirror sign back from their layout.
 * For other views it also moves the bounds, vertices and control points and accumulates angle and
 * rotation. The corner points are built lazily from the bounds, so bounds must be set before the
 * first transform.
 */
package cn.melberix.android.sketch.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.melberix.android.sketch.utils.TransformUtils;
import cn.melberix.android.sketch.view.tool.PenTool;
import cn.melberix.android.sketch.view.tool.SelectTool;

import java.util.ArrayList;
import java.util.List;

public class SketchSticker extends SketchElement {
    /**
     * 四个角点，随旋转和翻转一起变换。
     */
    public FloatPoint topLeft, topRight, bottomLeft, bottomRight;

    private SketchSticker parent;

    private int layer;

    private Bitmap cachedBitmap;

    private List<FloatPoint> vertices;
    private List<FloatPoint> controlPoints;//保存控制点坐标

    private int type = 0;
    private Path outline;
    private int limit = 10;
    private int padding = 50;

    /**
     * These are sign factors rather than magnitudes: each flip call negates one, and the
     * SelectTool/PenTool branch of transform resets both to 1 before setting one to -1 when the
     * corners show a mirror.
     */
    private float scaleX = 1.0f, scaleY = 1.0f;

    private boolean flippedH, flippedV;//是否水平翻转和垂直翻转
    private float baseScale = 1.0f;//基础缩放比例

    private float extraScale = 1.0f;//额外的缩放系数

    private Rect bitmapBounds;

    /**
     * The inherited paint is set up for filled, anti-aliased drawing; bounds start as an empty
     * RectF and both point lists start empty, so the loops in copy and transform do nothing until
     * points are added.
     */
    public SketchSticker(int type) {
        this.type = type;

        this.paint.setColor(Color.BLACK);

        this.bounds = new RectF();
        this.bitmapBounds = new Rect();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeJoin(Paint.Join.ROUND);

        this.outline = new Path();
        this.vertices = new ArrayList<>();
        this.controlPoints = new ArrayList<>();
    }

    public float getExtraScale() {
        return extraScale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getBaseScale() {
        return baseScale;
    }

    public int getType() {
        return type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.cachedBitmap = bitmap;
    }

    public boolean isFlippedH() {
        return flippedH;
    }

    public boolean isFlippedV() {
        return flippedV;
    }

    public void setParent(SketchSticker parent) {
        this.parent = parent;
    }

    public void replaceBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    public void setFlippedH(boolean flippedH) {
        this.flippedH = flippedH;
    }

    public void setFlippedV(boolean flippedV) {
        this.flippedV = flippedV;
    }


    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setOutline(Path outline) {
        this.outline = outline;
    }

    /**
     * Factors multiply, so calls compound: scale(2) then scale(1.5) leaves extraScale at 3.
     */
    public void scale(float scale) {
        extraScale *= scale;
    }

    /**
     * Negation toggles the sign, so two calls restore 1 and the magnitude is untouched.
     */
    public void flipHorizontal() {
        scaleX = -1.0f * scaleX;
    }

    public void flipVertical() {
        scaleY = -1.0f * scaleY;
    }

    public void setBaseScale(float scale) {
        baseScale = scale;
    }

    /**
     * Vertices and control points are copied point by point, but the bitmap, outline, corner
     * points, layer, limit and flip flags are not carried over, so the copy's corners are rebuilt
     * from its bounds on its first transform.
     */
    public SketchSticker copy() {
        SketchSticker copy = new SketchSticker(this.type);

        copy.setAngle(this.angle);
        copy.setPaint(new Paint(this.paint));
        copy.setView(getView());
        copy.setVisible(false);
        copy.setAngle(this.angle);
        copy.scaleX = this.scaleX;
        copy.scaleY = this.scaleY;
        for (FloatPoint fp : this.getVertices()) {
            copy.vertices.add(fp.copy());
        }
        for (FloatPoint fp : this.getControlPoints()) {
            copy.controlPoints.add(fp.copy());
        }
        copy.bounds = new RectF(this.getBounds());
        // The copy is moved by the negated result of computeOffset through the view, so getView()
        // must be non-null here.
        int[] offsets = computeOffset();
        getView().onFigureMove(copy, false, -offsets[0], -offsets[1]);

        copy.setPlaceRight(placeRight);
        copy.setPlaceBottom(placeBottom);
        return copy;
    }

    /**
     * Corners turn and mirror about the sketch center, found by integer halving: a sketch 1081
     * pixels wide gives centerX 540.
     */
    public void transform(float rotation, boolean flipHorizontal, boolean flipVertical) {
        if (getView() instanceof SelectTool || getView() instanceof PenTool) {
            // The corners are created only once from the current bounds; later calls keep
            // transforming the same points, so successive transforms accumulate.
            if (topLeft == null) {
                topLeft = new FloatPoint(getBounds().left, getBounds().top);
                topRight = new FloatPoint(getBounds().right, getBounds().top);
                bottomLeft = new FloatPoint(getBounds().left, getBounds().bottom);
                bottomRight = new FloatPoint(getBounds().right, getBounds().bottom);
            }
            int centerX = getView().getView().getSketchWidth() / 2;
            int centerY = getView().getView().getSketchHeight() / 2;
            if (rotation != 0) {
                TransformUtils.rotatePoint(topLeft, centerX, centerY, rotation);
                TransformUtils.rotatePoint(bottomLeft, centerX, centerY, rotation);
                TransformUtils.rotatePoint(topRight, centerX, centerY, rotation);
                TransformUtils.rotatePoint(bottomRight, centerX, centerY, rotation);
            }

            if (flipHorizontal) {
                TransformUtils.mirrorX(topLeft, centerX);
                TransformUtils.mirrorX(bottomLeft, centerX);
                TransformUtils.mirrorX(topRight, centerX);
                TransformUtils.mirrorX(bottomRight, centerX);
            }
            if (flipVertical) {
                TransformUtils.mirrorY(topLeft, centerY);
                TransformUtils.mirrorY(bottomLeft, centerY);
                TransformUtils.mirrorY(topRight, centerY);
                TransformUtils.mirrorY(bottomRight, centerY);
            }
            // Orientation is read back from the corners. If the top edge is level and topLeft is
            // above bottomLeft but right of topRight, rotation is 0 and scaleX is -1. If topLeft
            // is below bottomLeft and still left of topRight, rotation is 180 and scaleX is -1.
            scaleX = 1;
            scaleY = 1;
            if (topLeft.y == topRight.y) {
                if (topLeft.y < bottomLeft.y) {
                    this.rotation = 0.0f;
                    if (topLeft.x > topRight.x) {
                        scaleX = -1;
                    }
                } else {
                    this.rotation = 180.0f;
                    if (topLeft.x < topRight.x) {
                        scaleX = -1;
                    }
                }
            } else {
                // A top edge that is not level is taken as vertical: topLeft above topRight means
                // 90, otherwise 270, and scaleY becomes -1 when the x order of topLeft and
                // bottomLeft shows a mirror.
                if (topLeft.y < topRight.y) {
                    this.rotation = 90.0f;
                    if (topLeft.x < bottomLeft.x) {
                        scaleY = -1;
                    }
                } else {
                    this.rotation = 270.0f;
                    if (topLeft.x > bottomLeft.x) {
                        scaleY = -1;
                    }
                }
            }
        } else {
            // Here the bounds rotate along with the corners, and mirroring also moves every vertex
            // and control point and toggles scaleX or scaleY.
            if (topLeft == null) {
                topLeft = new FloatPoint(getBounds().left, getBounds().top);
                topRight = new FloatPoint(getBounds().right, getBounds().top);
                bottomLeft = new FloatPoint(getBounds().left, getBounds().bottom);
                bottomRight = new FloatPoint(getBounds().right, getBounds().bottom);
            }
            int centerX = getView().getView().getSketchWidth() / 2;
            int centerY = getView().getView().getSketchHeight() / 2;
            if (rotation != 0) {
                TransformUtils.rotateRect(getBounds(), centerX, centerY, rotation);
                TransformUtils.rotatePoint(topLeft, centerX, centerY, rotation);
                TransformUtils.rotatePoint(bottomLeft, centerX, centerY, rotation);
                TransformUtils.rotatePoint(topRight, centerX, centerY, rotation);
                TransformUtils.rotatePoint(bottomRight, centerX, centerY, rotation);
            }

            if (flipHorizontal) {
                flipHorizontal();
                TransformUtils.mirrorX(topLeft, centerX);
                TransformUtils.mirrorX(bottomLeft, centerX);
                TransformUtils.mirrorX(topRight, centerX);
                TransformUtils.mirrorX(bottomRight, centerX);
                TransformUtils.mirrorXRect(getBounds(), centerX);
                for (FloatPoint fPoint : this.getVertices()) {
                    TransformUtils.mirrorX(fPoint, centerX);
                }
                for (FloatPoint fPoint : this.getControlPoints()) {
                    TransformUtils.mirrorX(fPoint, centerX);
                }
                // The angle is reflected: 30 becomes 150.
                setAngle(180 - getAngle());
            }
            // The flag takes this call's argument and does not keep a running state, so a later
            // call without a horizontal flip clears it while scaleX keeps its toggled sign.
            setFlippedH(flipHorizontal);

            if (flipVertical) {
                flipVertical();
                TransformUtils.mirrorY(topLeft, centerY);
                TransformUtils.mirrorY(bottomLeft, centerY);
                TransformUtils.mirrorY(topRight, centerY);
                TransformUtils.mirrorY(bottomRight, centerY);
                TransformUtils.mirrorYRect(getBounds(), centerY);
                for (FloatPoint fPoint : this.getVertices()) {
                    TransformUtils.mirrorY(fPoint, centerY);
                }
                for (FloatPoint fPoint : this.getControlPoints()) {
                    TransformUtils.mirrorY(fPoint, centerY);
                }
                // The angle is reflected: 30 becomes 330.
                setAngle(360 - getAngle());
            }
            setFlippedV(flipVertical);

            // Rotation accumulates modulo 360, so 270 plus 180 gives 90; Java's float remainder
            // keeps the sign, so a negative sum stays negative.
            setRotation((getRotation() + rotation) % 360);

            // When the rotation is not a multiple of 180 and either flag is set, 180 is added
            // without reducing modulo 360, so 90 becomes 270 and 270 becomes 450.
            if (getRotation() % 180 != 0) {
                if (isFlippedH() || isFlippedV()) {
                    float offset = getRotation() + 180;
                    setRotation(offset);
                }
            }
        }
    }

    public SketchSticker getParent() {
        return parent;
    }

    public Bitmap getBitmap() {
        return cachedBitmap;
    }

    public Rect getBitmapBounds() {
        return bitmapBounds;
    }

    public int getLimit() {
        return limit;
    }

    public int getLayer() {
        return layer;
    }

    public Path getOutline() {
        return outline;
    }

    public List<FloatPoint> getControlPoints() {
        return controlPoints;
    }

    public List<FloatPoint> getVertices() {
        return vertices;
    }
}
