/*
 * The floating edit menu beside the sketch canvas: it shows a pen-size seek bar, figure-layer
 * buttons, a text-background toggle and flip, undo and redo buttons, and shows or hides them as
 * the canvas reports tool changes, selections and history state. Construction inflates the layout
 * and wires clicks, but the menu only works once bind() has stored the SketchView, registered this
 * menu as its listener and placed the menu horizontally. Horizontal position comes from
 * menuCenterX and slideRange, which updatePosition computes. followSelection then keeps the menu
 * at the right edge of the selected or cropped rectangle, but only within that range.
 */
package cn.melberix.android.sketch.view.menu;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.action.ActionManager;
import cn.melberix.android.sketch.action.TextFlagCommand;
import cn.melberix.android.sketch.listener.CropListener;
import cn.melberix.android.sketch.listener.EditListenerAdapter;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.listener.RectScaleListener;
import cn.melberix.android.sketch.listener.ViewAnimListener;
import cn.melberix.android.sketch.model.ElementSelection;
import cn.melberix.android.sketch.model.ItemSelection;
import cn.melberix.android.sketch.model.SketchSticker;
import cn.melberix.android.sketch.model.SketchText;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.VerticalSeekBar;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 草稿编辑时的操作菜单
 */
public class OperateMenu extends FrameLayout implements RectScaleListener, PaintChangeListener,
    CropListener, OnClickListener, ActionManager.HistoryListener {

  /**
   * Canvas this menu controls and listens to; it stays null until bind(), and dispatchTouchEvent
   * and the Progress listener read it.
   */
  private SketchView sketchController;

  private VerticalSeekBar seekBar;
  private View figureOptions;
  private View titleBar;
  private View textBgButton;
  private View visibleButton;
  private View lockButton;
  private View flipButton;
  private View leftButton;
  private View rightButton;

  /**
   * True when the menu sits at menuCenterX; false puts it slideRange further right, and
   * followSelection does nothing in that state.
   */
  private boolean docked;
  private float menuCenterX;
  /**
   * Computed once, while still 0, so later updatePosition calls reuse the first value.
   */
  private float slideRange;
  private float slideStep;

  /**
   * Read only inside updatePosition, so it has to be set before bind() to take effect.
   */
  private boolean landscapeStage = false;

  /**
   * Places the menu's left edge halfway between the sketch's horizontal centre and a reference x.
   * In portrait, with a 1000 px wide and 800 px high sketch, the reference is 800 × 0.6244533 ≈
   * 499.6, so menuCenterX = 500 + 249.8 ≈ 749.8. In landscape the reference is the sketch width
   * minus the menu width in dp.
   */
  private void updatePosition() {
    float sketchCenterX = 0;
    if (landscapeStage) {
      int menuWidth = SketchLauncher.getInstance().debugEnabled ? 255 : 204;
      sketchCenterX = sketchController.getSketchWidth() - UiUtils.dpToPx(getContext(), menuWidth);
    } else {
      sketchCenterX = sketchController.getSketchHeight() * 0.6244533f;
    }

    menuCenterX = 1.f * sketchController.getSketchWidth() / 2 + sketchCenterX / 2;

    if (slideRange == 0) {
      float r = sketchController.getSketchWidth() - menuCenterX;
      // Space left right of menuCenterX after the menu's own width and a 52 dp margin; getWidth()
      // is 0 if the view has not been laid out yet.
      slideRange = r - this.getWidth() - UiUtils.dpToPx(getContext(), 52.0F);
      slideStep = slideRange / 1.5F;
    }

    if (docked) {
      setTranslationX(menuCenterX);
    } else {
      setTranslationX(menuCenterX + slideRange);
    }
  }

  /**
   * Shrinks buttons to 40 dp and changes margins only when the launcher's debugEnabled flag is
   * set. updatePosition uses the same flag to choose the wider 255 dp menu width. It runs from the
   * constructor, before the first layout pass, so the edited params apply when the view is first
   * measured.
   */
  private void applyCompactLayout() {
    if (SketchLauncher.getInstance().debugEnabled) {
      ((MarginLayoutParams) titleBar.getLayoutParams()).topMargin = UiUtils.dpToPx(getContext(), 84.0F);
      flipButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40.0F);
      flipButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40.0F);
      visibleButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40.0F);
      visibleButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40.0F);
      lockButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40.0F);
      lockButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40.0F);
      ((MarginLayoutParams) lockButton.getLayoutParams()).topMargin = UiUtils.dpToPx(getContext(), 32.0F);
      ((MarginLayoutParams) visibleButton.getLayoutParams()).topMargin = UiUtils.dpToPx(getContext(), 32.0F);
      ((MarginLayoutParams) figureOptions.getLayoutParams()).bottomMargin = UiUtils.dpToPx(getContext(), 21.0F);

      rightButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40.0F);
      rightButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40.0F);
      leftButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40.0F);
      leftButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40.0F);
      ((MarginLayoutParams) rightButton.getLayoutParams()).topMargin = UiUtils.dpToPx(getContext(), 32.0F);
    }
  }

  /**
   * Moves the menu to the rectangle's right edge only if that x lies in [menuCenterX, menuCenterX
   * + slideRange]. Values outside that range leave the menu where it was rather than clamping it.
   */
  private void followSelection(RectF bounds) {
    if (bounds != null && docked) {
      float offset = bounds.right;
      if (offset >= menuCenterX && offset <= menuCenterX + slideRange) {
        setTranslationX(offset);
      }
    }
  }

  @Override
  public void onCropChanged(float degrees, float aspectRatio, RectF bounds) {
    followSelection(bounds);
  }

  @Override
  public void onStateChanged(boolean isLock, boolean isVisible) {
    // The visible and lock buttons show history state here; their clicks run redo and undo in
    // onClick.
    visibleButton.setSelected(isVisible);
    lockButton.setSelected(isLock);
  }

  @Override
  public void onScaleRect(float degrees, RectF rect) {
    followSelection(rect);
  }

  @Override
  public void changePaint(Tool tool) {
    // First resets the menu to visible with every optional control hidden, then re-shows per tool
    // type. Type 7 hides the whole menu, types 0 and 8 show only the seek bar, and a null tool or
    // any other type keeps just the base buttons.
    setVisibility(VISIBLE);
    seekBar.setVisibility(GONE);
    figureOptions.setVisibility(GONE);
    textBgButton.setVisibility(GONE);
    if (tool != null) {
      switch (tool.getToolType()) {
        case 7:
          setVisibility(GONE);
          break;
        case 0:
        case 8:
          seekBar.setVisibility(VISIBLE);
          break;
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Returning false while the canvas is taking text input means no child button or seek bar
    // receives the touch.
    if (sketchController != null && sketchController.isTextInputting()) {
      return false;
    } else {
      return super.dispatchTouchEvent(ev);
    }
  }

  public void setSeekBarListener(VerticalSeekBar.OnProgressListener listener) {
    seekBar.addOnProgressChangeListener(listener);
  }

  public void bind(SketchView sketch, int mode) {
    sketchController = sketch;

    // The same instance serves as rect-scale, paint, crop and history listener, so a single menu
    // reacts to all of these canvas events.
    sketch.addRectScaleListener(this);
    sketch.addPaintChangeListener(this);
    sketch.addCropListener(this);
    sketch.addHistoryListener(this);
    sketch.addEditListener(new EditListenerAdapter() {

      @Override
      public void onCutoutChanged(boolean cutout) {
        super.onCutoutChanged(cutout);
        setVisibility(cutout ? GONE : VISIBLE);
      }

      @Override
      public void onReEditingChanged(boolean reEditing) {
        super.onReEditingChanged(reEditing);
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(OperateMenu.this)
            .alpha(reEditing ? 0 : 1);
        animate.setListener(new ViewAnimListener(animate))
            .setDuration(300)
            .start();
      }

      @Override
      public void onCropBoundsChanged(RectF bounds) {
        super.onCropBoundsChanged(bounds);
        followSelection(bounds);
      }

      @Override
      public void onCursorModeChanged(boolean cursorMode) {
        super.onCursorModeChanged(cursorMode);

        ViewPropertyAnimatorCompat animate = ViewCompat.animate(OperateMenu.this)
            .alpha(cursorMode ? 0 : 1);
        animate.setListener(new ViewAnimListener(animate))
            .setDuration(300)
            .start();
      }

      @Override
      public void onItemSelected(ItemSelection info) {
        super.onItemSelected(info);
        // Layer buttons use selected state to mean a move is allowed, and onClick checks it. At
        // index 0 only left is enabled, at the last index only right, and in between both. With
        // exactly one figure neither is enabled.
        figureOptions.setVisibility(info.hasSelection() ? VISIBLE : GONE);
        leftButton.setSelected(false);
        rightButton.setSelected(false);

        List<SketchSticker> figures = sketch.getmFigureEditList();
        if (info.hasSelection() && figures.size() != 1) {
          int index = figures.indexOf(info.selection);
          if (index == 0) {
            leftButton.setSelected(true);
          } else if (index == figures.size() - 1) {
            rightButton.setSelected(true);
          } else {
            leftButton.setSelected(true);
            rightButton.setSelected(true);
          }
        }
      }

      @Override
      public void onElementSelected(ElementSelection info) {
        super.onElementSelected(info);
        textBgButton.setVisibility(info.hasSelection() ? VISIBLE : GONE);
        if (info.hasSelection()) {
          SketchText text = info.selection;
          boolean flag = text.isHasBackground();
          textBgButton.setSelected(flag);
        }
      }
    });

    // Modes 2 and 3 hide the flip button, and only mode 3 starts the menu undocked.
    if (mode == 2 || mode == 3) {
      flipButton.setVisibility(GONE);
    }

    docked = (mode != 3);
    // Needs sketchController, assigned above, to size the sketch.
    updatePosition();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // 防快速点击
    if (UiUtils.isFastClickWithin(100L)) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    }
    final int id = view.getId();
    if (id == R.id.button_text_background) {
      // The button toggles even when no text is selected; the text and the history only change
      // when a selection exists.
      boolean flag = !textBgButton.isSelected();
      textBgButton.setSelected(flag);
      SketchText text = sketchController.getSelectTextInfo().selection;
      if (text != null) {
        text.setHasBackground(flag);
        text.swapColors();
        sketchController.reportEvent("文字底色", null);

        // Recording the new flag as a command lets the global undo/redo manager reverse the
        // background toggle.
        sketchController.getGlobalUndoRedoManager()
            .addAction(new TextFlagCommand(text, text.isHasBackground()));

        sketchController.refresh();
      }
    } else if (id == R.id.item_lock) {
      sketchController.undo();
    } else if (id == R.id.item_visible) {
      sketchController.redo();
    } else if (id == R.id.item_right) {
      // Selected state, set in onItemSelected, decides whether the layer move is allowed.
      if (rightButton.isSelected()) {
        sketchController.moveLayerDown();
      }
    } else if (id == R.id.item_left) {
      if (leftButton.isSelected()) {
        sketchController.moveLayerUp();
      }
    } else if (id == R.id.item_flip) {
      // Selected state of the flip button stores whether the canvas shows the original image.
      boolean showOriginal = !flipButton.isSelected();
      flipButton.setSelected(showOriginal);
      sketchController.setShowOriginal(showOriginal);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setLandscapeStage(boolean landscapeStage) {
    this.landscapeStage = landscapeStage;
  }

  public OperateMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OperateMenu(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.c_layout_sketch_operate_menu, this);

    seekBar = findViewById(R.id.paint_seekbar);
    figureOptions = findViewById(R.id.group_figure_handle);
    titleBar = findViewById(R.id.title_bar);
    textBgButton = findViewById(R.id.button_text_background);
    visibleButton = findViewById(R.id.item_visible);
    lockButton = findViewById(R.id.item_lock);
    flipButton = findViewById(R.id.item_flip);
    leftButton = findViewById(R.id.item_left);
    rightButton = findViewById(R.id.item_right);

    textBgButton.setOnClickListener(this);
    visibleButton.setOnClickListener(this);
    flipButton.setOnClickListener(this);
    lockButton.setOnClickListener(this);
    leftButton.setOnClickListener(this);
    rightButton.setOnClickListener(this);

    applyCompactLayout();

    // Registered at construction, so it fires before bind() only if the bar moves before bind().
    setSeekBarListener(new Progress());
  }

  /**
   * Passes seek-bar progress to the canvas as pen size, so a progress of 2 gives a pen size of 4.
   */
  private class Progress extends VerticalSeekBar.OnProgressListener {

    @Override
    protected void onProgressChanging(VerticalSeekBar seekBar, int progress) {
      //如果进度小于4 设置最小值
      progress = progress < 4 ? 4 : progress;
      sketchController.setPenSize(progress);
    }
  }
}
