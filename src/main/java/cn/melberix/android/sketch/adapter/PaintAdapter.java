/*
 * Shows tools as icons in a list and tracks which row's tool is selected. Icons start shifted left
 * by offsetX. Selecting an undoable tool grows its icon by 1.5 and shifts it right by
 * translationX, and deselecting reverses both, so selectedHolder has to match the icon that is
 * enlarged. A click hands the tool to its view through setCurIPaint, or calls clearCurrentTool
 * when an already selected undoable tool is tapped again. Pixel sizes are fixed at construction
 * from dp values that depend on the launcher's debugEnabled flag.
 */
package cn.melberix.android.sketch.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.android.sketch.view.tool.Tool;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PaintAdapter extends RecyclerView.Adapter<PaintAdapter.Holder> {
    /**
     * Backing list, held by reference; adapter positions index straight into it.
     */
    List<Tool> items;
    /**
     * Row treated as selected. It may be null, or it may be a recycled holder whose adapter
     * position is NO_POSITION.
     */
    private Holder selectedHolder;
    /**
     * Horizontal shift added on enlarge and removed on shrink.
     */
    private int translationX;
    private int imageHeight;
    /**
     * Leftward base offset each icon gets when created and when a detached holder is reset.
     */
    private int offsetX;
    private int rowHeight;
    private int imageWidth;

    public PaintAdapter(List<Tool> items, Context context) {
        this.items = items;
        // Each size is converted from dp only here, so a later change to debugEnabled does not
        // resize existing rows.
        translationX = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 13f : 10f);
        imageHeight = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 44f : 34f);
        offsetX = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 39f : 30f);
        rowHeight = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 96f : 51f);
        imageWidth = UiUtils.dpToPx(context, SketchLauncher.getInstance().debugEnabled ? 103f : 80f);
    }

    /**
     * Animates the icon to scale 1.5 and moves it translationX further right over 200 ms. The
     * shift is relative, so every enlarge has to be balanced by one shrink or the icon drifts.
     */
    private void enlarge(final Holder holder) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.image)
                .scaleX(1.5f).scaleY(1.5f).translationXBy(translationX).setDuration(200L);
        animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                // The listener removes itself at the end so it does not run again for later
                // animations started on this same animator.
                animator.setListener(null);
                view.setEnabled(true);
            }

            @Override
            public void onAnimationStart(View view) {
                super.onAnimationStart(view);
                // The icon is disabled while it animates, so its click listener gets no taps until
                // the animation ends.
                view.setEnabled(false);
            }
        }).start();
    }

    /**
     * Reverses enlarge: the icon returns to scale 1 and moves translationX to the left, again
     * relative to where it is now.
     */
    private void shrink(final Holder holder) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.image)
                .scaleX(1f).scaleY(1f).translationXBy(-translationX).setDuration(200L);
        animator.setListener(new ViewPropertyAnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                animator.setListener(null);
                view.setEnabled(true);
            }

            @Override
            public void onAnimationStart(View view) {
                super.onAnimationStart(view);
                view.setEnabled(false);
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shrinks the previously selected row when a different row is chosen and enlarges the new one,
     * each only when its tool is undoable. The lookups use each holder's current adapter position.
     */
    public void setSelected(RecyclerView.ViewHolder selected) {
        if (selected != selectedHolder && selectedHolder != null) {
            if (items.get(selectedHolder.getAdapterPosition()).isUndoable()) {
                shrink(selectedHolder);
            }
        }
        if (selected != null) {
            if (items.get(selected.getAdapterPosition()).isUndoable()) {
                enlarge((Holder) selected);
            }
            selectedHolder = (Holder) selected;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // item is captured at bind time for the early checks. The selection below re-reads the
        // item from the holder's current position, which can differ if the list shifted after
        // binding.
        final Tool item = items.get(position);
        holder.image.setImageResource(item.getLayoutId());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.e("PaintAdapter", "onClick: 1");
                // Taps the helper reports as too fast (500 ms window) are dropped. Each early
                // return still reports the click to the analytics helper, just as the finally
                // block does for the main path.
                if (UiUtils.isFastClickWithin(500L)){
                    Log.e("PaintAdapter", "onClick: 2");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // No tool change is allowed while the tool's view reports that drawing is in
                // progress.
                if (item.getView().isDrawing()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try{
                    Log.e("PaintAdapter", "onClick: onBindViewHolder");
                    // Without this reset, the items.get below would receive NO_POSITION (-1) and
                    // throw.
                    if (selectedHolder != null
                            && selectedHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        // A detached holder has no item; put its image back to the base state
                        selectedHolder.image.setScaleX(1f);
                        selectedHolder.image.setScaleY(1f);
                        // -offsetX matches the base translation set in onCreateViewHolder, so a
                        // reused holder starts from the same place as a new one.
                        selectedHolder.image.setTranslationX(-offsetX);
                        selectedHolder = null;
                    }
                    if (selectedHolder != null) {
                        System.out.println("PaintAdapter onClick lastHolder = " + selectedHolder.getAdapterPosition());
                        Tool lastItem = items.get(selectedHolder.getAdapterPosition());
                        // The previous icon shrinks before any new selection. This handler never
                        // enlarges, so growing the new icon is left to setSelected.
                        if (lastItem.isUndoable()) {
                            shrink(selectedHolder);
                        }
                        // Tapping the already selected tool deselects it
                        if (selectedHolder == holder && lastItem.isUndoable()) {
                            // The view's current tool is cleared and setCurIPaint is skipped, so
                            // no holder or tool stays selected.
                            selectedHolder = null;
                            lastItem.getView().clearCurrentTool();
                            return;
                        }
                    }
                    selectedHolder = holder;
                    // The tool is re-read from the holder's current position rather than from the
                    // bind-time position.
                    Tool item = items.get(selectedHolder.getAdapterPosition());
                    item.getView().setCurIPaint(item, true);
                }catch (Exception e){
                    Log.d("PaintAdapter", "Exception: e = "+e.getLocalizedMessage());
                    e.printStackTrace();
                }finally {
                    Log.e("PaintAdapter", "onClick: 3");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code: a FrameLayout of rowHeight holding a single ImageView of
        // imageWidth by imageHeight, centered vertically.
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        ImageView imageView = new ImageView(parent.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(lp);
        frameLayout.addView(imageView);
        // Base leftward offset; enlarge and shrink move relative to it.
        imageView.setTranslationX(-offsetX);
        return new Holder(frameLayout);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        Holder(View itemView) {
            super(itemView);
            // The image is taken as the frame's first child, which matches the single view added
            // in onCreateViewHolder.
            image = (ImageView) ((FrameLayout) itemView).getChildAt(0);
        }
    }
}
