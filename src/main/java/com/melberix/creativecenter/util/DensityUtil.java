/*
 * Converts between dp, sp and pixels using a context's display metrics, falling back to the system
 * metrics when there is no context. It also reads the screen size and status bar height and
 * decides whether the device counts as a tablet. setCustomDensity rewrites an activity's own
 * metrics, and every later conversion through that activity's resources then uses them. The
 * remaining helpers round a view's corners, dim a view while it is pressed and space list items.
 */
package com.melberix.creativecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.CreativeCenterUtils;

/**
 * Unit conversions and screen facts for the editor's views, with a few view shaping helpers.
 */
public class DensityUtil {

    /**
     * This is the application held by CreativeCenterUtils, used when a caller passes no context.
     */
    private static Context appContext() {
        return CreativeCenterUtils.getInstance().getApplication();
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system-wide metrics, which setCustomDensity never
        // changes.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(appContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds non-negative values to the nearest pixel. For
        // example, 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2pxBySystem(float dp) {
        return dpToPxBySystem(dp);
    }

    public static int dpToPxBySystem(float dp) {
        // This always uses the system metrics, so the result ignores any density set by
        // setCustomDensity.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // applyDimension multiplies by scaledDensity, so the user's font scale applies. The cast
        // truncates rather than rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static boolean isPad() {
        return isPad(appContext());
    }

    public static boolean isPad(Context context) {
        Context c = context == null ? appContext() : context;
        // smallestScreenWidthDp comes from the configuration, so setCustomDensity does not change
        // the answer. A value of 600 dp or more counts as a tablet, and with no context and no
        // application the answer is false.
        return c != null && c.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        return isPad();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Scales the activity's density so that its width is 360 dp wide on phones, as the editor's
     * layouts were drawn for that width.
     */
    public static void setCustomDensity(@NonNull Activity activity) {
        // The application's metrics supply the real pixel size and the font scale the new values
        // are based on.
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        int shortSide = Math.min(app.widthPixels, app.heightPixels);
        // Nothing changes on tablets or while the screen size is still unknown.
        if (shortSide <= 0 || isPad(activity)) {
            return;
        }
        // For example, a 1080 px short side gives density 3.0, so 360 dp fills that side.
        float density = shortSide / 360f;
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        m.density = density;
        // This keeps the user's font scale. With app density 2.75 and scaledDensity 3.025 (a ratio
        // of 1.1), the new scaledDensity is 3.3.
        m.scaledDensity = density * (app.scaledDensity / app.density);
        // 160 dpi equals density 1, so density 3.0 gives 480.
        m.densityDpi = (int) (160 * density);
    }

    public static void setRoundCorner(View view, float radiusDp) {
        setCornerRadius(view, radiusDp);
    }

    public static void clipRoundCorner(View view, float radiusDp) {
        setCornerRadius(view, radiusDp);
    }

    public static void setCornerRadius(View view, float radiusDp) {
        // The radius is converted once here, so a later density change does not update it.
        final int radius = dpToPx(view.getContext(), radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The view's size is read at each outline request, so the rounding follows
                // resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline would shape only the shadow and not the drawn content.
        view.setClipToOutline(true);
    }

    /**
     * Dims the view while it is pressed.
     */
    public static void setPressEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // Returning false passes the event on to the view's own click and touch handling.
            return false;
        });
    }

    public static void setRecyclerSpacing(RecyclerView recyclerView, float spacingDp) {
        final int spacing = dpToPx(recyclerView.getContext(), spacingDp);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets the gap on its right and bottom edges, including the last item
                // in a row or column.
                outRect.set(0, 0, spacing, spacing);
            }
        });
    }
}
