/*
 * Web view that fakes rounded corners. After the normal drawing, it fills everything outside a
 * rounded rectangle the size of the view with borderColor. Defaults for the radius and colour come
 * from resources, and XML attributes can override them.
 */
package cn.melberix.nctcontest.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import cn.melberix.nctcontest.R;

import com.melberix.base.web.DWebView;

public class RoundWebView extends DWebView {

    /**
     * Path and bounds are kept as fields and reset on each draw, so the draw pass does not
     * allocate them.
     */
    private Path clipPath;
    private RectF bounds;
    int borderColor;
    int cornerRadius;

    public RoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipPath = new Path();
        bounds = new RectF();
        borderColor = getResources().getColor(R.color.color_white);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.dimen_20);
        // The attributes are read after the defaults are set, so cornerRadius falls back to the
        // resource value when the attribute is missing.
        readAttributes(context, attrs);
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        return paint;
    }

    private void readAttributes(@NonNull Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundWebView);
        // getDimension returns pixels as a float; the cast truncates the fraction.
        cornerRadius = (int) a.getDimension(R.styleable.RoundWebView_webviewRadius, cornerRadius);
        borderColor = a.getColor(R.styleable.RoundWebView_webviewBorderColor, getResources().getColor(R.color.color_white));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paint everything outside the rounded rectangle to mask the corners
        clipPath.reset();
        // Inverse winding makes the fill cover the area outside the rounded rectangle, leaving the
        // rectangle's inside untouched.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // A new FILL paint is built on every draw with the current borderColor, which is why the
        // masked corners match that colour.
        canvas.drawPath(clipPath, createPaint());
    }
}
