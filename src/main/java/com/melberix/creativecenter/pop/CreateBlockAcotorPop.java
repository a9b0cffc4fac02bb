/*
 * Overlay view for choosing an actor. A horizontal scene strip sits above a vertical actor list,
 * drawn over a blurred snapshot of the web view. init() must run first, because it inflates the
 * layout and creates the backing lists. bind() fills those lists from the ScanController, builds
 * both adapters, and attaches the actor adapter only once block counts arrive. Picking a scene
 * runs ActorItemListener, SceneSwitchTask and SceneDataCallback, ending in refreshActors().
 * Picking an actor selects it and asks the PopHost to close.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;
import app.callback.JsonCallback;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.CreateBlockActorAdapter;
import com.melberix.creativecenter.adpater.CreateBlockSceneAdapter;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.ui.PageSelectListener;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.BlurUtils;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.SceneVO;
import com.melberix.creativestore.dsbridge.DWebView;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CreateBlockAcotorPop extends RelativeLayout {
    private RecyclerView sceneRecycler;
    private RecyclerView actorRecycler;
    private ImageView blurImage;
    /**
     * Package-visible so ActorItemListener, SceneSwitchTask and SceneDataCallback can toggle its
     * animations, set counts and refresh it.
     */
    CreateBlockActorAdapter actorAdapter;
    /**
     * The PopHost given to init(). bind() hands it to both adapters, and the close button and
     * actor picks call its onClose().
     */
    private PopHost callback;
    private ScanController project;
    private CreateBlockSceneAdapter sceneAdapter;
    private View rootView;
    /**
     * actors and scenes are the adapters' backing lists. They are cleared and refilled in place,
     * never replaced, so each adapter keeps seeing the same list object.
     */
    private List<ActorVO> actors;
    private List<SceneVO> scenes;

    public CreateBlockAcotorPop(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateBlockAcotorPop(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the actor list for a scene in reverse of the scene's actor id order, resolving each
     * id through the project's actor dictionary. For example, ids [a, b, c] give [c, b, a].
     */
    final void refreshActors(SceneVO scene) {
        actors.clear();
        for (int i = scene.getActors().size() - 1; i >= 0; i--) {
            ActorVO actor = project.getBcm().getActors().getActors_dict().get(scene.getActors().get(i));
            actors.add(actor);
        }
        // The scene's background entry is always appended after the actors, so it is the last row.
        actors.add(scene.getBackGroudInfo());
        actorAdapter.notifyDataSetChanged();
    }

    /**
     * The bitmap is detached from blurImage before it is recycled, so the view is never left
     * drawing a recycled bitmap. The cast requires the current drawable to be a BitmapDrawable.
     */
    private void clearBlurImage() {
        if (blurImage.getDrawable() == null) {
            return;
        }
        //releaseBitmap
        Bitmap drawable = ((BitmapDrawable)blurImage.getDrawable()).getBitmap();
        blurImage.setImageBitmap(null);
        if (!(drawable == null || drawable.isRecycled())) {
            drawable.recycle();
        }
    }

    /**
     * Fades the view to transparent over 250 ms, then hides it and drops the blur drawable. A
     * cancelled fade still hides the view but leaves the blur image set.
     */
    public void hideAnimated() {
        ViewCompat.animate(this).setDuration(250).alpha(0).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View arg0) {
            }

            @Override
            public void onAnimationEnd(View arg0) {
                blurImage.setImageDrawable(null);
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(View arg0) {
                setVisibility(View.GONE);
            }
        }).start();
    }

    public CreateBlockActorAdapter getActorAdapter() {
        return actorAdapter;
    }

    public CreateBlockSceneAdapter getSceneAdapter() {
        return sceneAdapter;
    }


    /**
     * Must run once before bind(). It inflates the layout into this view, wires the close button,
     * sets the list layouts and creates the empty lists that bind() fills.
     */
    public void init(final int width, PopHost callback) {
        this.callback = callback;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_create_block_actor_select, this, true);
        sceneRecycler = rootView.findViewById(R.id.scene_recycler);
        actorRecycler = rootView.findViewById(R.id.actor_recycler);
        blurImage = rootView.findViewById(R.id.blur_image);
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CreateBlockAcotorPop.this.callback.onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ViewGroup.LayoutParams params = actorRecycler.getLayoutParams();
        // The actor list takes two thirds of the given width, using integer math; for example,
        // 1080 gives 720.
        params.width = width * 2 / 3;
        sceneRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        actorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Every actor row gets an 8 dp bottom gap except view type 2, which gets none. A view with
        // no holder falls back to 8 dp, and so does any exception thrown while reading the type,
        // such as actorAdapter not yet existing.
        actorRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.ViewHolder viewHolder = parent.findContainingViewHolder(view);
                if (viewHolder == null) {
                    outRect.bottom = DensityUtil.dpToPx(getContext(), 8.0f);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                try {
                    if (actorAdapter.getItemViewType(position) == 2) {
                        outRect.bottom = DensityUtil.dpToPx(getContext(), 0.0f);
                    } else {
                        outRect.bottom = DensityUtil.dpToPx(getContext(), 8.0f);
                    }
                } catch (Exception e) {
                    outRect.bottom = DensityUtil.dpToPx(getContext(), 8.0f);
                }
            }
        });
        // When the AppSettings flag is on, the scene strip gets a 20 dp margin on all four sides.
        if (AppSettings.getInstance().enabled) {
            int py = DensityUtil.dpToPx(getContext(), 20);
            RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) sceneRecycler.getLayoutParams();
            rparams.setMargins(py, py, py, py);
        }
        actors = new ArrayList<>();
        scenes = new ArrayList<>();
    }

    /**
     * Requires init() first, because it clears and fills the lists created there. Until the
     * block-count callback runs, the actor list has no adapter and shows nothing. It ends by
     * taking the blur snapshot of webView.
     */
    public void bind(ScanController project, DWebView webView) {


        this.project = project;
        actors.clear();
        scenes.clear();
        scenes.addAll(project.getScenes());
        actors.addAll(project.getActorsList());
        actorAdapter = new CreateBlockActorAdapter(getContext(), actors, project, callback, new PageSelectListener() {
            @Override
            public void onPageSelected(int index) {

                // When the strip's selected scene differs from the project's current scene,
                // moveScene() is called with both indices before the actor is handled, and the
                // actor enter animation is switched off.
                if (sceneAdapter.getSelectedIndex() != project.getCurrentSceneIndex()) {
                    project.moveScene(project.getCurrentSceneIndex(), sceneAdapter.getSelectedIndex(), true, false);
                    actorAdapter.setEnterAnimationEnabled(false);
                }
                // An index outside the project's actor list closes the popup without selecting
                // anything.
                if (index >= project.getActorsList().size() || index < 0) {
                    callback.onClose();
                    return;
                }
                // Picking a different actor selects it and delays the close by 200 ms. Picking the
                // same actor, or picking when no actor is current, closes at once.
                if (project.getCurrentActor() != null && !project.getActorsList().get(index).getId().equals(project.getCurrentActor().getId())) {
                    project.selectActor(project.getActorsList().get(index), true);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onClose();
                        }
                    }, 200);
                } else {
                    callback.onClose();
                }
                actorAdapter.notifyDataSetChanged();
            }
        });
        sceneAdapter = new CreateBlockSceneAdapter(getContext(), scenes, project,callback, new ActorItemListener(this,project));

        // A negative current scene index falls back to 0, which still needs the project to have at
        // least one scene.
        int sIndex = project.getCurrentSceneIndex();
        if (sIndex < 0) {
            sIndex = 0;
        }
        sceneAdapter.setSelectedIndex(sIndex);
        sceneRecycler.setAdapter(sceneAdapter);
        // Counts are fetched for the selected scene. Only inside the callback is the adapter
        // attached, with rows 0 to actor count minus 1 refreshed.
        project.getEntityBlockCount(project.getScenes().get(sIndex).getId(), new JsonCallback() {

            @Override
            public void accept(JsonObject object) {
                actorAdapter.setCountMap(object);
                actorRecycler.setAdapter(actorAdapter);
                actorAdapter.notifyItemRangeChanged(0, project.getActorsList().size());
            }
        });

        setBlur((DWebView) webView);

    }

    /**
     * Makes the view visible when its fade starts and animates alpha to 1 over 300 ms. At the same
     * time, the scene strip slides up from 25 pixels below its place.
     */
    public void showAnimated() {

        ViewCompat.animate(this).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View arg0) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(View arg0) {
            }

            @Override
            public void onAnimationCancel(View arg0) {
            }
        }).alpha(1).setDuration(300).start();
        ViewPropertyAnimatorCompat animator3 = ViewCompat.animate(sceneRecycler);
        sceneRecycler.setTranslationY(25);
        animator3.translationY(0).setDuration(300).start();
    }

    /**
     * Skips the blur when the memory still available is below about 3 bytes per source pixel, e.g.
     * 1000x600 needs 1,800,000 bytes.
     */
    public void setBlur(DWebView source) {
        Runtime rt = Runtime.getRuntime();
        if (rt.maxMemory() - (rt.totalMemory() - rt.freeMemory()) < ((long)source.getWidth() * (long)source.getHeight() * 3)) {
            return;
        }
        // Measuring with UNSPECIFIED specs and building the drawing cache captures the web view's
        // current content. A null or already-recycled cache skips the blur entirely.
        source.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        source.setDrawingCacheEnabled(true);
        source.buildDrawingCache();
        Bitmap sourceBitmap = source.getDrawingCache();
        if (!(sourceBitmap == null || sourceBitmap.isRecycled())) {
            // The previous blur bitmap is released before a new one is made, so both are not held
            // at once.
            clearBlurImage();
            // A copy cropped to the view's width and height is taken so the cache can be recycled
            // and destroyed. If createBitmap returns the cache object itself, it is kept rather
            // than recycled.
            Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, source.getWidth(), source.getHeight());
            if (bitmap != sourceBitmap) {
                sourceBitmap.recycle();
            }
            source.destroyDrawingCache();
            if (bitmap.isRecycled()) {
                return;
            }
            // BlurUtils receives the copy with radius 25, along with blurImage as its target.
            BlurUtils.blur(bitmap, 25, blurImage,getContext());
        }
    }
}
