/*
 * A vertical list of brush strokes that is visible only while the canvas's current tool has type
 * 10. bindController registers it for tool changes, and setStrokes installs the layout manager,
 * the spacing between items and a StrokeAdapter over the given brushes.
 */
package cn.melberix.android.sketch.view.menu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.adapter.StrokeAdapter;
import cn.melberix.android.sketch.listener.PaintChangeListener;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.brush.BrushBase;
import cn.melberix.android.sketch.view.tool.SketchView;
import cn.melberix.android.sketch.view.tool.Tool;

public class ScrawlMenu extends RecyclerView implements PaintChangeListener {

  /**
   * Bottom gap below each list item, 18 dp converted to pixels in the constructor before any
   * decoration reads it.
   */
  private int strokeSpacing;

  public void bindController(SketchView sketch) {
    sketch.addPaintChangeListener(this);
  }

  /**
   * Meant to be called once: each call adds another decoration, and RecyclerView adds their
   * offsets together, so a second call doubles the gap.
   */
  public void setStrokes(SparseArray<BrushBase> strokes) {
    setLayoutManager(new LinearLayoutManager(getContext()));
    setHasFixedSize(false);

    addItemDecoration(new ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = strokeSpacing;
      }
    });
    setAdapter(new StrokeAdapter(strokes, getContext()));
  }

  @Override
  public void changePaint(Tool tool) {
    // A null tool or any type other than 10 hides the list.
    if (tool != null && tool.getToolType() == 10) {
      this.setVisibility(VISIBLE);
    } else {
      this.setVisibility(GONE);
    }
  }

  public ScrawlMenu(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrawlMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    strokeSpacing = UiUtils.dpToPx(context, 18.0F);
  }
}
