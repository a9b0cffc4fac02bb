/*
 * Lists material items from an ObservableField in a drawer. The isBackground flag given to the
 * constructor shows every row either as a background or as an actor. Selection lives on each
 * MaterialActorBean: tapping a row sets it and the selected icon clears it. For actor rows, the
 * adapter also listens to each bean's selected property, so a change plays or stops the animated
 * image on the row currently laid out for that bean. Background rows get no such listener and
 * reflect state only through data binding.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.util.MaterialIndexCache;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialActorBinding;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialBackgroundBinding;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MaterialDrawerAdapter extends RecyclerView.Adapter<MaterialDrawerAdapter.BaseViewHolder> {

    /**
     * The list is read through get() on every call, so replacing the field's value changes what
     * later binds and counts see.
     */
    private ObservableField<List<MaterialActorBean>> actors;
    private boolean isBackground;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;

    public MaterialDrawerAdapter(Context context, ObservableField<List<MaterialActorBean>> actors, boolean isBackground, RecyclerView recyclerView) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.actors = actors;
        this.isBackground = isBackground;
        this.recyclerView = recyclerView;
    }

    /**
     * Shared by every actor bean bound so far. It reacts only to the selected property and maps
     * the bean back to its list position with indexOf, which relies on bean equality.
     */
    Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (i == BR.selected) {
                MaterialActorBean role = (MaterialActorBean) observable;
                int index = actors.get().indexOf(role);
                if (role.isSelected()) {
                    notifySelected(index);
                } else {
                    notifyDeselected(index);
                }
            }
        }
    };

    private void notifySelected(int index) {
        // findViewHolderForAdapterPosition yields null for rows not currently laid out, and the
        // instanceof check then skips them, so off-screen beans change state without any animation
        // call.
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(index);
        if (vh instanceof ActorHolder) {
            ((ActorHolder) vh).getBinding().animImage.startAnimation();
        }
    }

    private void notifyDeselected(int index) {
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(index);
        if (vh instanceof ActorHolder) {
            ActorHolder holder = (ActorHolder) vh;
            // The image is reset with loadImage(0) before the animation stops.
            holder.getBinding().animImage.loadImage(0);
            holder.getBinding().animImage.stopAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return actors.get().size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every bind shows the selected icon and hides the delete icon, whatever the bean's state.
        if (holder instanceof ActorHolder) {
            ((ActorHolder) holder).bind(actors.get().get(position));
            ((CreativeItemAdapterMaterialActorBinding) ((ActorHolder) holder).getBinding()).selectedIcon.setVisibility(View.VISIBLE);
            ((CreativeItemAdapterMaterialActorBinding) ((ActorHolder) holder).getBinding()).deleteIcon.setVisibility(View.GONE);
        } else if (holder instanceof BgHolder) {
            ((BgHolder) holder).bind(actors.get().get(position));
            ((CreativeItemAdapterMaterialBackgroundBinding) ((BgHolder) holder).getBinding()).selectedIcon.setVisibility(View.VISIBLE);
            ((CreativeItemAdapterMaterialBackgroundBinding) ((BgHolder) holder).getBinding()).deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One flag decides the holder type for all rows; viewType is not consulted.
        if (isBackground) {
            CreativeItemAdapterMaterialBackgroundBinding binding = DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_material_background, parent, false);
            return new BgHolder(binding);
        } else {
            CreativeItemAdapterMaterialActorBinding binding = DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_material_actor, parent, false);
            return new ActorHolder(binding);
        }
    }

    public class ActorHolder extends BaseViewHolder<CreativeItemAdapterMaterialActorBinding> {

        public ActorHolder(CreativeItemAdapterMaterialActorBinding binding) {
            super(binding);
            binding.nameText.setVisibility(View.GONE);
        }

        public void bind(MaterialActorBean actor) {
            // Removing before adding keeps a rebound bean registered with this callback only once.
            actor.removeOnPropertyChangedCallback(propertyCallback);
            actor.addOnPropertyChangedCallback(propertyCallback);
            getBinding().setActor(actor);
            // The animated image gets the bean itself as its data.
            getBinding().animImage.setData(actor);
            // Tapping an unselected item selects it, tapping a selected one leaves it as it is,
            // and only the selected icon clears the selection.
            getBinding().container.setOnClickListener(v -> {
                if (actor.isSelected()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    actor.setSelected(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            getBinding().selectedIcon.setOnClickListener(v -> {
                actor.setSelected(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Flushes the bindings now, so the row shows the new bean at once rather than on the
            // next frame.
            getBinding().executePendingBindings();
        }
    }

    public class BgHolder extends BaseViewHolder<CreativeItemAdapterMaterialBackgroundBinding> {

        /**
         * Bean of the latest bind. The click handlers read it at click time, so a recycled holder
         * acts on the bean it currently shows.
         */
        private MaterialActorBean bean;

        public BgHolder(CreativeItemAdapterMaterialBackgroundBinding binding) {
            super(binding);
            DensityUtil.setRoundCorner(binding.getRoot(), 4);
            binding.nameText.setVisibility(View.GONE);
        }

        @SensorsDataInstrumented
        private void onItemClick(View v) {
            // Same rule as actor rows: an unselected bean becomes selected and a selected one is
            // left as it is.
            if (bean.isSelected()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                bean.setSelected(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

        @SensorsDataInstrumented
        private void onDeselectClick(View v) {
            bean.setSelected(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void bind(MaterialActorBean actor) {
            bean = actor;
            getBinding().setActor(actor);

            // Only the first URL is shown, resolved through MaterialIndexCache before loading, so
            // the bean needs at least one URL.
            String url = bean.getUrl().get(0);
            ImageLoader.load(MaterialIndexCache.getInstance().resolveUrl(url), getBinding().image);
            getBinding().container.setOnClickListener(this::onItemClick);
            getBinding().selectedIcon.setOnClickListener(this::onDeselectClick);
            getBinding().executePendingBindings();
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Gives each holder typed access to its binding, with the binding's root view as the item
     * view.
     */
    public abstract class BaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        protected T binding;

        public BaseViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }
    }
}
