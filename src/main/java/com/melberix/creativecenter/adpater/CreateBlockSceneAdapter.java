/*
 * Shows one numbered tab per SceneVO and tracks the selected tab as a position. Tapping a
 * different tab stores its position, reports it to PageSelectListener and then rebinds every row
 * so the divider and alpha follow the new selection. Tapping the already selected tab only records
 * the tap. Every row uses the same data-binding layout wrapped in RoleHolder, and refresh closes
 * the PopHost.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.ui.PageSelectListener;
import com.melberix.creativecenter.ui.RefreshCallback;
import com.melberix.creativecenter.databinding.CreativeItemSceneEditBinding;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativestore.bean.SceneVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CreateBlockSceneAdapter extends RecyclerView.Adapter<CreateBlockSceneAdapter.BaseHolder> implements RefreshCallback {

    private LayoutInflater inflater;
    private ScanController manager;
    private PageSelectListener listener;
    /**
     * A position rather than a scene, starting at 0; it is not adjusted when the list changes.
     */
    private int selectedIndex = 0;
    private List<SceneVO> scenes;
    PopHost callback;

    public CreateBlockSceneAdapter(Context context, List<SceneVO> scenes, ScanController manager, @NonNull PopHost callback,
                                   PageSelectListener listener) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.manager = manager;
        this.listener = listener;
        this.callback = callback;
        this.scenes = scenes;
    }

    @Override
    public void refresh() {
        callback.onClose();
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the default type 0.
        return super.getItemViewType(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(CreateBlockSceneAdapter.BaseHolder holder, final int position) {
        CreativeItemSceneEditBinding binding = (CreativeItemSceneEditBinding) holder.getBinding();
        // The binding's selected variable follows the global setting, not the tab selection.
        binding.setSelected(AppSettings.getInstance().enabled);
        // Labels are 1-based, so position 0 shows "1".
        binding.titleText.setText("" + (position + 1));
        // Flushes pending bindings immediately instead of waiting for the next frame.
        binding.executePendingBindings();
        binding.divider.setSelected(position == selectedIndex);
        // The selected tab is fully opaque; others drop to 0.3.
        binding.titleText.setAlpha(position == selectedIndex ? 1f : 0.3f);
        binding.contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the position captured when the row was bound; repeat taps on the selected
                // tab change nothing.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    if (listener != null)
                        listener.onPageSelected(selectedIndex);
                    // A full rebind is needed because both the old and the new tab change
                    // appearance.
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public CreateBlockSceneAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CreativeItemSceneEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.creative_item_scene_edit, parent, false);
        return new RoleHolder(binding);
    }

    public class BaseHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        private T binding;

        public BaseHolder(T bindings) {
            super(bindings.getRoot());
            this.binding = bindings;
        }

        public T getBinding() {
            return binding;
        }

    }

    public class BackGroundHolder extends BaseHolder {

        protected BackGroundHolder() {
            super(null);
        }

    }

    /**
     * Raw-typed wrapper used for every row this adapter creates.
     */
    public class RoleHolder extends BaseHolder {
        public RoleHolder(ViewDataBinding binding) {
            super(binding);
        }
    }

    /**
     * Does not notify or call the listener; the caller must rebind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
