/*
 * Runs an animated drop-down list of the current scene's actors inside a CurrentActorsPop. show
 * copies the actor list from the ScanController, sizes the overlay view to 48dp per visible row
 * (capped at the available space) and animates it open while cross-fading the pop's anchor and
 * content. A row click makes that actor current, fades the highlight onto the tapped row and then
 * calls hide. hide empties the list, fades everything back and dismisses the pop once the height
 * reaches zero. show must run before hide or any click, because both animate the overlay view that
 * show stores.
 */
package com.melberix.creativecenter.adpater;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import com.bumptech.glide.Glide;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.pop.CurrentActorsPop;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativestore.bean.ActorVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CurrentAdapters extends RecyclerView.Adapter<CurrentAdapters.ViewHolder> implements View.OnClickListener {
    private ScanController dataSource;
    private PopHost actionListener;
    public final int TYPE_NORMAL = 0;
    public final int TYPE_PLACEHOLDER = 1;
    public final int TYPE_HIDDEN = 2;
    /**
     * Local copy that show fills and hide empties. Its positions match the data source's actor
     * list, which onClick relies on.
     */
    private List<ActorVO> actors = new ArrayList<>();
    /**
     * Overlay height in pixels, computed by show and reused by hide as the starting height.
     */
    private int listHeight;
    private CurrentActorsPop actorPop;
    private int animDuration = 200;
    private View overlayView;
    /**
     * Highlight view of the row bound as the current actor, kept so that a click can fade it out.
     */
    private View currentItemView;

    public CurrentAdapters(ScanController dataSource, PopHost actionListener, CurrentActorsPop pop) {
        this.dataSource = dataSource;
        this.actionListener = actionListener;
        this.actorPop = pop;
    }

    /**
     * Writes the animator's current int value into the view's layout height, resizing it frame by
     * frame.
     */
    private void setAnimatedHeight(ValueAnimator valueAnimator, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }

    public void hide() {

        // Removing from the end keeps the lower indices valid for each notifyItemRemoved call.
        for (int i = actors.size() - 1; i >= 0; i--) {
            actors.remove(i);
            notifyItemRemoved(i);
        }

        ViewCompat.animate(actorPop.contentLayout).alpha(0).setDuration(animDuration).start();
        ViewCompat.animate(overlayView).alpha(0).setDuration(animDuration).start();
        ViewCompat.animate(actorPop.anchor).alpha(1).setDuration(animDuration).start();

        ValueAnimator va = ValueAnimator.ofInt(listHeight, 0).setDuration(animDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimatedHeight(animation, overlayView);
                // The pop is dismissed only on the frame where the height reaches 0, the
                // animator's final value.
                if ((int) animation.getAnimatedValue() == 0) {
                    actorPop.dismiss();
                }
            }
        });
        va.start();
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Actors flagged as hidden in edit are collapsed only in landscape; in portrait every
        // actor gets a normal row.
        if (dataSource.isLandscape() && actors.get(position).isHidden_in_edit()) {
            return TYPE_HIDDEN;
        }
        return TYPE_NORMAL;
    }

    public int getAnimDuration() {
        return animDuration;
    }

    public void show(View anchor, RecyclerView list) {
        actors.addAll(dataSource.getActorsList());

        // Hidden actors are counted only in landscape, matching getItemViewType, so their rows add
        // no height.
        int hiddenItemNum = 0;
        if (dataSource.isLandscape()) {
            for (ActorVO role : actors) {
                if (role.isHidden_in_edit()) {
                    hiddenItemNum++;
                }
            }
        }

        overlayView = anchor;
        notifyItemRangeChanged(0, actors.size());

        int itemHeight = DensityUtil.dpToPx(anchor.getContext(), 48);
        int spaceHeight = list.getMeasuredHeight();
        // Example: 5 actors with 1 hidden in landscape, and 48dp = 96px, gives 96 × 4 = 384px. If
        // the list measures 300px, the cap below reduces this to 300.
        listHeight = itemHeight * (actors.size() - hiddenItemNum);


        if (listHeight > spaceHeight) {
            listHeight = spaceHeight;
        }
        ViewCompat.animate(actorPop.anchor).alpha(0).setDuration(animDuration).start();
        ViewCompat.animate(actorPop.contentLayout).alpha(1).setDuration(animDuration).start();

        // Opening runs 50ms longer than the fades, so 250ms with the default 200ms duration.
        ValueAnimator va = ValueAnimator.ofInt(0, listHeight).setDuration(animDuration + 50);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setAnimatedHeight(valueAnimator, overlayView);
            }
        });
        va.start();

        ViewCompat.animate(overlayView).alpha(1).setDuration(animDuration).start();

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Hidden rows get no tag or click listener, so they cannot be chosen.
        if (viewHolder.getItemViewType() == TYPE_HIDDEN) {
            return;
        }
        // The position is stored as the tag so that onClick can find the actor from the clicked
        // view alone.
        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(this);

        ActorVO role = actors.get(i);

        if (TextUtils.equals(dataSource.getCurrentScene().getCurrentActorId(), role.getId())) {
            viewHolder.selectedBackground.setAlpha(1);
            currentItemView = viewHolder.selectedBackground;
        } else {
            viewHolder.selectedBackground.setAlpha(0);
        }

        // The last row uses the arrow drawable as its highlight background; other rows use a fixed
        // colour.
        if (i == (actors.size() - 1)) {
            viewHolder.selectedBackground.setBackgroundResource(R.drawable.button_current_actor_arrow);
        } else {
            viewHolder.selectedBackground.setBackgroundColor(Color.parseColor("#999A52EA"));
        }

        Glide.with(viewHolder.itemView.getContext()).load(dataSource.getStyleImagePath(role.getCurrent_style_id()))
                .into(viewHolder.icon);

        viewHolder.nameText.setText(role.getName());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (i == TYPE_HIDDEN) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creative_item_role_hidden, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creative_item_selected_role, viewGroup, false);
        }

        return new ViewHolder(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int index = (int) v.getTag();
        // Reads from the data source's list rather than the local copy. The tag index fits both
        // because show copied the list in order.
        ActorVO role = (ActorVO) dataSource.getActorsList().get(index);
        dataSource.getCurrentScene().setCurrentActorId(role.getId());
        actionListener.refreshState();
        if (currentItemView != null) {
            ViewCompat.animate(currentItemView).alpha(0).setDuration(animDuration).start();
        }
        // hide waits until the new highlight has finished fading in, so the selection shows before
        // the list closes.
        ViewCompat.animate(v.findViewById(R.id.selected_back_ground)).alpha(1).setDuration(animDuration).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                hide();
            }
        }).start();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameText;
        public View selectedBackground;

        public ViewHolder(View view) {
            super(view);
            icon = view.getRootView().findViewById(R.id.icon_image_view);
            nameText = view.getRootView().findViewById(R.id.name_text_view);
            selectedBackground = view.getRootView().findViewById(R.id.selected_back_ground);
        }
    }
}
