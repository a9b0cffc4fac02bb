/*
 * Lets the user trace a freehand outline over an image, closes it into a polygon, lets them
 * reshape it by dragging, and exports the enclosed pixels as a new bitmap. onTouchEvent either
 * pans and pinch-zooms the displayed rectangle cropRect, or maps the finger into unzoomed view
 * coordinates through TouchPoint and hands it to CutState's beginTouch, moveTouch and
 * finishStroke. CutState owns the points, the tool mode, the anchor and the undo history, and
 * paints everything into an offscreen bitmap that onDraw stretches into cropRect. The first
 * onMeasure builds viewRect, cropRect, the offscreen canvas and the image layout. The image
 * therefore has to be set before that first measure, because initLayout only reads sourceBitmap
 * then.
 */
package cn.melberix.android.sketch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.melberix.android.sketch.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 任意图抠图
 */
public class CutOutImageView extends View {

    //抠图状态回调
    public interface CutImageCallback {

        //编辑状态
        void onEditModeChanged(boolean isEdit);

        //是否有历史记录
        void onHistoryChanged(boolean hasHistory);
    }

    // 离屏位图
    private Bitmap bitmap;

    // 画布
    private Canvas canvas;

    // 用户操作状态，缩放，滑动
    private int touchMode;

    // 显示图片的区域
    private Rect cropRect;

    //按下时的显示区域
    private final Rect initialCropRect = new Rect();

    // 按下的位置
    private final PointF downPoint;
    // 最大缩放
    private final float maxZoom;
    //最小缩放
    private final float minZoom;

    //上一个双指中点坐标
    private PointF lastMidPoint;

    //上一个两指距离
    private float lastSpan;

    //控件区域
    private Rect viewRect;

    //回调
    private CutImageCallback callback;

    //是否正在操作路径
    boolean touchOnPath = false;

    //图片画笔
    private final Paint paint = new Paint();

    /**
     * Holds every piece of cutting state: points, mode, anchor and history. resetState replaces it
     * as a whole, and onMeasure, onDraw and the touch handlers all read it, so it must exist
     * before the first measure.
     */
    private CutState state;

    /**
     * Delegates with defStyle 0, so all field setup happens in the three-argument constructor.
     */
    public CutOutImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 重置到初始状态
     *
     */
    private void resetState() {
        // 初始化状态
        state = new CutState();
    }

    //计算手指间的距离
    private float spacing(MotionEvent event) {
        // Uses only pointers 0 and 1, so the caller must have at least two pointers down, and any
        // further fingers are ignored. For example, fingers at (0,0) and (3,4) give a span of 5.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    //计算两个手指的中点坐标
    private PointF midPoint(MotionEvent event) {
        // Averages the same two pointers. For example, fingers at (100,200) and (300,400) give a
        // midpoint of (200,300).
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) + event.getY(0);
        return new PointF(x / 2.0f, y / 2.0f);
    }

    //刷新视图的方法
    private void refresh() {
        // 使用postInvalidate进行异步刷新
        this.postInvalidate();
    }

    /**
     * 获取抠图结果的位图
     *
     * @return 包含抠图内容的位图
     */
    public Bitmap getCutBitmap() {

        // 调用state对象中的method来构建抠图位图
        return state.buildCutBitmap();
    }

    //撤销
    public void undo() {

        // undoStep restores the entry at historyIndex, or clears everything when none is left.
        // Once the history list is empty, the pan and zoom are reset as well, so the image fills
        // the view again.
        state.undoStep();

        // Checked after undoStep because undoStep may have cleared the list in its else branch.
        if (state.history.size() == 0) {
            cropRect = new Rect(viewRect);
            invalidate();
        }

    }

    /**
     * Repaints the offscreen bitmap and then stretches it onto the screen. Path points therefore
     * never need to know the current pan or zoom.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Draws into the field canvas that wraps the offscreen bitmap, not into the parameter. The
        // whole offscreen image is then copied from viewRect into cropRect, which is how panning
        // and zooming are applied.
        state.drawOverlay(this.canvas);

        // 按当前显示区域绘制离屏位图
        canvas.drawBitmap(bitmap, viewRect, cropRect, paint);

    }

    /**
     * Measures as usual, then does one-time setup from the measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setup runs only on the first measure. Later size changes keep the original viewRect,
        // offscreen bitmap and imageRect.
        if (viewRect == null) {
            // 获取测量后得到的控件区域
            viewRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // 初始状态下, 图片显示区域与控件区域相同
            cropRect = new Rect(viewRect);

            // The view size must be copied into state before initLayout, which fits the image
            // inside these dimensions.
            state.viewHeight = getMeasuredHeight();
            state.viewWidth = getMeasuredWidth();
            state.initLayout();

            // 初始化 bitmap 和 canvas 的尺寸
            if (bitmap == null) {
                // The offscreen bitmap matches the view size exactly, so viewRect is also its full
                // source rectangle in onDraw.
                bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            }
        }
    }

    /**
     * Routes each gesture either to path editing (a single finger that beginTouch reported as
     * hitting the path) or to panning (one finger) and pinch zoom (two fingers).
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理多触点的触摸事件
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // 第一个手指点击事件
            case MotionEvent.ACTION_DOWN:

                // 设置中点初始状态为空
                lastMidPoint = null;
                // touchMode 1 means a one-finger pan, 2 means a pinch, and 0 means idle.
                touchMode = 1;
                // The down point and the snapshot of cropRect together let each move compute an
                // absolute offset rather than adding up small steps.
                downPoint.set(event.getX(), event.getY());
                // 将裁剪矩形区域应用给原始裁剪矩形区域
                initialCropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);

                // The point is converted into unzoomed coordinates before CutState sees it. A true
                // result makes later single-finger moves edit the path instead of panning the
                // view.
                touchOnPath = state.beginTouch(new TouchPoint(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                // A stroke or a drag is only committed when the gesture began on the path.
                if (touchOnPath) {
                    state.finishStroke();
                }

                //刷新图像
                invalidate();

            // ACTION_UP has no break, so it falls into this case and also clears touchMode and
            // touchOnPath.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                // Clearing this after a second finger lifts keeps the remaining finger from
                // resuming path editing.
                touchOnPath = false;
                break;
            // Records the starting span and midpoint that every following pinch move is measured
            // against.
            case MotionEvent.ACTION_POINTER_DOWN:

                // 当第二个手指放下时
                touchMode = 2;
                // 计算两手指之间的距离
                lastSpan = spacing(event);
                // 计算两手指之间的中点坐标
                lastMidPoint = midPoint(event);
                // 以当前显示区域作为缩放的起始区域
                initialCropRect.set(cropRect);
                break;
            // Path editing takes priority. Otherwise the finger count and touchMode choose between
            // pan and pinch.
            case MotionEvent.ACTION_MOVE:

                // 手指滑动事件
                if (touchOnPath && event.getPointerCount() == 1) {
                    // Returns straight away, so path editing and panning never both act on the
                    // same move event.
                    state.moveTouch(new TouchPoint(event.getX(), event.getY()));

                    return true;
                }

                // 单指滑动初始为1， 表示拖动
                if (touchMode == 1) {
                    // The offset is measured from the original down point and applied to
                    // initialCropRect, so rounding never piles up. For example, a down point at
                    // (100,100) and a current point at (130,90) move a rectangle whose left was 0
                    // and top was 0 to left 30 and top -10.
                    float offsetX = event.getX() - downPoint.x;
                    float offsetY = event.getY() - downPoint.y;
                    // After a pinch, one finger is left but touchMode stays 2 until
                    // ACTION_POINTER_UP resets it. This check keeps panning to single-finger
                    // moves.
                    if (event.getPointerCount() == 1) {
                        // 计算新的裁剪区域
                        cropRect.set(
                                (int) (initialCropRect.left + offsetX),
                                (int) (initialCropRect.top + offsetY),
                                (int) (initialCropRect.right + offsetX),
                                (int) (initialCropRect.bottom + offsetY)
                        );

                        invalidate();
                    }

                } else if (touchMode == 2 && event.getPointerCount() == 2) {

                    // 多指触摸，计算并应用缩放（缩放比例，和缩小后的中点坐标）
                    // 两手指之间的距离
                    float span = spacing(event);
                    // 两手指之间的中点坐标
                    PointF newMidPoint = midPoint(event);
                    // lastMidPoint is only set on pointer down, so this is the total drift of the
                    // midpoint since the pinch began. It is added to every edge, which lets two
                    // fingers pan while they zoom.
                    float newMidPointX = newMidPoint.x - lastMidPoint.x;
                    // A span of 10 pixels or less is ignored below, which avoids dividing by a
                    // tiny lastSpan-driven ratio when the fingers nearly meet.
                    float newMidPointY = newMidPoint.y - lastMidPoint.y;
                    // 如果两指间距 > 10
                    if (span > 10) {

                        //计算缩放比例
                        float scale = span / lastSpan;

                        //限制缩放范围
                        if (viewRect.width() * maxZoom < initialCropRect.width() * scale) {
                            // Caps the width at maxZoom times the view width. For example, with a
                            // view 1000 wide, an initial rectangle 1500 wide and a raw scale of
                            // 1.6, the width would be 2400, which exceeds 2000, so the scale
                            // becomes 2000/1500 ≈ 1.33.
                            scale = viewRect.width() * maxZoom / initialCropRect.width();
                        }

                        if (viewRect.width() * minZoom > initialCropRect.width() * scale) {
                            // Does the same for the lower bound. With a view 1000 wide and minZoom
                            // 0.5, the width can never drop below 500.
                            scale = viewRect.width() * minZoom / initialCropRect.width();
                        }

                        // The extra width is split between left and right in proportion to where
                        // the starting midpoint sits, so the content under the fingers stays put.
                        // For example, with a rectangle spanning 0..1000, a midpoint at 250 and a
                        // scale of 1.2, the extra 200 becomes left 50 and right 150, giving
                        // -50..1150. The point at 250 still maps to 250.
                        if (scale > 1) {

                            //按中点位置分配四边的放大量

                            float scaleX = (initialCropRect.width() * (scale - 1));
                            // Height grows by the same scale, which keeps the aspect ratio of
                            // cropRect equal to that of viewRect.
                            float scaleY = (initialCropRect.height() * (scale - 1));
                            float left = scaleX * ((lastMidPoint.x - initialCropRect.left) / initialCropRect.width());
                            float right = scaleX * ((initialCropRect.right - lastMidPoint.x) / initialCropRect.width());
                            float top = scaleY * ((lastMidPoint.y - initialCropRect.top) / initialCropRect.height());
                            float bottom = scaleY * ((initialCropRect.bottom - lastMidPoint.y) / initialCropRect.height());

                            cropRect.set((int) (initialCropRect.left - left + newMidPointX), (int) (initialCropRect.top - top + newMidPointY), (int) (initialCropRect.right + right + newMidPointX), (int) (initialCropRect.bottom + bottom + newMidPointY));
                        } else {

                            //按中点位置分配四边的缩小量
                            float scaleX = (initialCropRect.width() * (1 - scale));
                            float scaleY = (initialCropRect.height() * (1 - scale));
                            float left = scaleX * ((lastMidPoint.x - initialCropRect.left) / initialCropRect.width());
                            float right = scaleX * ((initialCropRect.right - lastMidPoint.x) / initialCropRect.width());
                            float top = scaleY * ((lastMidPoint.y - initialCropRect.top) / initialCropRect.height());
                            float bottom = scaleY * ((initialCropRect.bottom - lastMidPoint.y) / initialCropRect.height());

                            // Mirrors the growth case. The shrink amount is shared by the same
                            // proportions, and the edges move inward toward the midpoint.
                            cropRect.set((int) (initialCropRect.left + left + newMidPointX), (int) (initialCropRect.top + top + newMidPointY), (int) (initialCropRect.right - right + newMidPointX), (int) (initialCropRect.bottom - bottom + newMidPointY));
                        }

                        // Only redraws when the span passed the 10-pixel check.
                        invalidate();
                    }
                }

                break;
        }

        // Always consumes the event so that the move, up and pointer events of this gesture keep
        // arriving.
        return true;
    }

    /**
     * 设置要裁剪的位图
     *
     * @param sourceBitmap 要裁剪的位图
     */
    public void setBitmap(Bitmap sourceBitmap) {
        // 将要裁剪的位图赋值给状态对象
        state.sourceBitmap = sourceBitmap;
    }

    /**
     * 设置裁剪图像的回调接口
     *
     * @param callback 裁剪图像的回调接口实例
     */
    public void setCutImageCallback(CutImageCallback callback) {
        // 将裁剪图像的回调对象赋值给成员变量
        this.callback = callback;
    }


    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 默认样式
     */
    public CutOutImageView(Context context, AttributeSet attrs, int defStyle) {
        // Zoom limits and downPoint are final and set here, so every other constructor must
        // delegate to this one.
        super(context, attrs, defStyle);

        //最大放大比例
        maxZoom = 2F;

        //最小缩小比例
        minZoom = 0.5F;

        //切换点击模式
        touchMode = 0;

        //初始点击的位置
        downPoint = new PointF();

        // onMeasure and the touch handlers dereference state, so it has to exist before the view
        // is measured or touched.
        resetState();

    }

    /**
     * 抠图状态，包含用于绘制和处理多边形路径的属性和方法。
     */
    private class CutState {

        // 用于设置触摸点检测的阈值
        int hitRadius = DensityUtils.dpToPx( 30);

        // 用于设置拖动操作的最大距离
        float dragLimit = DensityUtils.dpToPx(70);

        // 代表显示的图片对象
        Bitmap sourceBitmap;

        //存储图片实际显示区域
        Rect imageRect;

        /**
         * Full bounds of sourceBitmap in its own pixels. It is the source rectangle when drawing
         * into imageRect and the reference for the export scale.
         */
        Rect bitmapRect;

        // 图片原始显示区域
        Rect initialImageRect;

        // 控件高度
        double viewHeight;

        // 控件宽度
        double viewWidth;

        // 边框宽度，对应框选
        private final float borderWidth = DensityUtils.dpToPx(6);

        // 用于设置绘制路径的样式
        final Paint pathPaint = new Paint();

        // 用于设置边缘线的样式
        final Paint edgePaint;

        // 填充画笔，用于设置填充样式
        final Paint fillPaint;

        // 虚线画笔，用于绘制虚线样式的路径
        final Paint dashPaint;

        // 线的画笔，用于绘制线条
        final Paint linePaint;

        // 位图画笔，用于绘制位图
        final Paint bitmapPaint;

        // 半透明遮罩画笔
        final Paint maskPaint;

        // 白色画笔
        final Paint whitePaint;

        // 清除画笔
        final Paint clearPaint;

        // DST_OUT 模式，用于在遮罩上挖空路径区域
        final PorterDuffXfermode xferMode;

        // 点画笔，用于绘制点
        final Paint pointPaint;

        // 绘制路径，用于进行路径绘制操作
        final Path drawPath;

        // 白色
        final int whiteColor;

        // 阴影色
        final int shadowColor;

        // 圆 半径 小
        final float smallHandleRadius;

        // 大
        final float largeHandleRadius;

        // 当前操作模式
        ToolMode mode;

        // 锚点 最后
        Anchor anchor;

        // 采样距离， 约束存储点的数量
        final int spacingDivisor;

        //滤波系数
        final int smoothWindow;

        //滤波次数
        final int passCount;

        //距离半径
        final int smoothRange;

        // 存储编辑状态的点信息
        final List<PathPoint> editPoints;

        // 临时的点信息，用于临时操作等
        final List<PathPoint> scratchPoints;

        // 绘制使用的点信息
        final List<PathPoint> drawPoints;

        // 历史记录记录
        List<HistoryEntry> history;

        // 历史步骤索引
        int historyIndex;

        // 按下时的触摸坐标
        float touchX;
        /**
         * Down position in unzoomed view coordinates. In edit mode, moveTouch measures the drag
         * offset from it.
         */
        float touchY;

        // 最近的路径点
        int nearestIndex;

        // 是否击中路径
        boolean hitFlag;

        // 触摸点是否远离路径
        boolean outsideFlag;

        // 路径是否有改动
        boolean dirty;

        // 首尾点之间的最大距离
        double maxDiagonal;

        // 记录路径起始索引
        int startIndex;

        /**
         * Together with startIndex, it brackets a run of points that fell outside imageRect. A
         * value of -1 means no run is open.
         */
        int endIndex;

        /**
         * The four corner flags are set by clampToRect when a point lies at or beyond an image
         * corner. finalizeSelection turns them into corner points and then clears them.
         */
        boolean addBottomLeft;
        boolean addBottomRight;
        boolean addTopLeft;
        boolean addTopRight;

        /**
         * Sets up paints and default values. Radii and widths come from DensityUtils, so they
         * scale with screen density.
         */
        CutState() {
            pathPaint.setColor(-8989273);
            pathPaint.setAntiAlias(true);
            pathPaint.setStrokeWidth(3.0F);
            pathPaint.setStyle(Paint.Style.STROKE);

            edgePaint = new Paint();
            edgePaint.setAntiAlias(true);
            edgePaint.setStrokeWidth(DensityUtils.dpToPx(1F));
            edgePaint.setStyle(Paint.Style.STROKE);

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);

            dashPaint = new Paint();
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setStrokeWidth(DensityUtils.dpToPx(4F));
            dashPaint.setColor(Color.parseColor("#ffffff"));
            // Draws the in-progress outline with 8-pixel dashes and 8-pixel gaps.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{8.0F, 8.0F}, 0.0F));

            linePaint = new Paint();
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);

            // Filtering and dithering smooth the source image when it is scaled from bitmapRect
            // into imageRect.
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            bitmapPaint.setStyle(Paint.Style.FILL);

            maskPaint = new Paint();
            maskPaint.setStyle(Paint.Style.FILL);
            // drawOverlay sets this same value again after temporarily changing the color for the
            // cut-out, so the two must stay in step.
            maskPaint.setColor(1711276032);

            whitePaint = new Paint();
            whitePaint.setStyle(Paint.Style.FILL);
            whitePaint.setColor(16777215);

            clearPaint = new Paint();
            // With DST_OUT, anything drawn with this mode erases the destination where it is
            // opaque. drawOverlay uses it to punch the path shape out of the mask.
            xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            clearPaint.setStyle(Paint.Style.FILL);

            pointPaint = new Paint();
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setStrokeWidth(DensityUtils.dpToPx(1F));

            drawPath = new Path();
            whiteColor = -1;
            shadowColor = -2139828894;
            // The small radius marks an idle path end. The large radius marks the active end, and
            // it is also the hit area for grabbing an end in beginTouch.
            smallHandleRadius = DensityUtils.dpToPx(13F);
            largeHandleRadius = DensityUtils.dpToPx(18F);
            mode = ToolMode.none;
            anchor = Anchor.none;
            // resample spaces points at about one six-hundredth of the perimeter, but never closer
            // than 2 pixels.
            spacingDivisor = 600;
            smoothWindow = 5;
            // With passCount 1, smoothPoints averages once per drag event.
            passCount = 1;
            // Each smoothed point becomes the mean of itself and 5 neighbours on each side, which
            // is 11 points in total.
            smoothRange = 5;
            editPoints = new ArrayList<>();
            scratchPoints = new ArrayList<>();
            drawPoints = new ArrayList<>();
            history = new ArrayList<>();
            historyIndex = 0;
            hitFlag = false;
            outsideFlag = false;
            dirty = false;
            maxDiagonal = 0.0;
            // Both indices use -1 to mean that clampToRect has no out-of-bounds run open.
            startIndex = -1;
            endIndex = -1;
            addBottomLeft = false;
            addBottomRight = false;
            addTopLeft = false;
            addTopRight = false;
        }

        /**
         * 对路径点集合进行平滑处理
         * 平滑处理会通过移动平均滤波算法，减少路径点集合的突兀变化
         *
         * @param width  平滑处理的窗口半径
         * @param points 路径点集合
         */
        private void smoothPoints(int width, List<PathPoint> points) {
            // The list is treated as a closed ring, and only the 2·width+1 points around
            // nearestIndex are moved. nearestIndex must be a valid index, which moveTouch ensures
            // before calling. scratchPoints holds the same PathPoint objects, and setPosition
            // changes those objects, so windows later in the loop read neighbours that are already
            // averaged.
            for (int i = 0; i < passCount; i++) {
                scratchPoints.clear();
                scratchPoints.addAll(points);

                // 从中心点向两侧进行平滑滤波处理
                for (int j = -width; j <= width; j++) {
                    // Adding the size keeps the index non-negative before the modulo. For example,
                    // with nearestIndex 0, j of -3 and size 20, the result is 17.
                    int index = (nearestIndex + j + points.size()) % points.size();
                    float totalX = 0;
                    float totalY = 0;

                    // 移动平均滤波算法
                    for (int k = -smoothRange; k <= smoothRange; k++) {
                        // Adding size × smoothRange keeps the sum non-negative even when index + k
                        // is below zero. For example, with index 0, k of -5 and size 20, the sum
                        // is 95 and 95 % 20 gives 15.
                        int indexX = (index + k + points.size() * smoothRange) % points.size();
                        int indexY = (index + k + points.size() * smoothRange) % points.size();

                        // 累加x坐标值
                        totalX += points.get(indexX).pointX;

                        // 累加y坐标值
                        totalY += points.get(indexY).pointY;
                    }

                    // 取平均值更新当前位置
                    points.get((index + points.size()) % points.size()).setPosition(
                            totalX / (smoothRange * 2 + 1),
                            totalY / (smoothRange * 2 + 1)
                    );
                }

                // 更新路径点集合
                points.clear();
                // Puts the same objects back in their original order, so the averaged positions
                // stay in the list.
                points.addAll(scratchPoints);
            }
        }


        /**
         * 同步编辑状态
         * 路径有改动时通知编辑状态回调
         */
        void syncEditState() {

            // 没有路径点时不再视为有改动
            if (drawPoints.size() == 0) {
                // An empty path cannot be an edit, so the callback is skipped even if a gesture
                // set dirty.
                dirty = false;
            }

            // 没有改动时直接返回
            if (!dirty) {
                return;
            }

            // 通知编辑状态
            notifyEditState();
        }

        /**
         * 按锚点在路径首部或尾部添加点
         *
         * @param px 点的x坐标
         * @param py 点的y坐标
         */
        void addPoint(float px, float py) {
            // Extends the stroke at whichever end is anchored. A point equal to the current end is
            // dropped, so a finger held still adds nothing. With the anchor at none, nothing is
            // added at all.
            PathPoint p = new PathPoint(px, py);
            if (anchor == Anchor.last) {
                // 选择后面添加
                if (!drawPoints.get(drawPoints.size() - 1).equals(p)) {
                    drawPoints.add(p);
                }
            } else if (anchor == Anchor.first &&
                    !drawPoints.get(0).equals(p)) {
                // 选择从前面添加
                drawPoints.add(0, p);
            }
        }

        /**
         * 完成路径操作
         * 该方法处理路径的绘制和编辑，包括添加点、校正路径、保存历史等操作
         */
        void finishStroke() {
            // Commits the gesture that just ended. In draw mode it cleans up the stroke and may
            // close it. In edit mode it adopts the dragged shape held in editPoints.
            boolean undo = false;
            // Clearing hitFlag means a later gesture must hit the path again to start editing.
            hitFlag = false;

            // 判断整体集合数量，如果为零，直接返回，避免无效操作
            if (drawPoints.size() == 0) {
                // No stroke exists, so there is nothing to clean up or record.
                return;
            }


            if (mode == ToolMode.drawPath) {
                // If the two ends never got 40 pixels apart, the gesture counts as a tap. The
                // later steps all accept an empty list, and syncEditState then clears dirty, so
                // pushHistory records nothing.
                if (maxDiagonal < 40) {
                    drawPoints.clear(); //点只是一个点 清空
                }

                // Trims first so the tail that curled back into the start handle is gone before
                // the closed test. The last remaining point then sits just outside the start
                // square but usually within the larger end square, so isClosed succeeds.
                trimPathEnd();  // 裁剪路径尾部

                // Pulls the stroke inside the image, replacing runs that left it with image
                // corners where needed.
                clampToRect(); // 将路径钳制到图片矩形范围内

                // removeLoops returns false when it meets a loop larger than 30 pixels. That only
                // matters for a stroke that stays open.
                boolean largeLoop = !removeLoops();  // 移除路径中的循环

                // 判断路径是否为闭合的
                if (isClosed()) {
                    // A closed outline becomes a resampled, closed polygon that can be dragged.
                    switchToEdit(); // 切换到编辑路径模式
                } else {
                    refresh(); // 刷新显示
                    // An open stroke with a large loop is recorded and then rolled back straight
                    // away by undoStep below.
                    undo = largeLoop;
                }
                // Clearing the anchor means the next touch has to land on an end handle to keep
                // drawing.
                anchor = Anchor.none;  // 重置锚点

                syncEditState();  // 同步编辑状态

                // pushHistory stores a snapshot only when dirty is set, so taps and empty strokes
                // leave history untouched.
                pushHistory();  // 将路径操作保存到历史记录中

                notifyHistoryState();  // 通知历史记录状态改变

                if (undo) {
                    undoStep();  // 撤销操作
                }
            } else if (mode == ToolMode.editPath && editPoints.size() > 0) {
                // 如果当前处于编辑路径模式，并且存储编辑点的集合有元素

                // 将编辑点添加到绘制点集合中
                drawPoints.clear();
                // editPoints holds the reshaped copy that moveTouch built. If no drag happened, it
                // is still the copy that beginTouch made of drawPoints.
                drawPoints.addAll(editPoints);

                // Resampling evens out the spacing the drag stretched or squeezed and removes
                // crossings through simplify.
                resample(drawPoints);  // 对绘制点进行重采样

                // 判断重采样后的点集是否为空
                if (drawPoints.size() > 0) {
                    // true closes the polygon and ignores the anchor.
                    rebuildPath(true);  // 重新构建路径

                    refresh();  // 刷新显示

                    syncEditState();  // 同步编辑状态

                    pushHistory();  // 将路径操作保存到历史记录中

                    notifyHistoryState();  // 通知历史记录状态改变
                }
            }
        }

        /**
         * 开始触摸操作
         *
         * @param touchPoint 触摸点
         * @return 如果开始了触摸操作，则返回true；否则返回false。
         */
        boolean beginTouch(TouchPoint touchPoint) {
            // Per-gesture flags start cleared. Each branch below sets hitFlag again only when the
            // touch counts as on the path.
            hitFlag = false;
            outsideFlag = false;
            dirty = false;
            // These coordinates are already in unzoomed view space because of the TouchPoint
            // conversion.
            touchX = touchPoint.getImageX();  // 获取触摸点的x坐标
            touchY = touchPoint.getImageY();  // 获取触摸点的y坐标

            // 如果绘制点集合为空或只有一个点
            if (drawPoints.size() == 0 || drawPoints.size() == 1) {
                // A single point cannot form a path, so it is discarded and a new stroke can
                // begin.
                drawPoints.clear();
                mode = ToolMode.none;
            }

            // A new stroke only starts when the finger lands inside the displayed image.
            if (mode == ToolMode.none) {
                // 如果当前还没有路径

                // 触摸点在图片区域内时开始绘制
                if (imageRect.contains((int) touchPoint.getImageX(), (int) touchPoint.getImageY())) {
                    anchor = Anchor.last;  // 设置锚点为最后一个点
                    mode = ToolMode.drawPath;
                    drawPoints.clear();  // 清空绘制点集合
                    PathPoint p = new PathPoint(touchPoint.getImageX(), touchPoint.getImageY());
                    drawPoints.add(p);  // 添加当前触摸点到绘制点集合中
                    refresh();  // 刷新界面
                    // The first point already makes the stroke an edit, so a later finishStroke
                    // can record it.
                    dirty = true;
                    // Starting at 0 lets updateMaxSpan measure how far this stroke's ends have
                    // spread.
                    maxDiagonal = 0;  // 重置首尾最大距离
                    hitFlag = true;
                }
            } else if (mode == ToolMode.drawPath) {

                //最后一个点的触摸区域
                Rect rect = handleRect(drawPoints.get(drawPoints.size() - 1), largeHandleRadius);
                // The end square is 2 × largeHandleRadius on a side. Grabbing it returns true
                // right away and keeps appending to the tail.
                if (rect.contains((int) touchPoint.getImageX(), (int) touchPoint.getImageY())) {
                    anchor = Anchor.last;  // 设置锚点为最后一个点
                    return true;  // 返回true，表示开始了触摸操作
                }

                //第一个点的触摸区域
                Rect firstRect = handleRect(drawPoints.get(0), largeHandleRadius);

                // 判断触摸点是否在该区域内
                if (firstRect.contains((int) touchPoint.getImageX(), (int) touchPoint.getImageY())) {

                    // Grabbing the start flips the anchor, so new points are prepended and the
                    // stroke grows from its first end.
                    anchor = Anchor.first;  // 设置锚点为第一个点
                    hitFlag = true;  // 设置触碰标志为true
                }
            } else if (mode == ToolMode.editPath) {

                // 如果当前处于编辑路径模式
                editPoints.clear();  // 清空编辑点集合
                // The snapshot gives finishStroke something to adopt even if the finger never
                // moves.
                editPoints.addAll(drawPoints);  // 将当前绘制点集合复制到编辑点集合中

                // The nearest-point search starts from a large sentinel that any on-screen
                // distance beats.
                double record = 1000000;
                int index = 0;
                // 遍历所有绘制点
                for (int i = 0; i < drawPoints.size(); i++) {
                    double dist = distance(touchX, touchY, drawPoints.get(i).pointX, drawPoints.get(i).pointY);
                    if (dist < record) {
                        record = dist;
                        index = i;
                    }
                }

                // A point within hitRadius becomes the drag target. Otherwise outsideFlag makes
                // moveTouch ignore the gesture, and the false result lets the finger pan the view
                // instead.
                if (record < hitRadius) {
                    nearestIndex = index;
                    hitFlag = true;
                } else {
                    nearestIndex = -1;
                    hitFlag = false;
                    outsideFlag = true;
                }
            }
            // Note that the end-handle branch returns true without setting hitFlag.
            return hitFlag;  // 返回触碰标志
        }

        /**
         * 处理移动事件,移动画笔
         *
         * @param touchPoint 触摸点
         */
        void moveTouch(TouchPoint touchPoint) {
            // A gesture that started away from the path never edits it.
            if (outsideFlag) {
                return;  // 如果按下时远离路径，直接返回
            }

            float px = touchPoint.getImageX(); // 获取触摸点的x坐标
            float py = touchPoint.getImageY(); // 获取触摸点的y坐标

            // 处理绘制路径模式下的移动事件
            if (mode == ToolMode.drawPath && anchor != Anchor.none) {

                // Any movement with an anchor marks the stroke as changed.
                dirty = true;
                // Measured before the new point is added, so it uses the end from the previous
                // move.
                updateMaxSpan();  // 更新首尾点的最大距离
                addPoint(px, py);  // 在绘制路径上添加点
                // false builds an open path that follows the anchor direction.
                rebuildPath(false);  // 重新构建路径

                refresh();  // 刷新界面
            } else if (mode == ToolMode.editPath) {
                // The offset is measured from the down point, not from the last move, and is
                // halved. For example, a 100-pixel drag becomes 50 pixels before clamping to
                // dragLimit.
                float dx = (px - touchX) * 0.5f; // 计算x方向的偏移量，并缩小0.5
                float dy = (py - touchY) * 0.5f; // 计算y方向的偏移量，并缩小0.5

                //位移处理
                if (dx > dragLimit) {
                    // The limit applies to each axis on its own, so each component is capped at
                    // dragLimit (70dp).
                    dx = dragLimit;
                } else if (dx < -dragLimit) {
                    dx = -dragLimit;
                }

                if (dy > dragLimit) {
                    dy = dragLimit;
                } else if (dy < -dragLimit) {
                    dy = -dragLimit;
                }


                // drawPoints stays unchanged until finishStroke, so every move rebuilds editPoints
                // from the same original shape and offsets are never applied twice.
                if (drawPoints.size() > 3 && nearestIndex < drawPoints.size() && nearestIndex >= 0) {
                    // 如果绘制路径的点数量大于3，并且最接近的点索引小于点的数量，并且大于等于0

                    // 创建一个名为targetPoint的PathPoint对象，用于存储最接近的点的坐标
                    PathPoint targetPoint = new PathPoint(drawPoints.get(nearestIndex).pointX, drawPoints.get(nearestIndex).pointY);

                    // 计算目标点的新坐标，在原始坐标基础上加上偏移量
                    float targetX = targetPoint.pointX + dx;
                    float targetY = targetPoint.pointY + dy;

                    // 如果新坐标在图片范围内（imageRect中定义），则继续处理，否则直接返回
                    if (imageRect.contains((int) targetX, (int) targetY)) {
                        // The influence length is about one twelfth of the view height. For
                        // example, a view 1200 high gives a limit of 100.
                        float weightLimit = Math.round(viewHeight * 0.0833);
                        float totalWeight = 0;
                        int forward = nearestIndex;
                        int backward = forward;

                        // 沿着路径两个方向累计长度，确定受拖动影响的范围
                        while (totalWeight < weightLimit) {

                            // 获取并处理两点之间距离
                            int pointIndex1 = (forward < 0 ? drawPoints.size() + forward : forward) % drawPoints.size();
                            int next = forward + 1;
                            int pointIndex2 = (next < 0 ? drawPoints.size() + forward + 1 : next) % drawPoints.size();
                            int pointIndex3 = (backward < 0 ? drawPoints.size() + backward : backward) % drawPoints.size();
                            // 获取并处理两点之间距离
                            int previous = backward - 1;
                            if (previous < 0) {
                                previous += drawPoints.size();
                            }
                            int pointIndex4 = previous % drawPoints.size();
                            pointIndex4 = pointIndex4 < 0 ? 0 : pointIndex4;
                            pointIndex3 = pointIndex3 < 0 ? 0 : pointIndex3;
                            pointIndex1 = pointIndex1 < 0 ? 0 : pointIndex1;
                            pointIndex2 = pointIndex2 < 0 ? 0 : pointIndex2;
                            totalWeight += (float) (distance(
                                    drawPoints.get(pointIndex1).pointX,
                                    drawPoints.get(pointIndex1).pointY,
                                    drawPoints.get(pointIndex2).pointX,
                                    drawPoints.get(pointIndex2).pointY)
                                    +
                                    distance(
                                            drawPoints.get(pointIndex3).pointX,
                                            drawPoints.get(pointIndex3).pointY,
                                            drawPoints.get(pointIndex4).pointX,
                                            drawPoints.get(pointIndex4).pointY));

                            backward--;
                            forward = next;
                        }

                        // This counts the points covered by the walk. For example, with a target
                        // at index 20 after 10 passes, forward is 30, backward is 10 and the count
                        // is 21.
                        int maxPoints = forward - backward + 1;
                        maxPoints = maxPoints < 0 ? drawPoints.size() + maxPoints : maxPoints;

                        // 依次扫描每个点的曲线和夹角
                        int k;
                        // k grows from 1 and the loop stops early when a neighbour's new position
                        // would make the angle at left or right almost straight. The final k is
                        // the fall-off width used below.
                        for (k = 1; k < maxPoints % drawPoints.size(); k++) {
                            int left = (nearestIndex - k + drawPoints.size()) < 0 ? drawPoints.size() + nearestIndex - k : nearestIndex - k;
                            left = (left + drawPoints.size()) % drawPoints.size();
                            int right = (nearestIndex + k + drawPoints.size()) % drawPoints.size();
                            int l1 = (left + 1) % drawPoints.size();
                            int r1 = (right - 1 + drawPoints.size()) % drawPoints.size();

                            //左侧相邻点移动后的坐标
                            double m = 1 - ((k - 1) * (k - 1)) / (float) (k * k);
                            double x1 = drawPoints.get(l1).pointX + (targetX - targetPoint.pointX) * m;
                            double y1 = drawPoints.get(l1).pointY + (targetY - targetPoint.pointY) * m;

                            //右侧相邻点移动后的坐标
                            float m2 = 1 - ((k - 1) * (k - 1)) / (float) (k * k);
                            double x2 = drawPoints.get(r1).pointX + (targetX - targetPoint.pointX) * m2;
                            double y2 = drawPoints.get(r1).pointY + (targetY - targetPoint.pointY) * m2;

                            //扫描上一个点
                            int l2 = (left - 1 + drawPoints.size()) % drawPoints.size();
                            int r2 = (right + 1 + drawPoints.size()) % drawPoints.size();

                            // angleAt returns the angle at the middle point. Here that is the
                            // angle at left between the point beyond it and the estimated new
                            // position of its inner neighbour.
                            double angle1 = angleAt(drawPoints.get(l2).pointX, drawPoints.get(l2).pointY, drawPoints.get(left).pointX, drawPoints.get(left).pointY, x1, y1);
                            double angle2 = angleAt(drawPoints.get(r2).pointX, drawPoints.get(r2).pointY, drawPoints.get(right).pointX, drawPoints.get(right).pointY, x2, y2);

                            // An angle within 5 degrees of 180 means the neighbours are nearly in
                            // a straight line, which is where the deformation stops spreading.
                            if (Math.abs(angle1 - 180) < 5 || Math.abs(angle2 - 180) < 5) {
                                break;
                            }

                        }

                        // Starts again from the unchanged drawPoints, so only this move's offset
                        // appears in the preview.
                        editPoints.clear();  // 清空编辑点集合
                        editPoints.addAll(drawPoints);  // 将绘制点集合复制到编辑点集合中

                        // 遍历所有编辑点，重新计算它们的位置
                        for (int l = 0; l < k; l++) {
                            int index1 = nearestIndex - l + drawPoints.size() < 0 ? drawPoints.size() + nearestIndex - l : nearestIndex - l;
                            index1 = (index1 + drawPoints.size()) % drawPoints.size();
                            int l1 = (nearestIndex + l + drawPoints.size()) % drawPoints.size();

                            float eachPPrepare = 1 - (l * l) / (float) (k * k);
                            float x1 = drawPoints.get(index1).pointX + (targetX - targetPoint.pointX) * eachPPrepare;
                            float y1 = drawPoints.get(index1).pointY + (targetY - targetPoint.pointY) * eachPPrepare;

                            // Inserting and then removing the following element replaces the point
                            // in place and keeps the list size the same.
                            editPoints.add(index1, new PathPoint(x1, y1));
                            editPoints.remove(index1 + 1);

                            //另一侧点的新坐标
                            float x2 = drawPoints.get(l1).pointX + (targetX - targetPoint.pointX) * eachPPrepare;
                            float y2 = drawPoints.get(l1).pointY + (targetY - targetPoint.pointY) * eachPPrepare;

                            editPoints.add(l1, new PathPoint(x2, y2));
                            editPoints.remove(l1 + 1);
                        }

                        // 平滑修改编辑点的位置
                        smoothPoints(k, editPoints);

                        // 存储最终结果的列表
                        List<PathPoint> resultPoints = new ArrayList<>();
                        // Moving neighbours by the offset can carry them past the image edge even
                        // when the target is inside, so every point is clamped again.
                        for (PathPoint point : editPoints) {
                            float x = point.pointX;
                            float y = point.pointY;
                            if (imageRect.left > x) {
                                x = imageRect.left;
                            }
                            if (imageRect.right < x) {
                                x = imageRect.right;
                            }
                            if (imageRect.top > y) {
                                y = imageRect.top;

                            }
                            if (imageRect.bottom < y) {
                                y = imageRect.bottom;
                            }
                            resultPoints.add(new PathPoint(x, y));
                        }

                        editPoints.clear();
                        editPoints.addAll(resultPoints);

                        // 重置绘制路径
                        drawPath.reset();

                        // 将绘制路径的起始点移动到编辑点集合的最后一个点的位置
                        drawPath.moveTo(
                                editPoints.get(editPoints.size() - 1).pointX,
                                editPoints.get(editPoints.size() - 1).pointY
                        );

                        // 从编辑点集合中依次连接各个点的位置
                        for (int index = 0; index < editPoints.size(); index++) {
                            drawPath.lineTo(
                                    editPoints.get(index).pointX,
                                    editPoints.get(index).pointY
                            );
                        }

                        refresh();  // 刷新界面

                        // The drag now counts as an edit, so syncEditState will report it when the
                        // gesture ends.
                        dirty = true;  // 标记路径已经被修改
                    }
                }
            }
        }

        //抹掉越界的点并补上图片角点
        void finalizeSelection() {
            try {
                // Removes the points strictly between startIndex and endIndex, which are the
                // out-of-bounds run. Both boundary points stay. The run must satisfy startIndex <
                // endIndex.
                drawPoints.removeAll(drawPoints.subList(startIndex + 1, endIndex));

                if (addTopLeft) {
                    addTopLeft = false;
                    // Every corner is inserted at the same index, so later insertions land in
                    // front. The final order after startIndex is bottom-right, bottom-left,
                    // top-right, top-left.
                    drawPoints.add(startIndex + 1, new PathPoint(imageRect.left, imageRect.top));
                }

                if (addTopRight) {
                    addTopRight = false;
                    drawPoints.add(startIndex + 1, new PathPoint(imageRect.right, imageRect.top));
                }

                if (addBottomLeft) {
                    addBottomLeft = false;
                    drawPoints.add(startIndex + 1, new PathPoint(imageRect.left, imageRect.bottom));
                }

                if (addBottomRight) {
                    addBottomRight = false;
                    drawPoints.add(startIndex + 1, new PathPoint(imageRect.right, imageRect.bottom));
                }

                // Closes the run so clampToRect can open a new one.
                endIndex = -1;
                startIndex = -1;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 执行一步撤销操作
        void undoStep() {
            // Restores the snapshot at historyIndex and then steps the index back one. pushHistory
            // leaves the index on the entry before the newest, so with entries A and B the first
            // undo restores A.
            if (history.size() > 0 && historyIndex >= 0) {

                //获取上一次操作
                HistoryEntry step = history.get(historyIndex);

                for (int i = historyIndex + 1; i < history.size(); i++) {
                    history.remove(i);
                }

                historyIndex--;

                // 恢复先前状态下的模式
                mode = step.mode;
                // 恢复到先前的编辑状态点集合
                drawPoints.clear();
                // Copies the points so that editing them afterwards cannot change the stored
                // snapshot.
                for (PathPoint p : step.points) {
                    drawPoints.add(new PathPoint(p.pointX, p.pointY));
                }

                // 重新构建路径
                if (drawPoints.size() > 0) {
                    rebuildPath(false);
                    if (mode == ToolMode.editPath) {
                        // Paths restored in edit mode are closed polygons, so the rebuilt open
                        // path is closed here.
                        drawPath.close();
                    }
                }

            } else {
                // 清空历史记录
                history.clear();
                // 清空编辑状态点集合
                drawPoints.clear();
                // 恢复模式为默认模式
                mode = ToolMode.none;
                // 清空路径
                drawPath.reset();

            }
            // 刷新界面
            refresh();
            // 通知历史状态发生变化
            notifyHistoryState();

        }

        /**
         * Tracks the largest distance ever reached between the two ends of the stroke. For
         * example, ends at (0,0) and (30,40) give 50. finishStroke uses this value to tell a tap
         * from a stroke.
         */
        void updateMaxSpan() {

            // 计算路径首尾点之间的距离并记录最大值
            float startX = drawPoints.get(0).pointX; // 获取起始点的X坐标
            float startY = drawPoints.get(0).pointY; // 获取起始点的Y坐标
            float endX = drawPoints.get(drawPoints.size() - 1).pointX; // 获取结束点的X坐标
            float endY = drawPoints.get(drawPoints.size() - 1).pointY; // 获取结束点的Y坐标

            double diagonal = distance(startX, startY, endX, endY); // 计算起始点与结束点之间的距离

            if (maxDiagonal < diagonal) {
                maxDiagonal = diagonal; // 更新最大距离
            }

        }

        //确定一个点集合边界
        Rect boundsOf(List<PathPoint> points) {

            // Null stands for "no value yet", so the first point sets all four bounds. An empty
            // list gives Rect(0,0,0,0), and intValue truncates fractions.
            Float minX = null, minY = null, maxX = null, maxY = null;

            for (PathPoint point : points) {
                if (minX == null || minX > point.pointX) {
                    minX = point.pointX;
                }
                if (maxX == null || maxX < point.pointX) {
                    maxX = point.pointX;
                }
                if (minY == null || minY > point.pointY) {
                    minY = point.pointY;
                }
                if (maxY == null || maxY < point.pointY) {
                    maxY = point.pointY;
                }
            }

            // 返回一个表示多边形边界的矩形对象
            return new Rect(
                    minX != null ? minX.intValue() : 0,
                    minY != null ? minY.intValue() : 0,
                    maxX != null ? maxX.intValue() : 0,
                    maxY != null ? maxY.intValue() : 0
            );
        }


        /**
         * Drops tail points that fall inside the start handle, so a stroke drawn back over its
         * start ends just before it.
         */
        void trimPathEnd() {

            if (drawPoints.size() == 0) {
                return;
            }

            // The square around the first point uses the small radius. For example, a radius of
            // 13.5 pixels becomes 13 before doubling, giving a square 26 pixels wide.
            Rect endRect = handleRect(drawPoints.get(0), smallHandleRadius);

            while (drawPoints.size() > 0 && endRect.contains(
                    (int) drawPoints.get(drawPoints.size() - 1).pointX,
                    (int) drawPoints.get(drawPoints.size() - 1).pointY)) {
                // 循环去除落在起点区域内的尾部顶点
                drawPoints.remove(drawPoints.size() - 1);
            }
        }

        // 将多边形的点集合重新采样
        void resample(List<PathPoint> points) {

            // Spaces points evenly along the closed outline, including the edge from the last
            // point back to the first.
            List<PathPoint> sampledPoints = new ArrayList<>();  // 存储重新采样后的点集合
            int size = points.size();

            double perimeter = perimeter(points);
            // For example, a perimeter of 3000 gives a spacing of 5, while a perimeter of 900
            // gives only 1.5 and is raised to 2.
            int s = (int) Math.max(2, perimeter / spacingDivisor);

            for (int i = 0; i < size; i++) {
                int nextIndex = (i + 1) % size;

                double len = distance(points.get(i).pointX, points.get(i).pointY,
                        points.get(nextIndex).pointX, points.get(nextIndex).pointY);

                // An edge shorter than the spacing keeps only its starting vertex.
                if (len < s) {
                    sampledPoints.add(points.get(i));  // 小于s的线段长度,直接添加顶点
                } else {
                    // Longer edges are split into n equal steps starting at the vertex. For
                    // example, an edge of length 12 with spacing 5 gives n = 2, so points land at
                    // 0 and 6 along it. The far vertex is added by the next edge.
                    int n = (int) (len / s);  // 计算需要插入的点的数量

                    for (int j = 0; j < n; j++) {
                        double x = points.get(i).pointX + ((points.get(nextIndex).pointX - points.get(i).pointX) * j) / (double) n;
                        double y = points.get(i).pointY + ((points.get(nextIndex).pointY - points.get(i).pointY) * j) / (double) n;

                        PathPoint p = new PathPoint((float) x, (float) y);  // 添加采样点
                        sampledPoints.add(p);
                    }
                }
            }

            // Resampling can keep crossings from the stroke, so simplify removes them.
            simplify(sampledPoints);  // 对采样点进行化简

            // The result always replaces drawPoints. Both callers pass drawPoints itself.
            drawPoints.clear();
            drawPoints.addAll(sampledPoints);  // 存储为重新采样后的点集合

        }

        // 将图的状态保存到历史记录中
        void pushHistory() {
            // HistoryEntry copies the points, so later changes to drawPoints do not reach the
            // snapshot.
            if (dirty) {
                HistoryEntry entry = new HistoryEntry(mode, anchor, drawPoints);
                history.add(entry);
                // The index points at the entry before the newest, which is the state undoStep
                // restores next.
                historyIndex = history.size() - 2;
            }
        }

        // 通知编辑状态
        void notifyEditState() {
            // 仅当有编辑回调时才执行
            if (callback != null) {
                // 判断是否处于编辑状态
                callback.onEditModeChanged(mode == ToolMode.editPath);
            }
        }

        // 通知历史记录状态
        void notifyHistoryState() {
            // 仅当有编辑回调时才执行
            if (callback != null) {
                // 判断是否有历史记录
                callback.onHistoryChanged(history.size() > 0);
            }
            // 通知编辑状态
            notifyEditState();
        }

        // 扫描路径中自相交的线段并去掉形成的环，每去掉一个环后从头重新扫描
        void simplify(List<PathPoint> points) {
            // Compares each edge a–b with each later edge c–d. When two edges cross, one side of
            // the loop is removed and the scan restarts from the beginning, because indices shift.
            // Lists of 10 points or fewer are never changed.
            scan:
            while (true) {
                int i = 0;
                int j = 1;
                // The loop condition lets i reach the size, but the break below ends the scan
                // first.
                while (i <= points.size()) {
                    // 检查是否需要增加了索引j
                    if (j >= points.size()) {
                        i++;
                        j = i + 1;
                    }

                    // 判断是否符合退出条件
                    if (i >= points.size() || j >= points.size()) {
                        break;
                    }

                    // 获取4个点的索引，实现点的划分
                    int a = i, b = (i + 1) % points.size(), c = j, d = (j + 1) % points.size();

                    // 交叉点判断
                    if (points.size() > 10 && a != d && b != c && a != c && b != d && c < points.size() && d < points.size() && segmentsIntersect(points.get(a).pointX, points.get(a).pointY, points.get(b).pointX, points.get(b).pointY, points.get(c).pointX, points.get(c).pointY, points.get(d).pointX, points.get(d).pointY)) {
                        // 环两侧的长度，保留较长的一侧
                        int leftLength = points.size() - d + a;
                        PathPoint start = points.get(d);

                        // 根据线段长度将其中的点从列表中删除
                        if (leftLength < d - a) {
                            // When the wrap side is shorter, the tail is trimmed back to point d
                            // and the head forward to point a, which keeps the a..d stretch.
                            while (points.size() > 0 && !points.get(points.size() - 1).equals(start)) {
                                points.remove(points.size() - 1);
                            }

                            start = points.get(a);
                            while (points.size() > 0 && !points.get(0).equals(start)) {
                                points.remove(0);
                            }

                            if (a == 0 && d == points.size() - 1) {
                                points.remove(points.size() - 1);
                            }
                        } else {
                            // Otherwise the points from a through d are dropped, so the path goes
                            // from the point before a straight to the point after d.
                            while ((points.size() > a && !points.get(a).equals(start))) {
                                points.remove(a);
                            }

                            while (points.size() > a && points.get(a).equals(start)) {
                                points.remove(a);
                            }
                        }
                        // Indices are stale after a removal, so the whole scan starts again.
                        continue scan;
                    }
                    j++;
                }
                return;
            }
        }

        // 依次扫描移除多边形中的小环
        boolean removeLoops() {
            // 当前线段起点的索引
            int i = 0;

            // Tests each edge i → i+1 against every edge starting two or more points later along
            // the open stroke. It removes small self-intersection loops and stops at the first
            // large one.
            while (i < this.drawPoints.size() - 2) {
                PathPoint a = this.drawPoints.get(i);
                PathPoint b = this.drawPoints.get(i + 1);
                int index = i + 2;

                while (index + 1 < this.drawPoints.size()) {
                    PathPoint c = this.drawPoints.get(index);
                    PathPoint d = this.drawPoints.get(index + 1);

                    // A cheap bounds check comes first, so the cross products are only computed
                    // for edges that could touch.
                    if (segmentsBoundsOverlap(c, d, b, a)) {
                        // 计算叉积
                        float pqr = crossProduct(c, a, b);
                        float pqs = crossProduct(a, d, b);
                        float qst = crossProduct(b, d, c);
                        float qsp = crossProduct(d, a, c);

                        // Each edge's end points lie on opposite sides of the other edge, or touch
                        // it, so the edges cross.
                        if (pqr * pqs >= 0 && qst * qsp >= 0) {
                            // The points from i up to index − 1 form the loop.
                            Rect boundingRect = boundsOf(this.drawPoints.subList(i, index));

                            // 环过大时不处理
                            if (boundingRect.width() > 30 || boundingRect.height() > 30) {
                                return false;
                            }

                            // 从子数组中移除循环点
                            for (int t = i; t < index; t++) {
                                // Removes index − i points, always at position i, because the list
                                // shifts left after each removal.
                                this.drawPoints.remove(i);
                            }

                            rebuildPath(false);
                        }
                    }
                    index++;
                }
                i++;
            }
            return true;
        }


        // 通过给定点和其他参数创建一个矩形
        Rect rectAround(PathPoint point, int width, int height) {
            // Half sizes are integer-divided and the centre is truncated. For example, a point at
            // (10.7, 20.2) with size 26 gives (-3, 7, 23, 33).
            int weightInt = width / 2;
            int heightInt = height / 2;
            return new Rect((int) (point.pointX - weightInt), (int) point.pointY - heightInt, (int) point.pointX + weightInt, (int) point.pointY + heightInt);
        }

        // 以给定点为中心、给定半径创建一个正方形
        Rect handleRect(PathPoint point, float handleRadiusDp) {
            // The cast applies to the radius before doubling. The value is already in pixels.
            return rectAround(point, (int) handleRadiusDp * 2, (int) handleRadiusDp * 2);
        }

        /**
         * 初始化布局
         */
        void initLayout() {
            // History is cleared even when no bitmap is set yet.
            listInit();

            if (sourceBitmap == null) {
                return;
            }

            // 计算距离边缘的距离
            double dw = DensityUtils.dpToPx(70);
            double dh = DensityUtils.dpToPx(20);

            // 可用于显示图片的宽度
            double dbw = viewWidth - dw * 2F;

            // 计算图片经过缩放后的宽度和高度
            double iw;
            double ih;

            double maxHeight = viewHeight - dh * 2;

            // 计算图片缩放比例
            double zoomPic = Math.min(maxHeight / sourceBitmap.getHeight(), dbw / sourceBitmap.getWidth());
            iw = sourceBitmap.getWidth() * zoomPic;
            ih = sourceBitmap.getHeight() * zoomPic;

            // 计算实际左边距和顶边距
            int top = (int) ((viewHeight - ih) / 2);
            // Centres the image. Continuing the example, top = (1920 − 330)/2 = 795 and left =
            // max(210, 210) = 210.
            int left = (int) Math.max((viewWidth - iw) / 2, dw);

            // 初始化图片显示区域
            imageRect = new Rect(left, top, (int) iw + left, (int) ih + top);
            // Source bounds for drawing the image and for mapping the cut path back to bitmap
            // pixels.
            bitmapRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            initialImageRect = new Rect(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);

            // 刷新视图
            refresh();

        }

        private void listInit() {
            history = new ArrayList<>();
        }


        // 计算两点之间的距离
        double distance(float x1, float y1, float x2, float y2) {
            // Works in float before the square root.
            float dx = x2 - x1;
            float dy = y2 - y1;
            return Math.sqrt(dx * dx + dy * dy);
        }

        // 判断两个矩形是否相交
        boolean intersects(Rect rect1, Rect rect2) {
            // Uses strict comparisons, so rectangles that only share an edge do not count as
            // intersecting.
            return rect1.left < rect2.right &&
                    rect2.left < rect1.right &&
                    rect1.top < rect2.bottom &&
                    rect2.top < rect1.bottom;
        }

        // 计算多边形的周长
        double perimeter(List<PathPoint> points) {
            // Treats the list as closed and sums every edge, including last to first. The value is
            // accumulated as float.
            float perimeter = 0.0F;
            int size = points.size();

            for (int i = 0; i < size; i++) {
                // Despite its name, prevIndex is the next point, wrapping to 0 after the last one.
                int prevIndex = (i + 1) % size;
                PathPoint p1 = points.get(i);
                PathPoint p2 = points.get(prevIndex);
                perimeter = (float) (perimeter + distance(p1.pointX, p1.pointY, p2.pointX, p2.pointY));
            }

            return perimeter;
        }

        // 计算角
        double angleAt(double originX, double originY, double x1, double y1, double x2, double y2) {

            // 根据给定的三个点的坐标计算三个点之间的夹角
            double temp1x = originX - x1;
            double temp1y = originY - y1;
            double temp2x = x2 - x1;
            double temp2y = y2 - y1;
            double dotProduct = temp1x * temp2x + temp1y * temp2y;
            double magnitudeProduct = Math.sqrt((temp1x * temp1x + temp1y * temp1y) * (temp2x * temp2x + temp2y * temp2y));
            return Math.acos(dotProduct / magnitudeProduct) * 180 / Math.PI;

        }

        // 判断两条线段是否相交
        boolean segmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {

            // 快速排斥：包围盒不相交
            if (Math.max(x1, x2) < Math.min(x3, x4) || Math.max(y1, y2) < Math.min(y3, y4)
                    || Math.max(x3, x4) < Math.min(x1, x2) || Math.max(y3, y4) < Math.min(y1, y2)) {
                // 两条线段没交叉
                return false;
            }

            // 跨立实验：每条线段的两个端点分别位于另一条线段所在直线的两侧
            float dy2 = y4 - y3;
            float dx2 = x4 - x3;
            // Both end points of the first segment lie strictly on the same side of the second
            // segment's line, so the segments cannot cross.
            if (((x1 - x3) * dy2 - (y1 - y3) * dx2) * ((x2 - x3) * dy2 - (y2 - y3) * dx2) > 0) {
                return false;
            }

            float dy1 = y2 - y1;
            float dx1 = x2 - x1;
            // Crossing requires the same test to pass the other way round. Touching or collinear
            // cases give a zero product and count as crossing.
            return !(((x3 - x1) * dy1 - (y3 - y1) * dx1) * ((x4 - x1) * dy1 - (y4 - y1) * dx1) > 0);
        }

        // 判断两条有向线段是有交集(线段边界)
        boolean segmentsBoundsOverlap(PathPoint a1, PathPoint a2, PathPoint b1, PathPoint b2) {

            // 检查两个线段边界是否有交集
            float agMinX = Math.min(b1.pointX, b2.pointX);
            // Only checks whether segment a1–a2 can reach the x and y range of b1–b2. Passing does
            // not mean the segments actually meet.
            float agMaxX = Math.max(b1.pointX, b2.pointX);

            // 如果两个线段都不在两点组成的矩形内,明显没有交点
            if ((a1.pointX < agMinX && a2.pointX < agMinX) ||
                    (a1.pointX > agMaxX && a2.pointX > agMaxX)) {
                return false;
            }

            float agMinY = Math.min(b1.pointY, b2.pointY);
            float agMaxY = Math.max(b1.pointY, b2.pointY);

            // 如果两个线段都不在两点组成的矩形内,明显没有交点
            if ((a1.pointY < agMinY && a2.pointY < agMinY) ||
                    (a1.pointY > agMaxY && a2.pointY > agMaxY)) {
                return false;
            }

            return true;
        }

        // 计算两个向量的外积(叉积)
        float crossProduct(PathPoint a, PathPoint b, PathPoint c) {

            // Z component of (a − c) × (b − c), whose sign tells which way a–c–b turns. For
            // example, a = (1,0), b = (0,1) and c = (0,0) give 1.
            return (a.pointX - c.pointX) * (b.pointY - c.pointY)
                    - (b.pointX - c.pointX) * (a.pointY - c.pointY);
        }


        /**
         * The ends count as joined when the small square around the first point overlaps the large
         * square around the last. That happens when they are closer than about 13dp + 18dp on both
         * axes.
         */
        boolean isClosed() {

            // 判断点是否处在首尾相连的状态
            if (drawPoints.size() == 0) {
                return false;
            }

            // 计算头部和尾部对应的图形区域
            Rect startRect = handleRect(drawPoints.get(0), smallHandleRadius);
            Rect endRect = handleRect(drawPoints.get(drawPoints.size() - 1), largeHandleRadius);

            // 判断首尾相连的图形边界是否有交集
            return intersects(startRect, endRect);

        }

        /**
         * 将绘制的点集合中的点限制在 imageRect 中定义的矩形区域内
         */
        void clampToRect() {
            // Walks from the anchored end toward the other end: backward from the tail for last or
            // none, forward from the head for first. It finds runs of points outside imageRect.
            int i = drawPoints.size() - 1;
            if (anchor == Anchor.first) {
                i = 0;
            }

            startIndex = -1;
            endIndex = -1;
            addTopLeft = false;
            addTopRight = false;
            addBottomLeft = false;
            addBottomRight = false;

            while (true) {
                // The end condition depends on the direction, because the index climbs for first
                // and falls otherwise.
                if (anchor == Anchor.first ? i >= drawPoints.size() : i < 0) {
                    break;
                }


                float x = drawPoints.get(i).pointX;
                float y = drawPoints.get(i).pointY;
                boolean modified = false;

                // Corner flags use >=, so a point exactly on a corner sets a flag even though it
                // counts as in bounds below.
                if (imageRect.left >= x && imageRect.top >= y) {
                    addTopLeft = true;
                }

                if (imageRect.right <= x && imageRect.top >= y) {
                    addTopRight = true;
                }

                if (imageRect.left >= x && imageRect.bottom <= y) {
                    addBottomLeft = true;
                }


                if (imageRect.right <= x && imageRect.bottom <= y) {
                    addBottomRight = true;
                }

                if (imageRect.left > x) {
                    x = imageRect.left;
                    modified = true;
                }
                if (imageRect.right < x) {
                    x = imageRect.right;
                    modified = true;
                }
                if (imageRect.top > y) {
                    y = imageRect.top;
                    modified = true;
                }
                if (imageRect.bottom < y) {
                    y = imageRect.bottom;
                    modified = true;
                }

                if (anchor == Anchor.first) {
                    // The first out-of-bounds point opens a run. The next in-bounds point closes
                    // it, and finalizeSelection cuts the run out and inserts the corners that were
                    // crossed.
                    if (modified && startIndex == -1) {
                        startIndex = i;
                    } else if (!modified && startIndex != -1) {
                        endIndex = i;
                        finalizeSelection();
                    }
                    i++;
                } else {
                    // Walking backward, the run's far end is found first, so it goes into endIndex
                    // and the in-bounds point that closes it becomes startIndex.
                    if (modified && endIndex == -1) {
                        endIndex = i;
                    } else if (!modified && endIndex != -1) {
                        startIndex = i;
                        finalizeSelection();
                    }
                    i--;
                }
            }

            // Runs that reached the end of the list without closing are not cut. This pass clamps
            // every remaining point onto the image edges.
            List<PathPoint> results = new ArrayList<>();
            for (i = 0; i < drawPoints.size(); i++) {

                PathPoint p = drawPoints.get(i);

                // 对顶点进行边界检查和修正
                float x = p.pointX;
                float y = p.pointY;

                // 检查x坐标是否超出矩形左边界或右边界
                if (imageRect.left > x) {
                    x = imageRect.left;
                }
                if (imageRect.right < x) {
                    x = imageRect.right;
                }

                // 检查y坐标是否超出矩形上边界或下边界
                if (imageRect.top > y) {
                    y = imageRect.top;
                }
                if (imageRect.bottom < y) {
                    y = imageRect.bottom;
                }

                PathPoint resultPoint = new PathPoint(x, y);
                results.add(resultPoint);
            }

            // 将修正后的顶点集合更新到绘制顶点集合
            drawPoints.clear();
            drawPoints.addAll(results);

            // 重新构建路径
            rebuildPath(false);
        }

        /**
         * 构建截取后的位图
         *
         * @return 位图
         */
        Bitmap buildCutBitmap() {
            // Returns null without an image. Otherwise it returns the smallest bitmap that holds
            // the polygon, with pixels outside the outline left transparent.
            if (sourceBitmap == null) {
                return null;
            }
            try {
                List<PathPoint> apts = new ArrayList<>();
                //获取缩放比例

                float eachScale = (float) bitmapRect.height() / imageRect.height();

                for (int i = 0; i < drawPoints.size(); i++) {
                    float x = drawPoints.get(i).pointX;
                    float y = drawPoints.get(i).pointY;
                    apts.add(new PathPoint(
                            (x - imageRect.left) * eachScale,
                            (y - imageRect.top) * eachScale
                    ));
                }

                Path path = new Path();
                // The value -1 marks that no bounds are set yet. The mapped points are clamped
                // inside the image, so they are never negative.
                float sx = -1, ex = -1, sy = -1, ey = -1;
                for (int i = 0; i < apts.size(); i++) {
                    PathPoint p = apts.get(i);
                    if (i == 0) {
                        path.moveTo(p.pointX, p.pointY);
                    } else {
                        path.lineTo(p.pointX, p.pointY);
                    }

                    if (sx == -1) {
                        sx = p.pointX;
                        ex = sx;
                        sy = p.pointY;
                        ey = sy;
                    } else {
                        if (sx > p.pointX) {
                            sx = p.pointX;
                        }
                        if (sy > p.pointY) {
                            sy = p.pointY;
                        }
                        if (ex < p.pointX) {
                            ex = p.pointX;
                        }
                        if (ey < p.pointY) {
                            ey = p.pointY;
                        }
                    }
                }
                // The polygon is closed explicitly, since the point list does not repeat its first
                // point.
                path.close();

                // The output has the size of the polygon's bounding box in bitmap pixels. A zero
                // width or height makes createBitmap throw, and the catch returns null.
                Bitmap polygonBitmap = Bitmap.createBitmap((int) (ex - sx), (int) (ey - sy), Bitmap.Config.ARGB_8888); // 创建一个空的Bitmap，并设置宽度和高度
                Canvas cutCanvas = new Canvas(polygonBitmap); // 创建在该位图上绘制的Canvas
                Paint pnt = new Paint();
                pnt.setAntiAlias(true);
                // An offscreen layer lets the path act as an alpha mask before the result is
                // composited onto the output bitmap.
                int layer = cutCanvas.saveLayer(0, 0, polygonBitmap.getWidth(), polygonBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG); // 保存当前图层的状态
                // Shifts the drawing so the bounding box's top-left corner lands at the output
                // origin.
                cutCanvas.translate(-sx, -sy);
                pnt.setStyle(Paint.Style.FILL);
                cutCanvas.drawPath(path, pnt);
                pnt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // SRC_IN keeps image pixels only where the filled path is opaque. The image is
                // drawn at 0,0 in its own pixels, matching the mapped points.
                cutCanvas.drawBitmap(sourceBitmap, 0, 0, pnt);
                pnt.setXfermode(null);
                cutCanvas.restoreToCount(layer);

                return polygonBitmap;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // 切换到多边形编辑模式
        void switchToEdit() {
            // Switches to editing mode before rebuilding, because resample and rebuildPath(true)
            // expect the closed-polygon form.
            mode = ToolMode.editPath;  // 将工具栏模式切换为多边形编辑模式
            resample(this.drawPoints); // 对多边形点进行重新采样
            rebuildPath(true);         // 构建闭合路径
            refresh();                 // 刷新界面
        }

        //绘制工具
        void drawOverlay(Canvas canvas) {

            // Without an image nothing is drawn. That is also the point at which imageRect is
            // still unset.
            if (sourceBitmap == null) {
                return;
            }

            //清除当前画布的内容
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            canvas.drawBitmap(sourceBitmap, bitmapRect, imageRect, bitmapPaint);

            // In draw mode, a dashed open outline with a handle at each end is shown, and the
            // anchored end gets the larger handle.
            if (mode == ToolMode.drawPath) {
                if (drawPoints.size() > 1) {
                    drawOutline(canvas, drawPath);
                    if (anchor == Anchor.first) {
                        drawHandle(canvas, drawPoints.get(0), largeHandleRadius);
                        drawHandle(canvas, drawPoints.get(drawPoints.size() - 1), smallHandleRadius);

                    } else if (anchor == Anchor.last) {
                        drawHandle(canvas, drawPoints.get(0), smallHandleRadius);
                        drawHandle(canvas, drawPoints.get(drawPoints.size() - 1), largeHandleRadius);

                    } else {
                        drawHandle(canvas, drawPoints.get(0), smallHandleRadius);
                        drawHandle(canvas, drawPoints.get(drawPoints.size() - 1), smallHandleRadius);
                    }

                }

            } else if (mode == ToolMode.editPath) {

                // 保存当前图层的状态并设置为新的图层
                int action = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

                // 绘制半透明遮罩
                canvas.drawRect(imageRect, maskPaint);

                // 用 DST_OUT 在遮罩上挖空路径区域
                maskPaint.setXfermode(xferMode);
                // An opaque color makes the DST_OUT fill clear the mask completely inside the
                // path.
                maskPaint.setColor(whiteColor);
                canvas.drawPath(drawPath, maskPaint);

                // 重置图层混合模式
                maskPaint.setXfermode(null);
                // Restores the mask color so the next frame draws the translucent mask again.
                maskPaint.setColor(1711276032);

                // 恢复之前的图层状态
                canvas.restoreToCount(action);

                // The border is drawn after the layer is restored, so it sits on top of both the
                // image and the mask.
                linePaint.setColor(whiteColor);
                linePaint.setStrokeWidth(borderWidth);
                canvas.drawPath(drawPath, linePaint);

            }

        }

        /**
         * Draws a filled circle with an outline ring 1 pixel larger in radius. The ring changes
         * linePaint's color and width, and drawOverlay sets them again before its own border.
         */
        void drawHandle(Canvas canvas, PathPoint point, float radius) {

            // 设置填充的颜色为白色
            fillPaint.setColor(whiteColor);

            // 画重心点为 point，半径为 radius 的圆
            canvas.drawCircle(point.pointX, point.pointY, radius, fillPaint);

            // 设置线条的颜色为阴影色
            linePaint.setColor(shadowColor);

            // 设置线条的宽度为 3
            linePaint.setStrokeWidth(3);

            // 画重心点为 point，半径为 radius+1 的圆
            canvas.drawCircle(point.pointX, point.pointY, radius + 1F, linePaint);

        }

        // 绘制图形的轮廓
        void drawOutline(Canvas canvas, Path path) {
            // 使用预定义的样式绘制path所定义的轮廓
            canvas.drawPath(path, dashPaint);
        }

        //构建出新路径
        void rebuildPath(boolean ignoreAnchor) {

            // Rebuilds drawPath from drawPoints. true gives a closed polygon, false gives an open
            // stroke.
            if (drawPoints.size() == 0) {
                return;
            }

            drawPath.reset();
            // With anchor first, the points are visited from last to first.
            if (anchor == Anchor.first) {
                if (ignoreAnchor) {
                    drawPath.moveTo(drawPoints.get(0).pointX, drawPoints.get(0).pointY);
                } else {
                    // The open stroke starts at the tail and runs back toward the head.
                    drawPath.moveTo(drawPoints.get(drawPoints.size() - 1).pointX, drawPoints.get(drawPoints.size() - 1).pointY);
                }
                for (int i = drawPoints.size() - 1; i >= 0; i--) {
                    drawPath.lineTo(drawPoints.get(i).pointX, drawPoints.get(i).pointY);
                }
            } else {
                if (ignoreAnchor) {
                    // The closed form starts at the last point so the first lineTo draws the
                    // closing edge, and close() then seals the path.
                    drawPath.moveTo(drawPoints.get(drawPoints.size() - 1).pointX, drawPoints.get(drawPoints.size() - 1).pointY);
                } else {
                    // The open stroke starts at the first point, so the first lineTo has length
                    // zero.
                    drawPath.moveTo(drawPoints.get(0).pointX, drawPoints.get(0).pointY);
                }
                for (int i = 0; i < drawPoints.size(); i++) {
                    drawPath.lineTo(drawPoints.get(i).pointX, drawPoints.get(i).pointY);
                }
            }
            if (ignoreAnchor) {
                drawPath.close();
            }
        }

    }

    //触碰点
    private class TouchPoint {
        float imageY;
        float imageX;

        public TouchPoint(float x, float y) {
            // Maps a screen touch back into unzoomed view coordinates by undoing the cropRect
            // transform. For example, with cropRect.left at -100, a width of 2000 and a view 1000
            // wide, the scale is 2, so a touch at x = 500 maps to (500 + 100)/2 = 300.
            float scaleX = (float) cropRect.width() / viewRect.width();

            float left = (x - cropRect.left) / scaleX;
            // Uses the x scale for y as well, since cropRect keeps the view's aspect ratio.
            float top = (y - cropRect.top) / scaleX;

            imageX = left;
            imageY = top;
        }

        public float getImageX() {
            return imageX;
        }

        public float getImageY() {
            return imageY;
        }
    }

    //路径点
    private static class PathPoint {
        /**
         * Coordinates are mutable so smoothPoints can move points in place.
         */
        float pointX;
        float pointY;

        public PathPoint(float x, float y) {
            pointX = x;
            pointY = y;
        }

        public void setPosition(float x, float y) {
            pointX = x;
            pointY = y;
        }

        @Override
        public boolean equals(Object object) {

            if (object == null) {
                return false;
            }

            if (PathPoint.class != object.getClass()) {
                return false;
            }

            PathPoint point = (PathPoint) object;

            // Compares exact float values. addPoint's duplicate check, simplify and
            // finalizeSelection all rely on this value equality.
            if (Float.compare(point.pointX, pointX) != 0) {
                return false;
            }

            return Float.compare(point.pointY, pointY) == 0;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal points hash alike.
            return Objects.hash(pointX, pointY);
        }
    }

    /**
     * Immutable snapshot of one committed step, with its mode and anchor at the time and its own
     * copy of the points.
     */
    private static class HistoryEntry {

        final List<PathPoint> points = new ArrayList<>();
        final ToolMode mode;
        final Anchor anchor;

        HistoryEntry(ToolMode mode, Anchor anchor, List<PathPoint> points) {
            this.mode = mode;
            this.anchor = anchor;
            for (PathPoint point : points) {
                // Copies each point, so later changes to drawPoints or smoothing cannot change the
                // stored step.
                this.points.add(new PathPoint(point.pointX, point.pointY));
            }
        }

    }

    // 枚举类ToolMode，表示当前的工具模式
    enum ToolMode {
        drawPath, // 表示绘制路径的模式
        editPath, // 表示编辑路径的模式
        none // 表示未选择任何模式
    }

    // 枚举类Anchor，表示当前的锚点位置
    enum Anchor {
        first, // 表示锚点在图形的第一个点
        last, // 表示锚点在图形的最后一个点
        none // 表示未选择任何锚点
    }
}
