/*
 * Builds the side toolbar of a sketch editor: a vertical list of drawing tools and a vertical list
 * of shape items in two panels that slide against each other, plus a quit button. After
 * construction, setup must run. It fills the tool list by task type, attaches every tool to the
 * SketchView, builds the shape items and brush effects, and registers this view for paint, edit,
 * crop and rect-scale callbacks. Tool changes decide which panel shows and which row is
 * highlighted. Crop and scale callbacks mark a panel covered, which hides its scroll arrows. Arrow
 * visibility is recomputed from the visible-row indexes that the scroll listeners keep.
 */
package cn.melberix.android.sketch.view.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.adapter.FigureAdapter;
import cn.melberix.android.sketch.adapter.PaintAdapter;
import cn.melberix.android.sketch.popup.builder.PopupBuilder;
import cn.melberix.android.sketch.listener.CropListener;
import cn.melberix.android.sketch.listener.EditListenerAdapter;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.listener.RectScaleListener;
import cn.melberix.android.sketch.utils.SketchConfig;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.utils.ViewAnimator;
import cn.melberix.android.sketch.view.brush.BrushBase;
import cn.melberix.android.sketch.view.brush.DotStroke;
import cn.melberix.android.sketch.view.brush.FlowerStroke;
import cn.melberix.android.sketch.view.brush.GlowStroke;
import cn.melberix.android.sketch.view.brush.PatternStroke;
import cn.melberix.android.sketch.view.brush.StampStroke;
import cn.melberix.android.sketch.view.dialog.QuiteEditDialog;
import cn.melberix.android.sketch.view.figure.ArcShape;
import cn.melberix.android.sketch.view.figure.BaseShape;
import cn.melberix.android.sketch.view.figure.DragRectShape;
import cn.melberix.android.sketch.view.figure.HeartShape;
import cn.melberix.android.sketch.view.figure.OvalShape;
import cn.melberix.android.sketch.view.figure.RectShape;
import cn.melberix.android.sketch.view.figure.RoundRectTool;
import cn.melberix.android.sketch.view.figure.StarShape;
import cn.melberix.android.sketch.view.figure.StarTool;
import cn.melberix.android.sketch.view.figure.TrapezoidTool;
import cn.melberix.android.sketch.view.figure.TriangleShape;
import cn.melberix.android.sketch.view.figure.TriangleTool;
import cn.melberix.android.sketch.view.tool.BrushTool;
import cn.melberix.android.sketch.view.tool.CutoutTool;
import cn.melberix.android.sketch.view.tool.EffectTool;
import cn.melberix.android.sketch.view.tool.PenTool;
import cn.melberix.android.sketch.view.tool.EraserTool;
import cn.melberix.android.sketch.view.tool.ResetTool;
import cn.melberix.android.sketch.view.tool.SelectTool;
import cn.melberix.android.sketch.view.tool.ShapeTool;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.TextTool;
import cn.melberix.android.sketch.view.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own quit button and to the SketchView's paint, crop and rect-scale events, and
 * receives edit events through an adapter registered in setup.
 */
public class ToolsMenu extends FrameLayout implements PaintChangeListener,
        View.OnClickListener, CropListener, RectScaleListener {

    private RecyclerView paintList, figureList;

    private View paintUpArrow, paintDownArrow, figureDownArrow, figureUpArrow, paintPanel,
            figurePanel, quitButton;

    private PaintAdapter paintAdapter;

    private FigureAdapter figureAdapter;

    /**
     * Pixel sizes computed once in the constructor from dp values that depend on debugEnabled. The
     * three gaps space the figure rows, slideOffset moves the paint panel in cutout mode, and
     * panelWidth is the figure panel's slide distance.
     */
    private int firstItemGap, secondItemGap, otherItemGap, slideOffset, panelWidth;

    /**
     * One SelectTool shared by the tool list of types 0, 2 and 3 and by every shape item, which
     * receives it as a constructor argument. It is also handed the shape array via setControllers,
     * and its view is used to cancel shape edits and report events.
     */
    private SelectTool paintToolManager = new SelectTool();

    /**
     * One EffectTool instance placed in the tool list of every type and passed to all five brush
     * effects, so effects and list entry act on the same object.
     */
    private EffectTool brushTool = new EffectTool();

    /**
     * Backing list of paintAdapter. Its order matters: index 0 is the tool auto-selected, and
     * indexOf maps a tool back to its row.
     */
    private List<Tool> paintTools = new ArrayList<>();

    /**
     * 图形条目集合
     */
    private SparseArray<BaseShape> figureItems = new SparseArray<>();

    /**
     * 附加效果控制器集合
     */
    private SparseArray<BrushBase> subMenus;

    // 第一个可见条目索引
    private int paintFirstVisible;

    // 最后一个可见条目索引
    private int paintLastVisible;

    /**
     * Read once in the constructor. When false, no scroll listener is added to the paint list and
     * updatePaintArrows does nothing.
     */
    private boolean paintScrollable;

    // 第一个可见条目索引
    private int figureFirstVisible;

    // 最后一个可见条目索引
    private int figureLastVisible;

    /**
     * Null until setup runs; dispatchTouchEvent checks for null because touches may arrive before
     * that.
     */
    private SketchView menuCallback;

    // 类型 3 时是否自动选中第一个工具
    private boolean autoShowFirst;

    /**
     * Set by onCropChanged and onScaleRect; while true, both paint arrows stay hidden regardless
     * of scroll position.
     */
    private boolean paintPanelCovered;

    private boolean figurePanelCovered;

    public ToolsMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolsMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because every findViewById below looks inside the inflated
        // layout.
        inflate(context, R.layout.sketch_tool_panel, this);
        int itemSpacing = UiUtils.dpToPx(context, 4);
        // Example: firstItemGap is 2dp normally and 2.22dp when debugEnabled, converted to whole
        // pixels by UiUtils.
        firstItemGap = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 2.22F : 2);
        secondItemGap = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 2.67F : 6);
        otherItemGap = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 15.55F : 14);
        slideOffset = UiUtils.dpToPx(context, 25);
        panelWidth = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 62 : 51);
        paintList = findViewById(R.id.sketch_tool_panel_paint_list);
        figureList = findViewById(R.id.sketch_tool_panel_figure_list);
        paintUpArrow = findViewById(R.id.sketch_tool_panel_paint_up_arrow);
        paintDownArrow = findViewById(R.id.sketch_tool_panel_paint_down_arrow);
        figureDownArrow = findViewById(R.id.sketch_tool_panel_figure_down_arrow);
        figureUpArrow = findViewById(R.id.sketch_tool_panel_figure_up_arrow);
        paintPanel = findViewById(R.id.sketch_tool_panel_tool_panel);
        figurePanel = findViewById(R.id.sketch_tool_panel_figure_panel);
        quitButton = findViewById(R.id.sketch_tool_panel_quit);
        quitButton.setOnClickListener(this);
        // Every paint row gets itemSpacing below it and every row but the first gets it above. Two
        // neighbouring rows are therefore 8dp apart (4 + 4), while the first row has no space
        // above.
        paintList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = itemSpacing;
                }
                outRect.bottom = itemSpacing;
            }
        });
        paintAdapter = new PaintAdapter(paintTools, getContext());
        paintList.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        paintList.setLayoutManager(layoutManager);
        paintList.setAdapter(paintAdapter);
        // For a LinearLayoutManager in its default vertical orientation this is true, so the
        // scroll listener below is added.
        paintScrollable = layoutManager.canScrollVertically();

        if (paintScrollable) {
            paintList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    // Only fully visible rows count, so a row that is partly cut off still leaves
                    // its arrow showing. With no fully visible row these return
                    // RecyclerView.NO_POSITION (-1).
                    paintFirstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                    paintLastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    updatePaintArrows();
                }
            });
        }
        figureAdapter = new FigureAdapter(figureItems, getContext());
        figureList.setLayoutManager(new LinearLayoutManager(context));
        figureList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 0;
                // Bottom gap by row: first row firstItemGap, second secondItemGap, all later rows
                // otherItemGap. Without debugEnabled that is 2dp, 6dp, then 14dp each.
                switch (parent.getChildAdapterPosition(view)) {
                    case 0:
                        outRect.bottom = firstItemGap;
                        break;
                    case 1:
                        outRect.bottom = secondItemGap;
                        break;
                    default:
                        outRect.bottom = otherItemGap;
                        break;
                }
            }
        });
        figureList.setAdapter(figureAdapter);
        figureList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                figureFirstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                figureLastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                updateFigureArrows();
            }
        });
        // Runs last because it changes layout params of views looked up above.
        adjustForTablet();
    }

    /**
     * Skips when the figure panel's translation, truncated to int, is negative; switchToPaintPanel
     * uses the opposite test (> 0). Any translation between -1 and 1 truncates to 0, and then
     * either switch runs.
     */
    private void switchToFigurePanel() {
        if ((int) figurePanel.getTranslationX() < 0) {
            return;
        }
        ViewAnimator.animateSlide(false, paintPanel, paintPanel.getWidth());
        ViewAnimator.animateSlide(true, figurePanel, panelWidth);
    }

    /**
     * 开启时调整图形面板和退出按钮的尺寸
     */
    private void adjustForTablet() {
        if (SketchLauncher.getInstance().debugEnabled) {
            figurePanel.setTranslationX(-UiUtils.dpToPx(getContext(), 62));
            figurePanel.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40);
            ((MarginLayoutParams) figurePanel.getLayoutParams()).
                    setMarginStart(UiUtils.dpToPx(getContext(), 22));
            quitButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40);
            quitButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40);
            quitButton.getLayoutParams().width = UiUtils.dpToPx(getContext(), 40);
            quitButton.getLayoutParams().height = UiUtils.dpToPx(getContext(), 40);
        }
    }

    /**
     * Needs setup to have filled paintTools; for a type outside 0–3 the list stays empty and
     * get(0) throws IndexOutOfBoundsException.
     */
    private void selectFirstTool() {
        menuCallback.setCurIPaint(paintTools.get(0), true);
    }

    /**
     * Any exception from either call is swallowed. If cancelFigureEdits throws, the panel switch
     * is skipped.
     */
    private void resetToolState() {
        try {
            paintToolManager.getView().cancelFigureEdits();
            switchToFigurePanel();
        } catch (Exception ignore) {
        }
    }

    /**
     * Posted so the visibility change runs on the UI thread's queue after the current scroll or
     * crop callback returns.
     */
    private void updateFigureArrows() {
        figureUpArrow.post(new Runnable() {
            @Override
            public void run() {
                figureUpArrow.setVisibility((figureFirstVisible == 0 || figurePanelCovered) ?
                        View.GONE : View.VISIBLE);
                // Example: with 11 shape items, a last fully visible index of 10 hides the down
                // arrow; a covered panel hides it at any scroll position.
                figureDownArrow.setVisibility((figureLastVisible == (figureItems.size() - 1)) ||
                        figurePanelCovered ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Same rule as updateFigureArrows for the paint list, but only when that list was found
     * scrollable in the constructor.
     */
    private void updatePaintArrows() {
        if (!paintScrollable) {
            return;
        }
        paintUpArrow.post(new Runnable() {
            @Override
            public void run() {
                paintUpArrow.setVisibility(paintFirstVisible == 0 || paintPanelCovered ?
                        View.GONE : View.VISIBLE);
                // The nested conditional hides the down arrow when the last tool is fully visible
                // or the panel is covered, and shows it otherwise.
                paintDownArrow.setVisibility(paintLastVisible == (paintTools.size() - 1) ?
                        View.GONE : paintPanelCovered ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void switchToPaintPanel() {
        if ((int) figurePanel.getTranslationX() > 0) {
            return;
        }
        ViewAnimator.animateSlide(true, paintPanel, paintPanel.getWidth());
        ViewAnimator.animateSlide(false, figurePanel, panelWidth);
    }

    /**
     * subMenus is null until setup, so this may only run after setup has built the effects.
     */
    private void refreshSubMenus() {
        for (int i = 0; i < subMenus.size(); i++) {
            subMenus.valueAt(i).updateScale();
        }
    }

    /**
     * Each call appends tools and shape items and adds listeners without clearing earlier ones.
     * The ScrawlMenu receives the same effect array built here.
     */
    public void setup(SketchView menuCallback, int type, ScrawlMenu subMenu, boolean restored) {
        this.menuCallback = menuCallback;
        // 按任务类型组装工具列表
        switch (type) {
            case 0:
                paintTools.add(new BrushTool());
                paintTools.add(brushTool);
                paintTools.add(new PenTool());
                paintTools.add(new EraserTool());
                paintTools.add(new TextTool());
                paintTools.add(paintToolManager);
                break;
            // Type 1 has no SelectTool and gets no shape items, so its figure list stays empty.
            case 1:
                paintTools.add(new BrushTool());
                paintTools.add(brushTool);
                paintTools.add(new TextTool());
                paintTools.add(new CutoutTool());
                break;
            case 2:
                paintTools.add(new BrushTool());
                paintTools.add(brushTool);
                paintTools.add(new PenTool());
                paintTools.add(new EraserTool());
                paintTools.add(new TextTool());
                paintTools.add(paintToolManager);
                paintTools.add(new ResetTool());
                break;
            // Type 3 puts ShapeTool at index 0, so it is the tool auto-selected when autoShowFirst
            // is set.
            case 3:
                paintTools.add(new ShapeTool());
                paintTools.add(new BrushTool());
                paintTools.add(brushTool);
                paintTools.add(new PenTool());
                paintTools.add(new TextTool());
                paintTools.add(paintToolManager);
                break;
        }
        // Every tool is attached to the same SketchView with the same type before the list is
        // shown.
        for (Tool tool : paintTools) {
            tool.attach(menuCallback, type);
        }
        // Shape items are built only for the types whose list holds the SelectTool. Keys 0–10 are
        // appended in increasing order, which keeps SparseArray.append cheap and makes keys match
        // adapter positions.
        if (type == 0 || type == 2 || type == 3) {
            figureItems.append(0, new DragRectShape(paintToolManager));
            figureItems.append(1, new RoundRectTool(paintToolManager));
            figureItems.append(2, new TriangleShape(paintToolManager));
            figureItems.append(3, new RectShape(paintToolManager));
            figureItems.append(4, new OvalShape(paintToolManager));
            figureItems.append(5, new ArcShape(paintToolManager));
            figureItems.append(6, new TriangleTool(paintToolManager));
            figureItems.append(7, new StarTool(paintToolManager));
            figureItems.append(8, new StarShape(paintToolManager));
            figureItems.append(9, new HeartShape(paintToolManager));
            figureItems.append(10, new TrapezoidTool(paintToolManager));
            figureAdapter.notifyDataSetChanged();
            paintToolManager.setControllers(figureItems);
        }
        // The five brush effects are built for every type, keyed 0–4, and shared by brushTool and
        // the ScrawlMenu.
        subMenus = new SparseArray<>();
        subMenus.append(0, new GlowStroke(brushTool));
        subMenus.append(1, new StampStroke(brushTool));
        subMenus.append(2, new FlowerStroke(brushTool));
        subMenus.append(3, new DotStroke(brushTool));
        subMenus.append(4, new PatternStroke(brushTool));
        brushTool.setEffectMap(subMenus);
        subMenu.setStrokes(subMenus);
        menuCallback.addPaintChangeListener(this);
        menuCallback.addEditListener(new EditListenerAdapter() {
            private void reselectFirst() {
                menuCallback.setCurIPaint(paintTools.get(0), true);
            }

            @Override
            public void onCutoutChanged(boolean cutout) {
                super.onCutoutChanged(cutout);
                if (cutout) {
                    // Entering cutout moves the panel at once without animation; leaving it
                    // animates it back and then reselects the first tool.
                    paintPanel.setTranslationX(-slideOffset);
                } else {
                    ViewAnimator.animateSlide(false, paintPanel, slideOffset);
                    // The reselection runs 300 ms later through the listener's own helper, which
                    // picks index 0 as selectFirstTool does.
                    paintPanel.postDelayed(() -> reselectFirst(), 300);
                }
            }

            @Override
            public void onReEditingChanged(boolean reEditing) {
                super.onReEditingChanged(reEditing);
                // Slides the paint panel by its own width, with the direction taken from the
                // re-editing flag.
                ViewAnimator.animateSlide(reEditing, paintPanel, paintPanel.getWidth());
            }

            @Override
            public void onBoundsChanged(RectF rectF) {
                super.onBoundsChanged(rectF);
                // Forwarded with ratio 1; onScaleRect ignores the ratio and uses only the
                // rectangle's left edge.
                ToolsMenu.this.onScaleRect(1, rectF);
            }

            @Override
            public void onCropBoundsChanged(RectF rectF) {
                super.onCropBoundsChanged(rectF);
                // A new crop rectangle rescales every brush effect.
                refreshSubMenus();
            }

            @Override
            public void onCursorModeChanged(boolean cursorMode) {
                super.onCursorModeChanged(cursorMode);
                ViewAnimator.animateSlide(cursorMode, paintPanel, paintPanel.getWidth());
            }
        });
        // Scales the effects once so they are correct before the first crop event arrives.
        refreshSubMenus();
        paintAdapter.notifyDataSetChanged();
        menuCallback.addCropListener(this);
        menuCallback.addRectScaleListener(this);

        // Type 3 auto-selects only if setAutoShowFirst(true) was called before setup; a restored
        // editor never auto-selects.
        if (type == 3 && !autoShowFirst) {
            return;
        }

        if (restored) {
            return;
        }

        // Posted so the selection runs on a later turn of the UI queue rather than inside setup.
        post(() -> selectFirstTool());

    }

    @Override
    public void onCropChanged(float ratio, float scaleRatio, RectF cropRectF) {
        // Example: a crop left edge at 100px with the paint panel's right edge at 120px marks it
        // covered and hides both paint arrows.
        paintPanelCovered = cropRectF.left < paintPanel.getRight();
        figurePanelCovered = cropRectF.left < figurePanel.getRight();
        updateFigureArrows();
        updatePaintArrows();
    }

    @Override
    public void onScaleRect(float ratio, RectF rectF) {
        // Same covered test as onCropChanged, applied to the scaled rectangle.
        paintPanelCovered = rectF.left < paintPanel.getRight();
        figurePanelCovered = rectF.left < figurePanel.getRight();
        updateFigureArrows();
        updatePaintArrows();
    }

    @Override
    public void changePaint(Tool tool) {
        try {
            // A tool whose type is 1 brings up the paint panel; null or any other type brings up
            // the figure panel.
            if (tool == null || tool.getToolType() != 1) {
                switchToFigurePanel();
            } else {
                switchToPaintPanel();
            }
            RecyclerView.ViewHolder viewHolder = tool == null ? null :
                    paintList.findViewHolderForAdapterPosition(paintTools.indexOf(tool));
            paintAdapter.setSelected(viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the SketchView reports text input, returning false keeps every child from
        // receiving the touch and claims no part of the gesture.
        if (menuCallback != null && menuCallback.isTextInputting()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Clicks that UiUtils counts as too fast are dropped before any handling.
        if (UiUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.sketch_tool_panel_quit) {
            // When the stored flag is set, a dialog that ignores back presses and outside touches
            // asks first. Otherwise the tool state is reset at once.
            if (SketchConfig.getBoolean(getContext(), "show_quite")) {
                new PopupBuilder(getContext()).setDismissOnBackPressed(false).setDismissOnTouchOutside(false).asCustom(
                        new QuiteEditDialog(getContext()).setListener(new QuiteEditDialog.CheckedListener() {
                            @Override
                            public void onPositiveChecked(boolean checked) {
                                if (!checked) {
                                    // With the box unchecked, an event with a fixed label and no
                                    // extra data is reported through the SelectTool's view.
                                    paintToolManager.getView().reportEvent("\u56fe\u5f62\u4e0d\u518d\u63d0\u9192", null);
                                }
                            }

                            @Override
                            public void onNegativeChecked(boolean checked) {
                                if (!checked) {
                                    paintToolManager.getView().reportEvent("\u56fe\u5f62\u4e0d\u518d\u63d0\u9192", null);
                                }
                                // Only the negative choice goes on to reset the tool state; the
                                // positive one just closes the dialog.
                                resetToolState();
                            }
                        })).show();
            } else {
                resetToolState();
            }
        }
    }

    /**
     * Read only by setup, so it must be called before setup to affect type 3.
     */
    public void setAutoShowFirst(boolean autoShowFirst) {
        this.autoShowFirst = autoShowFirst;
    }
}
