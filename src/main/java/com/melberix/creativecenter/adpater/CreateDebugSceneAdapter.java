/*
 * Keeps the selected scene as a SceneVO reference, with null meaning none, and highlights rows
 * whose scene is that same instance. Each tap finds the previous selection's index with
 * lastIndexOf, calls moveScene from that index, rebinds every row and then asks the debug view to
 * capture again. All rows share one data-binding layout wrapped in RoleHolder, and refresh closes
 * the PopHost.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.ui.RefreshCallback;
import com.melberix.creativecenter.databinding.CreativeItemSceneEditDebugBinding;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativestore.bean.SceneVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Debug scene tabs. Tapping a scene toggles its selection and asks the ScanController to move
 * scenes, then the debug view captures the background again.
 */
public class CreateDebugSceneAdapter extends RecyclerView.Adapter<CreateDebugSceneAdapter.BaseHolder> implements RefreshCallback {

    private LayoutInflater inflater;
    private ScanController manager;
    /**
     * Null means no scene is selected; rows match it by reference, not by content.
     */
    private SceneVO selectedScene = null;
    private List<SceneVO> scenes;
    private CreateDebugView debugView;
    private PopHost callback;

    public CreateDebugSceneAdapter(Context context, List<SceneVO> scenes, ScanController manager, PopHost callback, CreateDebugView debugView) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.manager = manager;
        this.callback = callback;
        this.scenes = scenes;
        this.debugView = debugView;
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
        return super.getItemViewType(position);
    }

    public SceneVO getSelectedScene() {
        return selectedScene;
    }

    @Override
    public void onBindViewHolder(CreateDebugSceneAdapter.BaseHolder holder, final int position) {
        CreativeItemSceneEditDebugBinding binding = (CreativeItemSceneEditDebugBinding) holder.getBinding();
        // The binding's selected variable follows the global setting, not the scene selection.
        binding.setSelected(AppSettings.getInstance().enabled);
        binding.titleText.setText("" + (position + 1));
        binding.executePendingBindings();
        // The == check means an equal but different SceneVO instance is not highlighted.
        binding.divider.setSelected(scenes.get(position) == selectedScene);
        binding.titleText.setAlpha(scenes.get(position) == selectedScene ? 1f : 0.3f);
        binding.contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Found via equals; this is -1 when nothing is selected or the scene is no longer
                // in the list, and that value is passed as the from-index.
                int index = scenes.lastIndexOf(selectedScene);
                // Tapping the selected tab clears it and moves from index to 0, e.g. moveScene(2,
                // 0); tapping tab 3 while 2 is selected calls moveScene(2, 3); with nothing
                // selected, tapping 1 calls moveScene(-1, 1).
                if (index == position) {
                    selectedScene = null;
                    manager.moveScene(index, 0, false, false);
                } else {
                    selectedScene = scenes.get(position);
                    manager.moveScene(index, position, false, false);
                }
                // Rows are rebound and the background captured only after the move request.
                notifyDataSetChanged();
                debugView.captureBackground(false, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public CreateDebugSceneAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CreativeItemSceneEditDebugBinding binding = DataBindingUtil.inflate(inflater, R.layout.creative_item_scene_edit_debug, parent, false);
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

    public class RoleHolder extends BaseHolder {
        public RoleHolder(ViewDataBinding binding) {
            super(binding);
        }
    }

    /**
     * Does not notify; rows update on the next bind.
     */
    public void setSelectedScene(SceneVO s) {
        selectedScene = s;
    }

}
