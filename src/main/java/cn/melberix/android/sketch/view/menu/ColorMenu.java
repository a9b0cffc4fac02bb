/*
 * A side panel that sets the pen colour of a bound SketchView. The colour comes from a fixed
 * palette list, a custom colour circle, or a lazily created picker popup. Every choice goes
 * through the controller's applyColor. The panel also listens to the controller for tool, scale,
 * crop and edit events, and shows, hides or slides itself and its panels in response. List scroll
 * position and an isRightSide flag decide whether fade masks appear at the list ends.
 * bindController must be called before any click or popup dismissal, because those handlers use
 * the controller directly.
 */
package cn.melberix.android.sketch.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.adapter.ColorChooseAdapter;
import cn.melberix.android.sketch.listener.CropListener;
import cn.melberix.android.sketch.listener.EditListenerAdapter;
import cn.melberix.android.sketch.listener.ItemClickListener;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.listener.RectScaleListener;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.utils.ViewAnimator;
import cn.melberix.android.sketch.view.CircleColorView;
import cn.melberix.android.sketch.view.PickColorView;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

import java.util.Arrays;
import java.util.List;

public class ColorMenu extends FrameLayout implements View.OnClickListener, PickColorView.ColorPickListener, ItemClickListener, PaintChangeListener, RectScaleListener, CropListener {

    private View topPanel, bottomPanel, topMask, bottomMask;
    private RecyclerView colorList;
    private CircleColorView colorCircle;
    private FrameLayout colorButton;
    private ColorChooseAdapter colorAdapter;
    /**
     * This holds the bottom panel's translation as inflated from the layout. It is treated as the
     * panels' resting position, and hiding slides them to its negative.
     */
    private float panelOffset;

    private PopupWindow colorPopup;
    private PickColorView colorPicker;
    private boolean isRightSide;
    /**
     * The palette holds twenty fully opaque ARGB colours. Arrays.asList makes it fixed-size, and
     * the adapter receives this same list.
     */
    private List<Integer> colors = Arrays.asList(0xFF884FEB, 0xFFFF053C, 0xFFFE653C, 0xFFFFD600, 0xFFFFFF00, 0xFFA8FF00, 0xFF2CD02A, 0xFF4ED8B8,
            0xFF85D6FF, 0xFF4EB6FF, 0xFF1884ED, 0xFF3F4CF0, 0xFF8114FF, 0xFFD05CFF, 0xFFFF2A7F, 0xFFFF59A4, 0xFFFFD3C8, 0xFFFFFFFF, 0xFFBDBDBD, 0xFF000000);
    /**
     * Both indexes are updated only in the scroll callback, so they stay 0 until the list first
     * scrolls.
     */
    private int firstVisibleIndex, lastVisibleIndex;
    private SketchView controller;
    private int savedLeft;
    /**
     * onClose sets this flag so the dismiss listener does not reapply the pen colour. The listener
     * then clears it.
     */
    private boolean skipColorApply;

    public ColorMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.sketch_color_menu, this);
        topPanel = findViewById(R.id.rl_indicate_top);
        bottomPanel = findViewById(R.id.view_indicate);
        topMask = findViewById(R.id.top_mask);
        bottomMask = findViewById(R.id.bottom_mask);
        // This must be read after inflation and before applyButtonSizes, which copies it to the
        // top panel.
        panelOffset = bottomPanel.getTranslationY();
        colorList = findViewById(R.id.rv_palette);
        colorCircle = findViewById(R.id.circle_color);
        colorButton = findViewById(R.id.stick_color);
        colorList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each palette row gets a gap below it: 32 dp when debugEnabled is set, otherwise 15 dp.
        final int bottomOffset = UiUtils.dpToPx(getContext(), SketchLauncher.getInstance().debugEnabled ? 32 : 15);
        colorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = bottomOffset;
            }
        });
        colorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The last index counts only fully visible rows, while the first counts partly
                // visible ones. So the bottom mask hides only once the final colour is wholly
                // shown, and the top mask shows only once row 0 has fully scrolled away.
                lastVisibleIndex = manager.findLastCompletelyVisibleItemPosition();
                firstVisibleIndex = manager.findFirstVisibleItemPosition();
                updateMasks();
            }
        });
        colorAdapter = new ColorChooseAdapter(colors, getContext());
        colorList.setAdapter(colorAdapter);
        // The circle starts selected but unchecked, with a 1-pixel stroke.
        colorCircle.setSelected(true);
        colorCircle.setChecked(false);
        colorCircle.setStokeWidth(1);
        colorButton.setOnClickListener(this);
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel saves figure edits and closes the popup if it is open. The null check
                // avoids creating the popup just to ask whether it is showing.
                if (UiUtils.isFastClick()) {
                    return;
                }
                controller.saveFigureEdits();
                if (colorPopup != null && getColorPop().isShowing()) {
                    getColorPop().dismiss();
                }
            }
        });
        applyButtonSizes();
    }

    private void applyButtonSizes() {
        if (SketchLauncher.getInstance().debugEnabled) {
            topMask.getLayoutParams().width = UiUtils.dpToPx(getContext(), 56);
            topMask.getLayoutParams().height = UiUtils.dpToPx(getContext(), 56);
            bottomMask.getLayoutParams().width = UiUtils.dpToPx(getContext(), 56);
            bottomMask.getLayoutParams().height = UiUtils.dpToPx(getContext(), 56);
            colorCircle.getLayoutParams().width = UiUtils.dpToPx(getContext(), 36);
            colorCircle.getLayoutParams().height = UiUtils.dpToPx(getContext(), 36);
        }
        // The top panel is aligned with the bottom panel's resting offset.
        topPanel.setTranslationY(panelOffset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While text is being typed, returning false keeps touches from reaching the menu and its
        // children.
        if (controller != null && controller.isTextInputting()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void restoreColorOnDismiss() {
        UiUtils.isFastClick();
        // A normal dismissal reapplies the pen paint's current colour. A dismissal started by
        // onClose skips that, and the flag is reset in both cases.
        if (!skipColorApply) {
            int selectedColor = controller.getPenPaint().getColor();
            controller.applyColor(selectedColor, false, false);
        }
        skipColorApply = false;
    }

    private void chooseCircleColor() {
        colorCircle.setChecked(true);
        colorAdapter.clearSelection();
        controller.applyColor(colorCircle.getColor(), false, false);
    }

    /**
     * The first tap on the circle button, when the circle holds a colour but is not checked, only
     * selects that colour. A tap when it is already checked, or has no colour yet, opens the
     * picker.
     */
    @Override
    public void onClick(View v) {
        if (UiUtils.isFastClick()) {
            return;
        }
        if (v == colorButton) {
            if (colorCircle.hasColor() && !colorCircle.isChecked()) {
                chooseCircleColor();
                return;
            }
            showColorPopup();
        }
    }

    @Override
    public void onColorSelected(int color, boolean selected) {
        // A colour from the picker becomes the circle's colour and clears any palette selection.
        // It is the one path that passes true and the selected flag to applyColor.
        colorCircle.setColor(color);
        colorCircle.setChecked(true);
        colorAdapter.clearSelection();
        controller.applyColor(colorCircle.getColor(), true, selected);
    }

    public void onColorChosen(int color) {
        onColorSelected(color, true);
        // getColorPop() is called only to make sure colorPicker exists. Before the popup's first
        // use the picker is null, and setSelectColor would fail.
        getColorPop();
        colorPicker.setSelectColor(color);
    }

    private void updateMasks() {
        // A mask shows only when rows are hidden past that end and isRightSide is false. For
        // example, firstVisibleIndex 3 shows the top mask, and lastVisibleIndex 19 hides the
        // bottom mask because 19 is colors.size() - 1.
        setTopMaskVisible(firstVisibleIndex != 0 && !isRightSide);
        setBottomMaskVisible(lastVisibleIndex != colors.size() - 1 && !isRightSide);
    }

    private void setTopMaskVisible(boolean visible) {
        topMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setBottomMaskVisible(boolean visible) {
        bottomMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void hidePanels() {
        ViewAnimator.animateSlideY(topPanel, -panelOffset);
        ViewAnimator.animateSlideY(bottomPanel, -panelOffset);
    }


    private void showPanels() {
        ViewAnimator.animateSlideY(topPanel, panelOffset);
        ViewAnimator.animateSlideY(bottomPanel, panelOffset);
    }

    @Override
    public void onScaleRect(float scale, RectF rect) {
        // isRightSide becomes true when the rect's right edge lies past this menu's left position.
        // In that case both masks are hidden.
        isRightSide = rect.right > getLeft();
        updateMasks();
    }

    /**
     * Callers get the panels' resting offset, not this view's own translation.
     */
    @Override
    public float getTranslationY() {
        return panelOffset;
    }

    @Override
    public void changePaint(Tool tool) {
        if (tool != null) {
            // For type 1, the panels slide away only if the top panel is at rest. Types 7 and 10
            // hide the whole menu and return before it is made visible again.
            switch (tool.getToolType()) {
                case 1:
                    if (topPanel != null && topPanel.getTranslationY() == panelOffset) {
                        hidePanels();
                    }
                    break;
                case 7:
                case 10:
                    setVisibility(GONE);
                    return;
                default:
                    break;
            }
            setVisibility(VISIBLE);
        } else {
            // A null tool leaves visibility unchanged. The panels slide in only when the top
            // panel's translation is exactly 0.
            if (topPanel != null && topPanel.getTranslationY() == 0) {
                showPanels();
            }
        }
    }

    @Override
    public void onClose() {
        controller.enterCursorMode();
        // The flag must be set before dismiss(), because the dismiss listener reads it during that
        // call.
        skipColorApply = true;
        getColorPop().dismiss();
    }

    public void bindController(SketchView controller) {
        this.controller = controller;
        // The chosen-colour callback, scale, crop, paint-change and edit listeners are all
        // registered on the controller, so this menu reacts to that view from here on.
        this.controller.addIndexListener(this::onColorChosen);
        this.controller.addRectScaleListener(this);
        this.controller.addCropListener(this);
        this.controller.addPaintChangeListener(this);
        this.controller.addEditListener(new EditListenerAdapter() {
            @Override
            public void onCutoutChanged(boolean cutout) {
                super.onCutoutChanged(cutout);
                setVisibility(cutout ? GONE : VISIBLE);
            }

            @Override
            public void onReEditingChanged(boolean reEditing) {
                ViewAnimator.animateSlideAlpha(!reEditing, ColorMenu.this, getWidth(), reEditing);
            }

            @Override
            public void onBoundsChanged(RectF rect) {
                super.onBoundsChanged(rect);
                // A bounds change reuses the scale handler with scale 1 to recompute isRightSide
                // and the masks.
                onScaleRect(1, rect);
            }

            @Override
            public void onCursorModeChanged(boolean cursorMode) {
                ViewAnimator.toggleFade(ColorMenu.this, cursorMode);
            }
        });
        colorAdapter.setColorSelectListener(this);
        // The first palette colour starts highlighted.
        colorAdapter.setSelectedPosition(0);
    }

    private void showColorPopup() {
        int[] pos = new int[2];
        colorCircle.getLocationOnScreen(pos);
        int stickX = pos[0], stickY = pos[1];
        // The x offset equals the popup width of 258 + 118 = 376 dp, so the popup's right edge
        // lines up with the circle's left edge. The y offset of 70 dp raises it above the circle.
        getColorPop().showAtLocation(colorCircle, Gravity.NO_GRAVITY, stickX - UiUtils.dpToPx(getContext(), 258 + 118), stickY - UiUtils.dpToPx(getContext(), 50 + 20));
    }

    @Override
    public void onItemClicked(View view, int pos) {
        colorCircle.setChecked(false);
        CircleColorView circle = (CircleColorView) view;
        // The clicked row view is cast to CircleColorView, so the adapter must supply views of
        // that type.
        controller.applyColor(circle.getColor(), false, false);
    }


    /**
     * The popup and picker are created once, on first request, and reused. The popup is not
     * focusable, and touches outside it dismiss it over a transparent background.
     */
    public PopupWindow getColorPop() {
        if (colorPopup == null) {
            colorPicker = new PickColorView(getContext());
            colorPicker.setAction(this);
            colorPopup = new PopupWindow(colorPicker, UiUtils.dpToPx(getContext(), 118 + 258), UiUtils.dpToPx(getContext(), 50 + 48 + 10), false);
            colorPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            colorPopup.setOutsideTouchable(true);
            colorPopup.setOnDismissListener(() -> restoreColorOnDismiss());
            colorPopup.setTouchable(true);
        }
        return colorPopup;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        savedLeft = getLeft();
    }

    @Override
    public void onCropChanged(float diffX, float diffY, RectF rect) {
        // The crop offsets are ignored; only the crop rect's right edge matters, exactly as in
        // onScaleRect.
        isRightSide = rect.right > getLeft();
        updateMasks();
    }
}
