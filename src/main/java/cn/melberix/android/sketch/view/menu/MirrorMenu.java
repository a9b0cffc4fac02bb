/*
 * A panel of three buttons that flips the bound SketchView's content left-right or up-down, or
 * turns it 90 degrees. Each click is throttled, matched by view id, reported as an event, and then
 * passed to the controller's rotateAndFlip. The panel is visible only while the current tool has
 * type 7. bindController must run before any click, because the handlers use the controller
 * directly.
 */
package cn.melberix.android.sketch.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.model.ParamsBuilder;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

public class MirrorMenu extends LinearLayout implements PaintChangeListener, View.OnClickListener {

    private View flipLeftRightButton;
    private View flipRotateButton;
    private View flipUpDownButton;

    private SketchView controller;

    public MirrorMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_mirror_menu, this);
        flipLeftRightButton = findViewById(R.id.iv_flip_left_right);
        flipLeftRightButton.setOnClickListener(this);
        flipRotateButton = findViewById(R.id.iv_flip_rotate);
        flipRotateButton.setOnClickListener(this);
        flipUpDownButton = findViewById(R.id.iv_flip_up_down);
        flipUpDownButton.setOnClickListener(this);
        applyButtonSizes();
    }

    private void applyButtonSizes() {
        if (SketchLauncher.getInstance().debugEnabled) {
            // When debugEnabled is set, each button becomes 40 dp square with 7 dp padding on
            // every side, leaving a 26 dp content area, and gets a 20 dp bottom margin.
            int padding = UiUtils.dpToPx(getContext(), 7);
            flipUpDownButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40);
            flipUpDownButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40);
            flipUpDownButton.setPadding(padding, padding, padding, padding);
            flipLeftRightButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40);
            flipLeftRightButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40);
            flipLeftRightButton.setPadding(padding, padding, padding, padding);
            flipRotateButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40);
            flipRotateButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40);
            flipRotateButton.setPadding(padding, padding, padding, padding);
            ((MarginLayoutParams) flipUpDownButton.getLayoutParams()).bottomMargin = UiUtils.dpToPx(getContext(), 20);
            ((MarginLayoutParams) flipLeftRightButton.getLayoutParams()).bottomMargin = UiUtils.dpToPx(getContext(), 20);
            ((MarginLayoutParams) flipRotateButton.getLayoutParams()).bottomMargin = UiUtils.dpToPx(getContext(), 20);
        }
    }

    public void bindController(SketchView controller) {
        this.controller = controller;
        // The only listener registered is for paint changes, which drives this menu's visibility.
        this.controller.addPaintChangeListener(this);
    }

    public void onFlipLeftRightClick(View v) {
        controller.reportEvent("翻转类型", ParamsBuilder.create().withRevolveType("左右").getParams());
        // A left-right flip passes angle 0 with only the first flip flag set.
        controller.rotateAndFlip(0, true, false, true);
    }

    public void onFlipRotateClick(View v) {
        controller.reportEvent("翻转类型", ParamsBuilder.create().withRevolveType("顺时针").getParams());
        // A rotation passes 90 with both flip flags false.
        controller.rotateAndFlip(90, false, false, true);
    }

    @Override
    public void changePaint(Tool tool) {
        // A null tool, or any type other than 7, removes the menu from layout.
        if (tool != null && tool.getToolType() == 7) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void onFlipUpDownClick(View v) {
        controller.reportEvent("翻转类型", ParamsBuilder.create().withRevolveType("上下").getParams());
        // An up-down flip passes angle 0 with only the second flip flag set.
        controller.rotateAndFlip(0, false, true, true);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is dropped before any event is reported or any flip is applied.
        if (UiUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_flip_up_down) {
            onFlipUpDownClick(v);
        } else if (id == R.id.iv_flip_rotate) {
            onFlipRotateClick(v);
        } else if (id == R.id.iv_flip_left_right) {
            onFlipLeftRightClick(v);
        }
    }
}
