/*
 * Supplies data binding adapters that let layouts set a view's layout size, margins, padding,
 * state, text size, scale and offset through custom "creative_" attributes. Each static method
 * runs when the binding code applies its attribute's value, and it acts on the view directly with
 * no state of its own. Adapters that change layout params read the view's current params, edit one
 * field and pass the same object back through setLayoutParams. Float-valued attributes are pixels
 * truncated by an int cast, while the "_dp" variants take whole dp and convert them with
 * DensityUtil.dpToPx.
 */
package com.melberix.creativecenter.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.BindingAdapter;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CreativeRoundStrokeImageView2;
import com.melberix.creativecenter.util.DensityUtil;

/**
 * @description view属性转换
 */
public class ViewBindingAdapters {
    @BindingAdapter("creative_common_tv_btn_style")
    public static void setCommonTvBtnStyle(TextView tv, boolean isLarge) {
        // Left and right get the same value and top and bottom the same, so isLarge true gives
        // 20/6/20/6 dp and false gives 18/4/18/4 dp, each converted to pixels separately.
        tv.setPadding(DensityUtil.dpToPx(tv.getContext(), isLarge ? 20.0F : 18.0F), DensityUtil.dpToPx(tv.getContext(), isLarge ? 6.0F : 4.0F), DensityUtil.dpToPx(tv.getContext(), isLarge ? 20.0F : 18.0F), DensityUtil.dpToPx(tv.getContext(), isLarge ? 6.0F : 4.0F));
        tv.setBackgroundResource(R.drawable.creative_bg_tag);
        tv.setGravity(Gravity.CENTER);
        // The size is in dp rather than sp, so it does not follow the system font scale; 16 for
        // large, 14 otherwise.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isLarge ? 16 : 14);
    }

    @BindingAdapter("creative_layout_constraintDimensionRatio")
    public static void setDimensionRatio(View view, String ratio) {
        // The cast only succeeds when the params are ConstraintLayout params; any exception,
        // including a failed cast or null params, is dropped and the view keeps its layout.
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.dimensionRatio = ratio;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    @BindingAdapter("creative_enable")
    public static void setEnabled(View view, boolean enable) {
        view.setEnabled(enable);
    }

    @BindingAdapter("creative_guide_start")
    public static void setGuideStart(Guideline view, float value) {
        // Pixel offset from the guideline's beginning edge; 12.8 becomes 12 through the cast.
        view.setGuidelineBegin((int) value);
    }

    @BindingAdapter("creative_layout_height")
    public static void setLayoutHeight(View view, float value) {
        // Requires MarginLayoutParams, otherwise the cast throws; every margin, width and height
        // adapter below uses the same cast and has the same requirement.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Negative values pass straight through, so -1 and -2 land on MATCH_PARENT and
        // WRAP_CONTENT.
        lp.height = (int) value;
        // Passing the edited params back is what requests a new layout; editing lp alone would not
        // move the view.
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_height_dp")
    public static void setLayoutHeightDp(View view, int value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.height = DensityUtil.dpToPx(view.getContext(), value);
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_margin_bottom")
    public static void setLayoutMarginBottom(View view, float value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = (int) value;
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_margin_bottom_dp")
    public static void setLayoutMarginBottomDp(View view, int value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = DensityUtil.dpToPx(view.getContext(), value);
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_margin_end")
    public static void setLayoutMarginEnd(View view, float value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The end margin is relative: it resolves to the right side in left-to-right layouts and
        // to the left side in right-to-left ones.
        lp.setMarginEnd((int) value);
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_margin_start")
    public static void setLayoutMarginStart(View view, float value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMarginStart((int) value);
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_margin_top")
    public static void setLayoutMarginTop(View view, float value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = (int) value;
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_margin_top_dp")
    public static void setLayoutMarginTopInt(View view, int value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = DensityUtil.dpToPx(view.getContext(), value);
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_width")
    public static void setLayoutWidth(View view, float value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.width = (int) value;
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_layout_witdh_dp")
    public static void setLayoutWidthDp(View view, int value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.width = DensityUtil.dpToPx(view.getContext(), value);
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_margin")
    public static void setMargin(View view, float value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // setMargins writes left, top, right and bottom, so this margin is absolute and not
        // start/end relative like the start and end adapters.
        lp.setMargins((int) value, (int) value, (int) value, (int) value);
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_padding_bottom")
    public static void setPaddingBottom(View view, float value) {
        // The other three relative paddings are read back so only the bottom changes; the start,
        // end and top adapters below follow the same pattern.
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), (int) value);
    }

    @BindingAdapter("creative_layout_roundimage_corner_radius")
    public static void setRoundImageCornerRadius(View view, float radius) {
        try {
            // Views of any other type are left untouched, and any exception thrown while setting
            // the radius is dropped.
            if (view instanceof CreativeRoundStrokeImageView2) {
                CreativeRoundStrokeImageView2 roundImageView = (CreativeRoundStrokeImageView2) view;
                roundImageView.setmRadius(radius);
            }
        } catch (Exception e) {
        }
    }

    @BindingAdapter("creative_selected")
    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter("creative_text_size")
    public static void setTextSize(TextView view, float textSize) {
        // Raw pixels with no density or font scaling, so 24f sets 24px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @BindingAdapter("creative_padding")
    public static void setPadding(View view, float value) {
        // Start and end are relative, so start is the right side in a right-to-left layout; all
        // four sides get the same truncated value.
        view.setPaddingRelative((int) value, (int) value, (int) value, (int) value);
    }

    @BindingAdapter("creative_padding_dp")
    public static void setPaddingDp(View view, int value) {
        int dpToPx = DensityUtil.dpToPx(view.getContext(), value);
        view.setPaddingRelative(dpToPx, dpToPx, dpToPx, dpToPx);
    }

    @BindingAdapter("creative_padding_end")
    public static void setPaddingEnd(View view, float value) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), (int) value, view.getPaddingBottom());
    }

    @BindingAdapter("creative_padding_start")
    public static void setPaddingStart(View view, float value) {
        view.setPaddingRelative((int) value, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    @BindingAdapter("creative_padding_top")
    public static void setPaddingTop(View view, float value) {
        view.setPaddingRelative(view.getPaddingStart(), (int) value, view.getPaddingEnd(), view.getPaddingBottom());
    }

    @BindingAdapter("creative_activated")
    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }

    @BindingAdapter("creative_content_description")
    public static void setContentDescription(View view, String description) {
        view.setContentDescription(description);
    }

    /**
     * Width and height both take the value, in pixels.
     */
    @BindingAdapter("creative_icon_size")
    public static void setIconSize(View view, float size) {
        // Shares the creative_view_size body, so both attributes behave the same.
        setViewSize(view, size);
    }

    @BindingAdapter("creative_view_size")
    public static void setViewSize(View view, float size) {
        // Uses the base LayoutParams type, so unlike the margin adapters it works under any
        // parent, but the view must already have params.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) size;
        lp.height = (int) size;
        view.setLayoutParams(lp);
    }

    @BindingAdapter("creative_scale_x")
    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    @BindingAdapter("creative_scale_y")
    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }

    /**
     * Moves the view up by the given pixels.
     */
    @BindingAdapter("creative_view_offset")
    public static void setViewOffset(View view, float offset) {
        // Translation applies at draw time and leaves layout and neighbouring views unchanged; a
        // negative offset moves the view down, e.g. -8 gives translationY 8.
        view.setTranslationY(-offset);
    }
}
