/*
 * Turns a list of ActorVO into rows. Each row shows the actor's name, its truncated position,
 * rotation and scale, a block count looked up by actor id in a JSON map, and an icon loaded from
 * the controller's style image path. In landscape, hidden actors get view type 2, which inflates a
 * separate layout and is never bound. While animateEnter is set, bound rows slide and fade in with
 * a start delay that grows per row. The flag is cleared 100 ms after position 0 binds, and
 * setEnterAnimationEnabled restarts the delay. Debounced taps pass the bound position to
 * PageSelectListener.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.ui.PageSelectListener;
import com.melberix.creativecenter.ui.RefreshCallback;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativestore.bean.ActorVO;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Lists the actors in a RecyclerView, showing each one's position, rotation, scale and block
 * count, and highlighting the actor that the ScanController reports as current.
 */
public class CreateBlockActorAdapter extends RecyclerView.Adapter<CreateBlockActorAdapter.ActorViewHolder> implements RefreshCallback {

    /**
     * Used for inflation, dp conversion and string resources.
     */
    private Context context;
    private List<ActorVO> actors;
    private PopHost callback;
    /**
     * Keyed by actor id with values read as strings; while it is null, or an id is missing, the
     * row shows a count of 0.
     */
    private JsonObject countMap;
    private PageSelectListener itemClickListener;
    /**
     * True at construction, so the first bind pass animates.
     */
    private boolean animateEnter = true;
    /**
     * Start delay in ms for the next row's enter animation, accumulated per bound row, e.g. the
     * third animated row waits 34 ms.
     */
    private int animDelay = 0;
    public final int layoutType = 1;
    /**
     * Only consulted when animateEnter is false.
     */
    private boolean fadeOut = false;
    /**
     * Source of orientation, the current actor and style image paths.
     */
    private ScanController actorManager;

    public CreateBlockActorAdapter(Context context, List<ActorVO> actors, ScanController actorManager, @NonNull PopHost callback, PageSelectListener itemClickListener) {
        this.context = context;
        this.callback = callback;
        this.actors = actors;
        this.itemClickListener = itemClickListener;
        this.actorManager = actorManager;
    }

    /**
     * When the global setting is on, sets the row to 68 dp, the icon to 48 dp square and all three
     * texts to 14 dp; nothing restores these when it is off, so a recycled holder keeps them.
     */
    private void applyItemSize(ActorViewHolder holder) {
        if (AppSettings.getInstance().enabled) {
            holder.itemView.getLayoutParams().height = DensityUtil.dpToPx(context, 68.0F);
            holder.icon.getLayoutParams().width = DensityUtil.dpToPx(context, 48.0F);
            holder.icon.getLayoutParams().height = DensityUtil.dpToPx(context, 48.0F);
            holder.infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
    }

    @Override
    public void refresh() {
        // Refreshing means closing the PopHost, not rebinding rows.
        callback.onClose();
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 needs both landscape and a hidden actor; everything else is type 0.
        if (actorManager.isLandscape() && actors.get(position).isHidden_in_edit())
            return 2;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(ActorViewHolder holder, int position) {
        // Type-2 rows get no text, icon, click listener or animation.
        if (holder.getItemViewType() == 2)
            return;
        applyItemSize(holder);
        ActorVO actorVO = actors.get(position);
        holder.nameText.setText(actorVO.getName());
        ActorVO currentActor = actorManager.getCurrentActor();
        // Compared by id rather than identity, so a different ActorVO instance for the current
        // actor still highlights.
        boolean selected = currentActor != null && actorVO.getId().equals(currentActor.getId());
        holder.nameText.setSelected(selected);
        holder.container.setSelected(selected);
        holder.infoText.setSelected(selected);
        // Casts truncate toward zero, e.g. x 12.7, y -3.2, rotation 90.5, scale 100.0 gives
        // "(12，-3) 90° 100%".
        String infoStr = String.format("(%d，%d) %d° %d", (int) actorVO.getX(), (int) actorVO.getY(), (int) actorVO.getRotation(), (int) actorVO.getScale()) + "%";
        holder.infoText.setText(infoStr);
        // INVISIBLE keeps the text's space in the layout for background actors.
        holder.infoText.setVisibility(actorVO.isBackground ? View.INVISIBLE : View.VISIBLE);
        // The selected row shows the full formatted count string in one color; other rows show
        // only a newline and the number in another.
        if (selected) {
            if (countMap != null && countMap.get(actorVO.getId()) != null) {
                String count = countMap.get(actorVO.getId()).getAsString();
                holder.countText.setText(context.getResources().getString(R.string.actor_show_block_count, count));
            } else {
                holder.countText.setText(context.getResources().getString(R.string.actor_show_block_count, "0"));
            }
            holder.countText.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            if (countMap != null && countMap.get(actorVO.getId()) != null) {
                String count = countMap.get(actorVO.getId()).getAsString();
                holder.countText.setText("\n" + count);
            } else {
                holder.countText.setText("\n0");
            }
            holder.countText.setTextColor(Color.parseColor("#FFB8A4FF"));
        }
        // Background actors get rounded corners of radius 8; others load plainly.
        if (actorVO.isBackground)
            ImageLoader.displayRounded(
                    actorManager.getStyleImagePath(actorVO.getCurrent_style_id()),
                    holder.icon, 8);
        else
            ImageLoader.display(actorManager.getStyleImagePath(actorVO.getCurrent_style_id()),
                    holder.icon);
        // Recreated on each bind, capturing the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Clicks within 1000 ms of the previous one are dropped, but they are still
                // tracked.
                if (UiUtils.isFastClickWithin(1000L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onPageSelected(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (animateEnter) {
            // Only position 0 schedules clearing the flag, so every row bound within those 100 ms
            // also animates.
            if (position == 0) {
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateEnter = false;
                    }
                }, 100);
            }
            // Rows start 25 px low and transparent, then move into place over 300 ms.
            holder.itemView.setTranslationY(25);
            holder.itemView.setAlpha(0);
            ViewCompat.animate(holder.itemView).setDuration(300).alpha(1).translationY(0).setStartDelay(animDelay).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    try {
                        // Pins the final alpha and offset at the end; any exception here is
                        // swallowed.
                        holder.itemView.setAlpha(1);
                        holder.itemView.setTranslationY(0);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            }).start();
            // Cumulative, so rows appear one after another instead of together.
            animDelay += 17;
        } else if (fadeOut) {
            // A 120 ms fade to 0; the listener is set to null so the enter listener on this view's
            // animator does not fire again.
            ViewCompat.animate(holder.itemView).setDuration(120).alpha(0).setListener(null).start();
        }
    }

    @Override
    public ActorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 2 uses the background layout, which ActorViewHolder wraps the same way.
        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.creative_item_background_edit, parent, false);
        } else
            view = LayoutInflater.from(context).inflate(R.layout.creative_item_actor_edit, parent, false);
        return new ActorViewHolder(view);
    }

    /**
     * Looks up its views once per inflated row.
     */
    class ActorViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView infoText;
        TextView countText;
        RelativeLayout container;

        ActorViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.name_text);
            infoText = itemView.findViewById(R.id.info_text);
            container = itemView.findViewById(R.id.container);
            countText = itemView.findViewById(R.id.count_text);
        }
    }

    /**
     * Takes effect on the next bind, and only when the enter animation is off.
     */
    public void setFadeOutEnabled(boolean enabled) {
        this.fadeOut = enabled;
    }

    /**
     * Does not notify; rows show new counts only when rebound.
     */
    public void setCountMap(JsonObject countMap) {
        this.countMap = countMap;
    }

    /**
     * Resets animDelay so the stagger starts again from zero.
     */
    public void setEnterAnimationEnabled(boolean animateEnter) {
        this.animateEnter = animateEnter;
        animDelay = 0;
    }

}
